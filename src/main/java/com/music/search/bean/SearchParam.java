package com.music.search.bean;

/**
 * One search: the keyword and the code of the source to ask (bd, kw, tt, ...).
 */
public class SearchParam {

    private String searchKey;
    private String searchType;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }
}

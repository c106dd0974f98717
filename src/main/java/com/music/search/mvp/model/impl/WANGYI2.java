package com.music.search.mvp.model.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WANGYI2 {

    /**
     * A web page that searches several sources, type naming which, and lists the songs in a table.
     */
    public static final String BASE = "http://music.wangyi2.net/search";

    public static String searchSugestion(String type, String key, int page, int size) {
        StringBuffer url = new StringBuffer(BASE);
        url.append("?type=").append(type)
                .append("&name=").append(encode(key))
                .append("&page=").append(page)
                .append("&size=").append(size);
        return url.toString();
    }

    /**
     * Null gives an empty name value.
     */
    public static String encode(String str) {
        if (str == null) {
            return "";
        }
        String enc = str;
        try {
            enc = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return enc;
    }
}

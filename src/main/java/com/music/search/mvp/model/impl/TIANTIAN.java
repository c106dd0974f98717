package com.music.search.mvp.model.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TIANTIAN {

    public static final String BASE = "http://search.dongting.com/song/search";

    /**
     * Each song found carries its files in auditionList, so no second request is needed.
     */
    public static String searchSugestion(String key, int page, int size) {
        StringBuffer url = new StringBuffer(BASE);
        url.append("?q=").append(encode(key))
                .append("&page=").append(page)
                .append("&size=").append(size);
        return url.toString();
    }

    /**
     * Null gives an empty q value.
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

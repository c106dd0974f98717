/*
 * Builds a JSON song-search URL from an encoded query and a page number.
 */
package com.music.search.mvp.model.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ONETING {

    public static final String BASE = "http://so.1ting.com/song/json";

    public static final String INFO_BASE = "http://p.1ting.com/96kmp3";

    public static String searchSugestion(String key, int page, int nums) {
        StringBuffer url = new StringBuffer(BASE);
        url
                .append("?q=").append(encode(key))
                .append("&page=").append(page);
        return url.toString();
    }


    /**
     * Null maps to empty; other input is UTF-8 form-encoded, and the original text is returned if
     * the charset is rejected.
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

/*
 * Builds a search URL by appending the encoded key as the last path segment of BASE, with no
 * paging arguments.
 */
package com.music.search.mvp.model.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ITWUSUN {

    public static final String BASE = "http://itwusun.com/search/echo/";

    public static String searchSugestion(String key) {
        StringBuffer url = new StringBuffer(BASE);
        url.append(encode(key));
        return url.toString();
    }

    /**
     * Null maps to empty, leaving just BASE; other input is UTF-8 form-encoded, falling back to
     * the raw text on a charset error.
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

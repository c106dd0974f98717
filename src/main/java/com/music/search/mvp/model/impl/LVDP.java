/*
 * Builds one search URL in which the key is encoded, but the caller's type string is appended to
 * lx without encoding.
 */
package com.music.search.mvp.model.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LVDP {

    public static final String BASE = "http://hwk.lvdp.net/music/";

    public static String searchSugestion(String key, int page, String type) {
        StringBuffer url = new StringBuffer(BASE);
        url.append("?kw=").append(encode(key))
                .append("&p=").append(page)
                .append("&lx=").append(type);
        return url.toString();
    }

    /**
     * Null becomes an empty string; otherwise the input is UTF-8 form-encoded, keeping the raw
     * input if the charset is rejected.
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

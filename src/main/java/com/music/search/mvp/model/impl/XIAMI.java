/*
 * Builds request URLs for one source's web API, encoding user text with UTF-8 URL encoding.
 */
package com.music.search.mvp.model.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class XIAMI {

    /**
     * BASE already holds a query, so every later parameter starts with &; r names the call.
     */
    public static final String BASE = "http://api.xiami.com/web?v=2.0&app_key=1";

    /**
     * page and limit go in unchecked, and r=search/songs is appended last.
     */
    public static String searchSugestion(String key, int page, int limit) {
        StringBuffer url = new StringBuffer(BASE);
        url.append("&key=").append(encode(key))
                .append("&page=").append(page)
                .append("&limit=").append(limit)
                .append("&r=search/songs");
        return url.toString();
    }

    public static String songInfo(String songid) {
        StringBuffer url = new StringBuffer(BASE);
        // The id is encoded like a keyword, and r=song/detail names the call.
        url.append("&id=").append(encode(songid)).append("&r=song/detail");
        return url.toString();
    }

    /**
     * Null gives an empty string.
     */
    public static String encode(String str) {
        // Checked first because URLEncoder.encode throws on null.
        if (str == null) {
            return "";
        }
        String enc = str;
        try {
            // Java requires every platform to support UTF-8, so the catch below is not expected to
            // run.
            enc = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return enc;
    }
}

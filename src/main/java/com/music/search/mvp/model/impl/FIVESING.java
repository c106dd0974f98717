/*
 * Builds a paged search URL and a song-detail URL, but only the search key is URL-encoded, while
 * songid is appended as given.
 */
package com.music.search.mvp.model.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FIVESING {

    public static final String BASE = "http://mobileapi.5sing.kugou.com/go/search";

    public static final String MUSIC_INFO = "http://mobileapi.5sing.kugou.com/song/newget";

    /**
     * page maps to pn and pageSize to ps, and a fixed tail sets t, filterType, sortType and a
     * version parameter on every request.
     */
    public static String searchSugestion(String key, int page, int pageSize) {
        StringBuffer url = new StringBuffer(BASE);
        url.append("?k=").append(encode(key))
                .append("&pn=").append(page).append("&ps=").append(pageSize)
                .append("&t=0&filterType=1&sortType=0&version=6.4.6.3");
        return url.toString();
    }

    /**
     * songid is concatenated without encoding, so it must already be URL-safe, and songtype is
     * always yc.
     */
    public static String songInfo(String songid) {
        StringBuffer url = new StringBuffer(MUSIC_INFO);
        url.append("?songid=" + songid + "&songtype=yc");
        return url.toString();
    }

    /**
     * Null yields an empty string; otherwise the input is UTF-8 form-encoded, falling back to the
     * input unchanged on a charset error.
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

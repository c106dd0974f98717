/*
 * Builds a paged song-search URL and a play-info URL keyed by a hash; because INFO already carries
 * a query with cmd=playInfo, further parameters start with &.
 */
package com.music.search.mvp.model.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class KUGOU {

    public static final String BASE = "http://mobilecdn.kugou.com/api/v3/search/song";

    public static final String INFO = "http://m.kugou.com/app/i/getSongInfo.php?cmd=playInfo";

    /**
     * Yields BASE?keyword=..&page=..&pagesize=..&url2=, so url2 is always sent with an empty
     * value.
     */
    public static String searchSugestion(String key, int page, int pageSize) {
        StringBuffer url = new StringBuffer(BASE);
        url.append("?keyword=").append(encode(key))
                .append("&page=").append(page).append("&pagesize=").append(pageSize).append("&url2=");
        return url.toString();
    }

    /**
     * The hash is encoded too, and a null hash produces an empty hash parameter.
     */
    public static String songInfo(String hash) {
        StringBuffer url = new StringBuffer(INFO);
        url.append("&hash=").append(encode(hash));
        return url.toString();
    }

    /**
     * Null becomes an empty string; otherwise the input is UTF-8 form-encoded, returning the input
     * unchanged if the charset is rejected.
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

/*
 * Builds a keyword song-search URL, with the encoded keyword placed last, and a song-info URL of
 * the form MUSIC_INFO + songid + "/info".
 */
package com.music.search.mvp.model.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class IDOUKOU {

    public static final String BASE = "https://api.idoukou.com/search/song";

    public static final String IMAGE_BASE = "http://pic.idoukou.com/";

    public static final String MUSIC_INFO = "http://api3.idoukou.com/song/";

    /**
     * Parameters go in the order page_size, page, keyword; for example pageSize 20, page 1 and key
     * "x" give BASE?page_size=20&page=1&keyword=x.
     */
    public static String searchSugestion(String key, int page, int pageSize) {
        StringBuffer url = new StringBuffer(BASE);
        url.append("?page_size=").append(pageSize).append("&page=").append(page).append("&keyword=").append(encode(key));
        return url.toString();
    }

    /**
     * songid becomes a path segment without encoding, so a slash inside it would add extra path
     * levels.
     */
    public static String songInfo(String songid) {
        StringBuffer url = new StringBuffer(MUSIC_INFO);
        url.append(songid + "/info");
        return url.toString();
    }

    /**
     * Null maps to empty, and other input is UTF-8 form-encoded, with the raw text kept if the
     * charset is rejected.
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

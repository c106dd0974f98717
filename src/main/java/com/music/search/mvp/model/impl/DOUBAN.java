/*
 * Static builders for a music search URL and a per-item info URL, where every caller-supplied
 * value passes through encode, so callers pass raw text.
 */
package com.music.search.mvp.model.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DOUBAN {

    public static final String BASE = "https://api.douban.com/v2/music/search";

    public static final String INFO = "https://api.douban.com/v2/music/";

    /**
     * Builds BASE?q=<key>&start=<page>&count=<nums>, with page used unchanged as the start value;
     * for example key "a b", page 0 and nums 20 give ?q=a+b&start=0&count=20.
     */
    public static String searchSugestion(String key, int page, int nums) {
        StringBuffer url = new StringBuffer(BASE);
        url
                .append("?q=").append(encode(key))
                .append("&start=").append(page)
                .append("&count=").append(nums);
        return url.toString();
    }

    public static String songInfo(String songid) {
        StringBuffer url = new StringBuffer(INFO);
        url.append(DOUBAN.encode(songid));
        return url.toString();
    }

    /**
     * Null becomes an empty string, and anything else is UTF-8 form-encoded with spaces as plus
     * signs; if the charset were rejected, the raw input is returned.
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

/*
 * Builds a search URL and a URL-conversion request; BASE ends in "all=", so the encoded key is
 * appended directly as that parameter's value.
 */
package com.music.search.mvp.model.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class KUWO {

    public static final String BASE = "http://search.kuwo.cn/r.s?all=";

    public static final String MUSIC_INFO = "http://antiserver.kuwo.cn/anti.s?type=convert_url";

    /**
     * Fixed flags ask for json output; pn carries page and rn carries pageSize, so page 0 and
     * pageSize 30 add &pn=0&rn=30.
     */
    public static String searchSugestion(String key, int page, int pageSize) {
        StringBuffer url = new StringBuffer(BASE);
        url.append(encode(key))
                .append("&ft=music&itemset=web_2013&client=kt")
                .append("&pn=").append(page)
                .append("&rn=").append(pageSize)
                .append("&rformat=json&encoding=utf8");
        return url.toString();
    }

    /**
     * MUSIC_INFO already holds type=convert_url; rid is the raw songid, and format lists aac|mp3
     * with the pipe left unencoded.
     */
    public static String songInfo(String songid) {
        StringBuffer url = new StringBuffer(MUSIC_INFO);
        url.append("&rid=" + songid + "&format=aac|mp3&response=url");
        return url.toString();
    }

    /**
     * Null maps to empty, and other input is UTF-8 form-encoded, with the raw input kept on a
     * charset error.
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

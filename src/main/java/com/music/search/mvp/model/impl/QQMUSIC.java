/*
 * Builds a search URL with fixed parameters for json output and charset settings, and a song-info
 * URL that uses the same conversion endpoint string as the KUWO builder.
 */
package com.music.search.mvp.model.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QQMUSIC {
    public static final String BASE = "http://s.music.qq.com/fcgi-bin/music_search_new_platform?t=0";

    public static final String MUSIC_INFO = "http://antiserver.kuwo.cn/anti.s?type=convert_url";

    /**
     * p takes page and n takes pageSize, so page 1 and pageSize 10 give &p=1&n=10; w comes last,
     * so the encoded key ends the URL.
     */
    public static String searchSugestion(String key, int page, int pageSize) {
        StringBuffer url = new StringBuffer(BASE);
        url.append("&p=").append(page).append("&n=")
                .append(pageSize)
                .append("&aggr=1&cr=1&loginUin=0&format=json&inCharset=GB2312&outCharset=utf-8&notice=0&platform=jqminiframe.json&needNewCode=0&catZhida=0&remoteplace=sizer.newclient.next_song&w=")
                .append(encode(key));
        return url.toString();
    }

    /**
     * Same shape as KUWO songInfo: the raw songid goes in as rid, followed by format and response
     * flags.
     */
    public static String songInfo(String songid) {
        StringBuffer url = new StringBuffer(MUSIC_INFO);
        url.append("&rid=" + songid + "&format=aac|mp3&response=url");
        return url.toString();
    }

    /**
     * Null becomes an empty string; otherwise the input is UTF-8 form-encoded, falling back to the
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

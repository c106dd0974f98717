package com.music.search.mvp.model.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Baidu music API: every call is a method of one REST endpoint that answers JSON.
 */
public class BMA {

    public static final String BASE = "http://tingapi.ting.baidu.com/v1/restserver/ting?format=json&from=webapp_music";

    public static class Search {

        /**
         * Songs, artists and albums matching query; the songs sit under result.song_info.song_list.
         */
        public static String searchMerge(String query, int page, int pageSize) {
            StringBuffer url = new StringBuffer(BASE);
            url.append("&method=baidu.ting.search.merge")
                    .append("&query=").append(encode(query))
                    .append("&page_no=").append(page)
                    .append("&page_size=").append(pageSize);
            return url.toString();
        }
    }

    public static class Song {

        /**
         * One song's details (songinfo) and its files (songurl.url), one per bitrate.
         */
        public static String songInfo(String songid) {
            StringBuffer url = new StringBuffer(BASE);
            url.append("&method=baidu.ting.song.getInfos&songid=").append(encode(songid));
            return url.toString();
        }
    }

    /**
     * Null gives an empty string.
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

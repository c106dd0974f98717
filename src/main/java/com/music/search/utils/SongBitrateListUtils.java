/*
 * Turns a list of SongBitrate entries into two arrays of equal length, display titles and download
 * links, so index i in either refers to the same entry. Both methods return null for a null or
 * empty list.
 */
package com.music.search.utils;

import android.text.TextUtils;

import com.music.search.bean.SongBitrate;

import java.util.ArrayList;

/**
 * 歌曲码率列表生成帮助类
 */
public class SongBitrateListUtils {

    /**
     * 生成码率数组
     *
     * @param songBitrates 歌曲信息
     * @return 返回码率列表数组，例如128kbit/s[5M]
     */
    public static String[] getItemTitles(ArrayList<SongBitrate> songBitrates) {
        String[] items = null;
        // A null or empty list leaves items null, so callers get null rather than an empty array.
        if (songBitrates == null || songBitrates.size() == 0) {

        } else {
            items = new String[songBitrates.size()];
            for (int i = 0; i < songBitrates.size(); i++) {
                if (songBitrates.get(i).getFile_size() > 0) {
                    // A bitrate of 320 with a positive size gives "320kbit/s[" plus the converted
                    // size and "]".
                    items[i] = songBitrates.get(i).getFile_bitrate() + "kbit/s[" + SizeConverter.BTrim.convert(songBitrates.get(i).getFile_size()) + "]";
                } else {
                    // Without a size, a fixed note replaces it, and a bitrate of zero or less
                    // falls back to 128.
                    if (songBitrates.get(i).getFile_bitrate() > 0) {
                        items[i] = songBitrates.get(i).getFile_bitrate() + "kbit/s[数据提供商未提供文件大小数据]";
                    } else {
                        items[i] = "128kbit/s[数据提供商未提供文件大小数据]";
                    }
                }
            }

        }
        return items;
    }


    /**
     * 获取文件下载地址
     *
     * @param songBitrates 歌曲信息
     * @return 返回文件下载地址列表数组
     */
    public static String[] getItemDownloadUrls(ArrayList<SongBitrate> songBitrates) {
        String[] items = null;
        if (songBitrates == null || songBitrates.size() == 0) {

        } else {
            items = new String[songBitrates.size()];
            for (int i = 0; i < songBitrates.size(); i++) {
                // A non-empty show_link always wins; file_link is used only when show_link is
                // empty, and if both are empty the empty show_link is returned.
                if (TextUtils.isEmpty(songBitrates.get(i).getFile_link())) {
                    items[i] = songBitrates.get(i).getShow_link();
                } else {
                    if (TextUtils.isEmpty(songBitrates.get(i).getShow_link())) {
                        items[i] = songBitrates.get(i).getFile_link();
                    } else {
                        items[i] = songBitrates.get(i).getShow_link();
                    }
                }
            }

        }
        return items;
    }
}

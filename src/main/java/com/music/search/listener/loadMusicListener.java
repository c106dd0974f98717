/*
 * Callback for a song load, with start and loading states, error text, or a SongBean list on
 * success.
 */
package com.music.search.listener;

import com.music.search.bean.SongBean;

import java.util.List;

public interface loadMusicListener {

    void success(List<SongBean> songBeans);

    void start();

    void error(String error);

    void loading();
}

/*
 * Model contract for a search driven by a SearchParam, which also receives a SongBean list and
 * reports results through loadMusicListener.
 */
package com.music.search.mvp.model;

import com.music.search.bean.SearchParam;
import com.music.search.bean.SongBean;
import com.music.search.listener.loadMusicListener;

import java.util.List;

public interface SearchMusicModel {

    void searchMusic(SearchParam searchParam, List<SongBean> songBeanList, loadMusicListener loadMusicListener);
}

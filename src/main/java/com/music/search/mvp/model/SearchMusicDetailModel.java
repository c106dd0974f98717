/*
 * Model contract for a detail search that takes a SongBean, a type id and a View, and reports
 * through loadMusicListener.
 */
package com.music.search.mvp.model;

import android.view.View;

import com.music.search.bean.SongBean;
import com.music.search.listener.loadMusicListener;

public interface SearchMusicDetailModel {

    void searchMusic(SongBean songBean, int type_id, View ll_music, loadMusicListener loadMusicListener);
}

/*
 * Declares how a splash picture is requested, with results sent to the listener.
 */
package com.music.search.mvp.model;

import com.music.search.listener.loadSplashPicListener;

public interface LoadSplashPictureModel {

    void getPictureUrl(String url, loadSplashPicListener listener);
}

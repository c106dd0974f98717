package com.music.search.listener;

/**
 * Callbacks for loading the splash picture; success hands back the picture's URL.
 */
public interface loadSplashPicListener {

    void success4PicUrl(String URLResult);

    void start4PicUrl();

    void error4PicUrl(String errMsg);

    void loading4PicUrl();
}

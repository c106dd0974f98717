/*
 * Model contract that fetches AppInfo for the given VersionParms and reports through the
 * stop-support-download-server listener callbacks.
 */
package com.music.search.mvp.model;

import com.music.search.bean.VersionParms;
import com.music.search.listener.loadStopSupportDownloadServerInfoListener;

public interface StopSupportDownloadServerModel {

    void getAppInfo(VersionParms versionParms, loadStopSupportDownloadServerInfoListener loadStopSupportDownloadServerInfoListener);
}

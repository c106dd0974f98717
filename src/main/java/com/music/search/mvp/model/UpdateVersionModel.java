/*
 * Model contract that fetches AppInfo for VersionParms and reports progress and result through
 * loadAppInfoListener.
 */
package com.music.search.mvp.model;

import com.music.search.bean.VersionParms;
import com.music.search.listener.loadAppInfoListener;

public interface UpdateVersionModel {

    void getAppInfo(VersionParms versionParms, loadAppInfoListener loadAppInfoListener);
}

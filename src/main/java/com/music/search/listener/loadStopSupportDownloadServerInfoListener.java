/*
 * Four-method callback for a second AppInfo request, covering start and loading states, error
 * text, or the AppInfo on success.
 */
package com.music.search.listener;

import com.music.search.bean.AppInfo;

public interface loadStopSupportDownloadServerInfoListener {

    void success4StopSupportDownloadServerInfo(AppInfo appInfo);

    void start4StopSupportDownloadServerInfo();

    void error4StopSupportDownloadServerInfo(String error);

    void loading4StopSupportDownloadServerInfo();
}

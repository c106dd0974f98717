/*
 * Callback for an app-info load, covering start and loading states, error text, or the AppInfo on
 * success.
 */
package com.music.search.listener;

import com.music.search.bean.AppInfo;

public interface loadAppInfoListener {

    void success4AppInfo(AppInfo appInfo);

    void start4AppInfo();

    void error4AppInfo(String error);

    void loading4AppInfo();
}

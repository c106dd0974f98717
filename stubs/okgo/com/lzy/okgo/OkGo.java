/*
 * Stand-in for the OkGo HTTP library, which no registry here serves: only the members that the
 * models call, doing the work through okhttp3.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    private static OkHttpClient client;

    /**
     * A GET request for url; nothing goes out until execute.
     */
    public static BaseRequest get(String url) {
        return new BaseRequest(url);
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}

/*
 * Stand-in for the OkGo HTTP library, which no registry here serves: only the members that the
 * models call, doing the work through okhttp3.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BaseRequest {

    private static final OkHttpClient client = new OkHttpClient();

    private final String url;
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;

    public BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequest headers(String name, String value) {
        headers.set(name, value);
        return this;
    }

    /**
     * Nothing is cached under the key: CacheMode.DEFAULT, the only mode, leaves caching to HTTP.
     */
    public BaseRequest cacheKey(String cacheKey) {
        return this;
    }

    /**
     * This stub ignores the mode, and its client, built with okhttp's defaults, has no cache, so
     * no answer is kept even where HTTP's rules allow it; OkGo's DEFAULT mode, as the enum says,
     * caches by those rules.
     */
    public BaseRequest cacheMode(CacheMode cacheMode) {
        return this;
    }

    /**
     * Sends the request; a transport failure, or an answer other than 2xx, goes to onError.
     */
    public void execute(final StringCallback callback) {
        callback.onBefore(this);
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).headers(headers.build()).tag(tag).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                        callback.onAfter(null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                String body = null;
                IOException error = null;
                try {
                    if (response.isSuccessful()) {
                        body = response.body().string();
                    } else {
                        error = new IOException("HTTP " + response.code());
                    }
                } catch (IOException e) {
                    error = e;
                } finally {
                    response.close();
                }
                final String s = body;
                final IOException e = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (e == null) {
                            callback.onSuccess(s, call, response);
                        } else {
                            callback.onError(call, response, e);
                        }
                        callback.onAfter(s, e);
                    }
                });
            }
        });
    }
}

/*
 * Stand-in for the OkGo HTTP library, which no registry here serves: only the members that the
 * models call.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A request's callbacks: onBefore on the caller's thread before the request goes out, the others on
 * the main thread; onSuccess with the body as text, or onError, then onAfter.
 */
public abstract class StringCallback {

    public void onBefore(BaseRequest request) {
    }

    public abstract void onSuccess(String s, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(String s, Exception e) {
    }
}

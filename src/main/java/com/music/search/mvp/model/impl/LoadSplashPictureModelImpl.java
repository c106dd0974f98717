/*
 * Fetches the given URL with OkGo and relays each stage to the listener. onBefore reports the
 * start. onSuccess logs the body, then reports loading and then success. onError reports a fixed
 * network-error message.
 */
package com.music.search.mvp.model.impl;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.music.search.listener.loadSplashPicListener;
import com.music.search.mvp.model.LoadSplashPictureModel;
import com.orhanobut.logger.Logger;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @explain model 的实现类
 */
public class LoadSplashPictureModelImpl implements LoadSplashPictureModel {


    @Override
    public void getPictureUrl(final String requestUrl, final loadSplashPicListener listener) {
        // The request is tagged with this model and cached with the request URL itself as the key.
        OkGo.<String>get(requestUrl).tag(this).cacheKey(requestUrl).cacheMode(CacheMode.DEFAULT).execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                listener.start4PicUrl();
                super.onBefore(request);
            }
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Logger.e(s);
                listener.loading4PicUrl();
                // Success hands back the request URL rather than the response body, so the caller
                // shows the image from that same address.
                listener.success4PicUrl(requestUrl);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                listener.error4PicUrl("网络异常");
                super.onError(call, response, e);
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
            }
        });
    }
}

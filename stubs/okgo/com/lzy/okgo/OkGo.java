/*
 * Stand-in for the OkGo HTTP library, which no registry here serves: only the members that the
 * models call, doing the work through okhttp3.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.BaseRequest;

public class OkGo {

    /**
     * A GET request for url; nothing goes out until execute.
     */
    public static BaseRequest get(String url) {
        return new BaseRequest(url);
    }
}

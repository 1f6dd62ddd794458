package com.xh.xhcore.common.http.strategy.xh.security;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.http.XHRequestCallBack;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: files come from the local server, which
 * has no secured addresses to exchange, so the address given is the one to use; the callback gets
 * it on the main thread.
 */
public class DownloadSecurityUtil {

    public static void getSecureTempUrl(String url, String bucket, XHRequestCallBack.HttpCallBack<String> callBack) {
        XhBaseApplication.mMainHandler.post(() -> callBack.success(url));
    }
}

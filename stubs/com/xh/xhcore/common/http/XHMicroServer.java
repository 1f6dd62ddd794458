package com.xh.xhcore.common.http;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: micro-service addresses come from the
 * Java system property xh.server.url; a service's address is "&lt;xh.server.url&gt;/&lt;serviceId&gt;",
 * or null when the property is unset.
 */
public class XHMicroServer {
    private static final XHMicroServer INSTANCE = new XHMicroServer();

    public static XHMicroServer getInstance() {
        return INSTANCE;
    }

    static String serverUrl() {
        String url = System.getProperty("xh.server.url");
        return url == null || url.isEmpty() ? null : url;
    }

    public String getActualIp(String serviceId) {
        String url = serverUrl();
        return url == null ? null : url + "/" + serviceId;
    }

    public String getActualIp(String serviceId, int index) {
        return getActualIp(serviceId);
    }

    /**
     * The address list is the setting itself: success gets xh.server.url, failed (-1) when it is
     * unset; both on the main thread.
     */
    public void getMicroServiceIPListWithRESTFul(XHRequestCallBack.HttpCallBack<String> callBack) {
        String url = serverUrl();
        XhBaseApplication.mMainHandler.post(() -> {
            if (url == null) {
                callBack.failed(-1, "xh.server.url is not set");
            } else {
                callBack.success(url);
            }
        });
    }
}

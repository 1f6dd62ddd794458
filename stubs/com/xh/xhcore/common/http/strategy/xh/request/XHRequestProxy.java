// Stand-in for the maker's absent library com.xh.xhcore: a request to a micro-service: the URL is
// XHMicroServer's address of serverType followed by url (url as given when no serverType is set),
// plus the query parameters; the body is sent as JSON (a String as it is). Method defaults to GET.
package com.xh.xhcore.common.http.strategy.xh.request;

import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.xh.XHBaseRequestProxy;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class XHRequestProxy extends XHBaseRequestProxy<XHRequestProxy, XHRequestCallBack.HttpCallBack<?>, Object> {
    protected String serverType;
    protected String method = "GET";
    protected Object requestBody;
    protected final Map<String, Object> queryParams = new LinkedHashMap<>();

    public static XHRequestProxy createOkHttp() {
        return new XHRequestOkHttpProxy();
    }

    public XHRequestProxy setServerType(String serverType) {
        this.serverType = serverType;
        return this;
    }

    public XHRequestProxy setMethod(String method) {
        this.method = method;
        return this;
    }

    public XHRequestProxy setRequestBody(Object requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public XHRequestProxy setQueryParams(Map<String, ?> params) {
        queryParams.putAll(params);
        return this;
    }
}

package com.xh.xhcore.common.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: one request with a bean, sent as query
 * parameters for GET (the bean's JSON fields) and as the JSON body otherwise. Returns the
 * request's number.
 */
public class XHHttpBaseReq {
    private static final AtomicInteger REQUEST_ID = new AtomicInteger();

    public static int requestWithObject(String serverType, HttpRequest.RequestMethod method, String url,
                                        Object bean, XHRequestCallBack.HttpCallBack<?> callBack) {
        XHRequestProxy proxy = XHRequestProxy.createOkHttp().setServerType(serverType).setUrl(url)
                .setMethod(method.name()).setCallback(callBack);
        if (bean != null && method == HttpRequest.RequestMethod.GET) {
            Map<String, String> query = new HashMap<>();
            JsonObject json = new Gson().toJsonTree(bean).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonElement value = entry.getValue();
                query.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            proxy.setQueryParams(query);
        } else if (bean != null) {
            proxy.setRequestBody(bean);
        }
        proxy.request();
        return REQUEST_ID.incrementAndGet();
    }
}

package com.xh.xhcore.common.http.strategy.okhttp.interceptors;

import com.google.gson.JsonObject;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: gives a web page the headers of a
 * RESTful call as JSON. The maker's signing key is absent (XHCoreJniCache), so no signature is
 * added: only the Authorization value.
 */
public class RequestSignUtil {

    public static String addRestfulVerifyData(String url, String method, String key, String body,
                                              String authorization, Object extra) {
        JsonObject headers = new JsonObject();
        headers.addProperty("Authorization", authorization);
        return headers.toString();
    }
}

// Stand-in for the maker's absent library com.xh.xhcore: XHRequestProxy on OkHttp; the answer is
// parsed into the callback's type argument (see XHRequestCallBack).
package com.xh.xhcore.common.http.strategy.xh.request;

import com.google.gson.Gson;
import com.xh.xhcore.common.http.XHMicroServer;
import com.xh.xhcore.common.http.XHRequestCallBack;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class XHRequestOkHttpProxy extends XHRequestProxy {
    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    @Override
    protected Request build() {
        String base = serverType == null ? "" : XHMicroServer.getInstance().getActualIp(serverType);
        if (base == null) {
            throw new IllegalArgumentException("xh.server.url is not set");
        }
        HttpUrl parsed = HttpUrl.parse(base + url);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + base + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, Object> entry : queryParams.entrySet()) {
            if (entry.getValue() != null) {
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        RequestBody body = requestBody == null ? null : RequestBody.create(
                requestBody instanceof String ? (String) requestBody : GSON.toJson(requestBody), JSON);
        if (body == null && ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method))) {
            body = RequestBody.create(new byte[0], null);
        }
        for (Map.Entry<String, String> header : XHRequestUtil.getDefaultHeadersMap().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.url(urlBuilder.build()).method(method, body).build();
    }

    @Override
    protected Object read(Response response) throws IOException {
        String body = response.body().string();
        Type type = callback == null ? String.class : payloadType(callback);
        if (type == String.class) {
            return body;
        }
        if (type == Unit.class) {
            // an answer of no data (JSON null) is handed back as null, as for any other type
            return "null".equals(body.trim()) ? null : Unit.INSTANCE;
        }
        return body.isEmpty() ? null : GSON.fromJson(body, type);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onSuccess(Object result) {
        ((XHRequestCallBack.HttpCallBack<Object>) callback).success(result);
    }

    @Override
    protected void onFailed(int code, String msg, String errorBody) {
        callback.businessErrorMsg = errorBody;
        callback.failed(code, msg);
    }

    /**
     * T of the callback's HttpCallBack&lt;T&gt;, followed through its superclasses. A callback
     * declared inside a generic method (T unknown) takes the type of the callback it wraps.
     */
    private static Type payloadType(Object callback) {
        Map<TypeVariable<?>, Type> resolved = new HashMap<>();
        for (Class<?> c = callback.getClass(); c != XHRequestCallBack.HttpCallBack.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] vars = c.getSuperclass().getTypeParameters();
                for (int i = 0; i < args.length; i++) {
                    Type arg = args[i];
                    resolved.put(vars[i], resolved.getOrDefault(arg, arg));
                }
            }
        }
        Type type = resolved.getOrDefault(XHRequestCallBack.HttpCallBack.class.getTypeParameters()[0], Object.class);
        if (type instanceof TypeVariable) {
            for (Field field : callback.getClass().getDeclaredFields()) {
                if (XHRequestCallBack.HttpCallBack.class.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        Object wrapped = field.get(callback);
                        if (wrapped != null) {
                            return payloadType(wrapped);
                        }
                    } catch (IllegalAccessException e) {
                        break;
                    }
                }
            }
            return Object.class;
        }
        return type;
    }
}

// Stand-in for the maker's absent library com.xh.xhcore: runs one OkHttp call and hands the
// outcome to the callback C (threading, failure codes and error bodies: see XHRequestCallBack).
// P is the proxy's own type, R what a 2xx answer is read into. A request whose anti-shake identity
// is still running is dropped.
package com.xh.xhcore.common.http.strategy.xh;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class XHBaseRequestProxy<P extends XHBaseRequestProxy<P, C, R>, C, R> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Set<String> RUNNING = ConcurrentHashMap.newKeySet();
    protected final Request.Builder builder = new Request.Builder();
    protected String url;
    protected C callback;
    private boolean exchangeToMainThread = true;
    private boolean isAsync = true;
    private String antiShakeIdentity;

    @SuppressWarnings("unchecked")
    private P self() {
        return (P) this;
    }

    public P setUrl(String url) {
        this.url = url;
        return self();
    }

    public P setCallback(C callback) {
        this.callback = callback;
        return self();
    }

    public P setExchangeToMainThread(boolean exchangeToMainThread) {
        this.exchangeToMainThread = exchangeToMainThread;
        return self();
    }

    public P setIsAsync(boolean isAsync) {
        this.isAsync = isAsync;
        return self();
    }

    public <T> P tag(Class<? super T> type, T tag) {
        builder.tag(type, tag);
        return self();
    }

    public P setRequestIdentityForAntiShake(String identity) {
        this.antiShakeIdentity = identity;
        return self();
    }

    /**
     * Completes builder into the request; IllegalArgumentException when it cannot be made.
     */
    protected abstract Request build();

    /**
     * Reads a 2xx answer, on the request's thread.
     */
    protected abstract R read(Response response) throws IOException;

    protected abstract void onSuccess(R result);

    protected abstract void onFailed(int code, String msg, String errorBody);

    public void request() {
        Request request;
        try {
            request = build();
        } catch (IllegalArgumentException e) {
            fail(-1, e.getMessage(), null);
            return;
        }
        if (antiShakeIdentity != null && !RUNNING.add(antiShakeIdentity)) {
            return;
        }
        Call call = CLIENT.newCall(request);
        if (!isAsync) {
            try {
                answer(call.execute());
            } catch (IOException e) {
                fail(-2, e.toString(), null);
            }
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(-2, e.toString(), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                answer(response);
            }
        });
    }

    private void answer(Response response) {
        R result;
        String errorBody = null;
        try (Response r = response) {
            if (r.isSuccessful()) {
                result = read(r);
            } else {
                result = null;
                errorBody = r.body().string();
            }
        } catch (IOException e) {
            fail(-2, e.toString(), null);
            return;
        } catch (JsonParseException e) {
            fail(-3, e.toString(), null);
            return;
        }
        if (errorBody == null) {
            finish(() -> onSuccess(result));
            return;
        }
        int code = response.code();
        String msg = "HTTP " + code;
        try {
            JsonObject json = JsonParser.parseString(errorBody).getAsJsonObject();
            JsonElement bodyCode = json.get("code");
            JsonElement bodyMsg = json.get("msg");
            if (bodyCode != null && bodyCode.isJsonPrimitive() && bodyCode.getAsJsonPrimitive().isNumber()) {
                code = bodyCode.getAsInt();
            }
            if (bodyMsg != null && !bodyMsg.isJsonNull()) {
                msg = bodyMsg.getAsString();
            }
        } catch (RuntimeException notAnErrorObject) {
            // the status stands
        }
        fail(code, msg, errorBody.isEmpty() ? null : errorBody);
    }

    private void fail(int code, String msg, String errorBody) {
        finish(() -> onFailed(code, msg, errorBody));
    }

    private void finish(Runnable delivery) {
        if (antiShakeIdentity != null) {
            RUNNING.remove(antiShakeIdentity);
        }
        if (callback != null) {
            post(delivery);
        }
    }

    protected void post(Runnable delivery) {
        if (isAsync && exchangeToMainThread) {
            new Handler(Looper.getMainLooper()).post(delivery);
        } else {
            delivery.run();
        }
    }
}

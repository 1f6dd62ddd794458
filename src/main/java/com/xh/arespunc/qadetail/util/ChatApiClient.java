/*
 * Streams an AI answer over Server-Sent Events. sendAiQuestion posts the request as JSON with the
 * default headers and turns each incoming event into a call on an OnReceiveListener. Text chunks
 * go to onMsgReceive, "[DONE]" ends the answer with onFinished(true), and failures become a single
 * user-facing message through onError. The most recent EventSource is kept in a field so closeSse
 * can cancel it, and one OkHttpClient is built per instance in the constructor.
 */
package com.xh.arespunc.qadetail.util;

import android.text.TextUtils;
import android.util.Log;

import com.xh.arespunc.qadetail.bean.AiQuestionReq;
import com.xh.arespunc.qadetail.bean.ChatHttpErrorBean;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.ViewHandler;
import com.xh.xhcore.common.http.archi.CommonUtil;
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description  ai回答调用封装类
 *
 */
public class ChatApiClient {

    /**
     * Built in the constructor and shared by every request this instance sends.
     */
    private OkHttpClient httpClient = null;
    /**
     * Holds only the latest stream. Each sendAiQuestion call replaces it, so closeSse can cancel
     * only the most recent one.
     */
    private EventSource eventSource = null;

    /**
     * An empty value makes sendAiQuestion report an error through the listener instead of sending
     * anything.
     */
    private String url = "";

    public ChatApiClient(String url) {
        this.url = url;
        if (httpClient == null) {
            // The five-minute read and write timeouts let a slow streamed answer keep the
            // connection open between events. CLEARTEXT together with MODERN_TLS allows both http
            // and https URLs.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .connectionSpecs(Arrays.asList(ConnectionSpec.CLEARTEXT, ConnectionSpec.MODERN_TLS))
                    .build();
        }
    }

    /**
     * Text searched for inside a failure body. When it is found, the whole body is replaced by
     * TIP_REPLACE before parsing.
     */
    private static final String TIP = "An invalid response was received from the upstream server";
    private static final String TIP_REPLACE = "服务器繁忙，请稍后重试";

    public void sendAiQuestion(AiQuestionReq req, OnReceiveListener listener) {
        // Without a listener there is nowhere to report, so the only feedback is a toast and a log
        // line.
        if (listener == null) {
            ToastUtil.showToastMessage("参数异常：OnReceiveListener");
            Log.d("ChatApiClient", "参数异常：OnReceiveListener");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Log.d("ChatApiClient", " url为空，请在设置中填写服务器地址");
            listener.onError("请在设置中填写服务器地址");
            return;
        }
        try {
            // Kept as a final local so the failure callback can log which request failed.
            final String reqStr = req.toString();
            Log.d("ChatApiClient", "ai问答参数questionReq：" + reqStr);
            EventSource.Factory factory = EventSources.createFactory(httpClient);
            String reqJson = GsonUtil.toJsonStr(req);
            Map<String, Object> headerMap = new HashMap<>();
            Map<String, String> headers = XHRequestUtil.getDefaultHeadersMap();
            // header
            Request.Builder headerBuilder = new Request.Builder();
            for (Map.Entry<String, Object> entry : headerMap.entrySet()) {
                String key = entry.getKey();
                String value = CommonUtil.objectToString(entry.getValue());
                if (TextUtils.isEmpty(key) || value == null) {
                    continue;
                }
                headerBuilder.addHeader(key, value);
            }
            // Each default header is added unless its key is empty or its value converts to null.
            // addHeader appends rather than replaces, so a repeated key yields two header lines.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = CommonUtil.objectToString(entry.getValue());
                if (TextUtils.isEmpty(key) || value == null) {
                    continue;
                }
                headerBuilder.addHeader(key, value);
            }
            // A POST whose application/json body is the Gson-serialized req. The SSE factory sends
            // it and reads the response as an event stream.
            Request.Builder builder = headerBuilder.url(url).post(RequestBody.create(MediaType.parse("application/json"), reqJson));
            Request request = builder.build();
            // OkHttp invokes these callbacks on its own threads. onOpen and onMsgReceive are
            // posted to the main thread with ViewHandler.runOnMain, while onError and onFinished
            // are called directly on the callback thread.
            eventSource = factory.newEventSource(request, new EventSourceListener() {
                @Override
                public void onOpen(EventSource eventSource, Response response) {
                    Log.d("ChatApiClient", "onOpen");
                    ViewHandler.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onOpen();
                        }
                    });
                }

                @Override
                public void onEvent(EventSource eventSource, String id, String type, String data) {
                    // The text after the "[ERROR]" prefix becomes the message. "[ERROR]busy" gives
                    // onError("busy"), while a bare "[ERROR]" gives the generic parse-failure
                    // text.
                    if (data.startsWith("[ERROR]")) {
                        Log.d("ChatApiClient", "ERROR: " + data);
                        String msg = data.substring("[ERROR]".length());
                        if (!TextUtils.isEmpty(msg)) {
                            listener.onError(msg);  // 错误提示
                        } else {
                            listener.onError("数据解析失败!");
                        }
                        return;
                    }
                    // Only the exact string "[DONE]" closes the answer normally.
                    if (data.equals("[DONE]")) {
                        Log.d("ChatApiClient", "onEvent: DONE");
                        listener.onFinished(true);
                        return;
                    }
                    Log.d("ChatApiClient", "onEvent: " + data);
                    // 解析返回的数据
                    try {
                        // The expected shape is {"choices":[{"delta":{"content":"Hi"}}]}, which
                        // delivers "Hi". An empty choices array or a missing content value
                        // delivers nothing for that event.
                        JSONObject jsonObj = new JSONObject(data);
                        JSONArray jsonArray = JSONUtil.getJSONArray(jsonObj, "choices");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            JSONObject firstChoice = (JSONObject) jsonObj.getJSONArray("choices").get(0);
                            final JSONObject delta = firstChoice.getJSONObject("delta");
                            if (delta != null) {
                                final String content = JSONUtil.getString(delta, "content");
                                if (content != null) {
                                    ViewHandler.runOnMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onMsgReceive(content);
                                        }
                                    });
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Data that is not JSON, or a choice without a delta object, lands here
                        // and is reported as a parse failure. This handler does not cancel the
                        // stream.
                        e.printStackTrace();
                        Log.d("ChatApiClient", "JSONException 数据解析失败");
                        listener.onError("数据解析失败!");
                    }
                }

                @Override
                public void onClosed(EventSource eventSource) {
                    Log.d("ChatApiClient", "onClosed");
                }

                @Override
                public void onFailure(EventSource eventSource, Throwable t, Response response) {
                    Log.d("ChatApiClient", "onFailure， 对应的chatItemId信息： " + reqStr);
                    if (t != null) {
                        Log.d("ChatApiClient", "onFailure11: " + t.toString() + "\n" +  Log.getStackTraceString(t));
                    }
                    // A readable body means the server answered with an error. Its parsed msg is
                    // preferred, and TIP_REPLACE is used when parsing yields no msg.
                    if (response != null && response.body() != null) {
                        try {
                            String err = response.body().string();
                            Log.d("ChatApiClient", "err: " + err);
                            if (err != null && err.contains(TIP)) {
                                err = TIP_REPLACE;
                            }
                            ChatHttpErrorBean errorBean = GsonUtil.fromJson(ChatHttpErrorBean.class, err);
                            if (errorBean != null && !TextUtils.isEmpty(errorBean.getMsg())) {
                                listener.onError(errorBean.getMsg());
                            } else {
                                listener.onError(TIP_REPLACE);
                            }
                        } catch (IOException e) {
                            Log.d("ChatApiClient", "err1: ");
                            e.printStackTrace();
                            listener.onError(TIP_REPLACE);  //http请求错误
                        }
                    } else if (t != null) {
                        // 回答中途中断回答
                        if (t instanceof StreamResetException) {
                            // A stream reset with no body is treated as the answer being stopped
                            // partway, so it is reported as onFinished(false) rather than as an
                            // error.
                            Log.d("ChatApiClient", "onFailure: Cancelled");
                            listener.onFinished(false);
                        } else {
                            // Any other throwable without a body is reported as the generic busy
                            // message.
                            Log.d("ChatApiClient", "onFailure: " + t.toString() + "\n" +  Log.getStackTraceString(t));
                            listener.onError(TIP_REPLACE);  //网络错误，没连上
                        }
                    } else {
                        // With neither a response nor a throwable there is nothing specific to
                        // show, so the generic message is used.
                        Log.d("ChatApiClient", "未知错误， response空，throwable也为空");
                        listener.onError(TIP_REPLACE);
                    }
                    // This is the failing source passed into the callback, which shadows the field
                    // of the same name. It is cancelled after every branch above.
                    if (eventSource != null) {
                        eventSource.cancel();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions while building the request are only logged, and the listener receives no
            // callback in this case.
            Log.e("ChatApiClient", "请求参数解析异常：{}" + e);
            e.printStackTrace();
        }
    }

    /**
     * Cancels the latest stream if there is one and does nothing before any send. Exceptions
     * thrown by cancel are printed and swallowed.
     */
    public void closeSse() {
        try {
            if (eventSource != null) {
                eventSource.cancel();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Receives the events of one streamed answer. onOpen and onMsgReceive arrive on the main
     * thread, while onError and onFinished can arrive on a background thread.
     */
    public interface OnReceiveListener {
        public void onOpen();

        /**
         * 处理next字符串
         * @param nextStr
         */
        public void onMsgReceive(String nextStr);
        /**
         * Receives the text to show. It is the server's message when one was given, otherwise a
         * fixed fallback.
         */
        public void onError(String err);
        /**
         * True when "[DONE]" arrived, false when the stream was reset midway.
         */
        public void onFinished(boolean isEnd);
    }
}

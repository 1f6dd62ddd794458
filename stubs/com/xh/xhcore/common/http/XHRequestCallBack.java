package com.xh.xhcore.common.http;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: the request callbacks.
 * <p>
 * Envelope (RESTful, no wrapper): a 2xx body is the payload itself. HttpCallBack&lt;T&gt; gets it
 * parsed with Gson into T, read off the callback's generic superclass (T = String: the raw body;
 * T = kotlin.Unit: Unit; an empty body: null). A non-2xx answer calls failed(code, msg) with the
 * raw error body in businessErrorMsg; the body is expected as {"traceId":..,"code":..,"msg":..}:
 * code is its numeric "code" when present, else the HTTP status; msg is its "msg" when present,
 * else "HTTP &lt;status&gt;". Local failures: -1 no server address (xh.server.url unset) or bad URL,
 * -2 connection/IO error, -3 a 2xx body that does not parse into T.
 * <p>
 * Threading: asynchronous by default; with setExchangeToMainThread(true) (the default) results
 * are posted to the main looper, otherwise they run on the OkHttp thread. With setIsAsync(false)
 * the request runs on the calling thread and the callback has run when request() returns.
 */
public class XHRequestCallBack {

    public abstract static class HttpCallBack<T> {
        public String businessErrorMsg;

        public abstract void success(T t);

        public abstract void failed(int code, String msg);
    }

    /**
     * success gets the HTTP status and the upload answer body; onProgress the bytes sent.
     */
    public abstract static class XHUploadCallBack {

        public abstract void success(int code, String result);

        public abstract void failed(int code, String msg);

        public void onProgress(int id, double total, double progress, String path) {
        }
    }

    /**
     * success gets the saved file's path; onProgress the percentage received.
     */
    public abstract static class XHDownloadCallBack {

        public abstract void success(String savePath);

        public abstract void failed(int code, String msg);

        public void onProgress(int id, double total, double progress, String url) {
        }
    }
}

// Stand-in for the maker's absent library com.xh.xhcore: the cloud file store is the local server:
// POST multipart/form-data, one part "file" per local path, to
// "<xh.server.url>/upload/<extra path segments>". The answer (a JSON array of
// XHUploadFilesResBean.UploadResBean, in upload order) goes to success as it is.
package com.xh.xhcore.common.http.strategy.xh.upload;

import com.xh.xhcore.common.http.XHMicroServer;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.xh.XHBaseRequestProxy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class XHUploadOkHttpProxy extends XHBaseRequestProxy<XHUploadOkHttpProxy, XHRequestCallBack.XHUploadCallBack, String> {
    private static final MediaType OCTET_STREAM = MediaType.get("application/octet-stream");
    private String[] localPaths = new String[0];
    private List<String> extraPath = new ArrayList<>();
    private int status;

    public static XHUploadOkHttpProxy createOkHttp() {
        return new XHUploadOkHttpProxy();
    }

    public XHUploadOkHttpProxy setLocalPaths(String... localPaths) {
        this.localPaths = localPaths;
        return this;
    }

    /**
     * For an array handed over whole (Kotlin, without spreading).
     */
    public XHUploadOkHttpProxy setLocalPaths(Object[] localPaths) {
        return setLocalPaths(Arrays.copyOf(localPaths, localPaths.length, String[].class));
    }

    public XHUploadOkHttpProxy setAliyunExtraPath(List<String> extraPath) {
        this.extraPath = extraPath;
        return this;
    }

    @Override
    protected Request build() {
        String base = XHMicroServer.getInstance().getActualIp("upload");
        if (base == null) {
            throw new IllegalArgumentException("xh.server.url is not set");
        }
        HttpUrl.Builder target = HttpUrl.get(base).newBuilder();
        for (String segment : extraPath) {
            target.addPathSegment(segment);
        }
        long total = 0;
        for (String path : localPaths) {
            total += new File(path).length();
        }
        long[] sent = {0};
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : localPaths) {
            File file = new File(path);
            body.addFormDataPart("file", file.getName(), fileBody(file, total, sent));
        }
        return builder.url(target.build()).post(body.build()).build();
    }

    private RequestBody fileBody(File file, long total, long[] sent) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return OCTET_STREAM;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(file)) {
                    Buffer buffer = new Buffer();
                    for (long n; (n = source.read(buffer, 8192)) != -1; ) {
                        sink.write(buffer, n);
                        long now = sent[0] += n;
                        post(() -> callback.onProgress(0, total, now, file.getPath()));
                    }
                }
            }
        };
    }

    @Override
    protected String read(Response response) throws IOException {
        status = response.code();
        return response.body().string();
    }

    @Override
    protected void onSuccess(String result) {
        callback.success(status, result);
    }

    @Override
    protected void onFailed(int code, String msg, String errorBody) {
        callback.failed(code, msg);
    }
}

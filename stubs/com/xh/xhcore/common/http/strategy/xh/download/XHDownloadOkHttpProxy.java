// Stand-in for the maker's absent library com.xh.xhcore: downloads url (absolute, as the server
// gave it) with OkHttp to savePath, reporting the percentage received.
package com.xh.xhcore.common.http.strategy.xh.download;

import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.xh.XHBaseRequestProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class XHDownloadOkHttpProxy extends XHBaseRequestProxy<XHDownloadOkHttpProxy, XHRequestCallBack.XHDownloadCallBack, String> {
    private String savePath;

    public static XHDownloadOkHttpProxy createOkHttp() {
        return new XHDownloadOkHttpProxy();
    }

    public XHDownloadOkHttpProxy setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    @Override
    protected Request build() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        return builder.url(parsed).build();
    }

    @Override
    protected String read(Response response) throws IOException {
        File file = new File(savePath);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long total = response.body().contentLength();
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long received = 0;
            int last = -1;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                received += n;
                int percent = total > 0 ? (int) (received * 100 / total) : 0;
                if (percent != last) {
                    last = percent;
                    post(() -> callback.onProgress(0, total, percent, url));
                }
            }
        }
        return savePath;
    }

    @Override
    protected void onSuccess(String result) {
        callback.success(result);
    }

    @Override
    protected void onFailed(int code, String msg, String errorBody) {
        callback.failed(code, msg);
    }
}

/*
 * Download callback: beforeStart receives the proxy and whether the source is the box; success
 * gives the save path, failed a code and a message.
 */
package com.zalnerex.service.file;

import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy;

public class FileServiceCallback {

    public interface Download {
        void beforeStart(boolean isFromBox, XHDownloadOkHttpProxy proxy);

        void success(String savePath);

        void failed(int code, String msg);
    }
}

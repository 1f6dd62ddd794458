// Stand-in for the school's local file box. No box is on this host's network: its cluster reports no services
// and files are downloaded from their own url.
package com.zalnerex.service.box;

import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy;
import com.zalnerex.service.ServiceCallback;
import com.zalnerex.service.ServiceCluster;
import com.zalnerex.service.file.FileServiceCallback;
import com.zalnerex.service.file.FileServiceStatus;

public class BoxServer {
    private static final BoxServer INSTANCE = new BoxServer();

    public static BoxServer getInstance() {
        return INSTANCE;
    }

    public void checkBoxStatus(ServiceCallback.ServerClusterCheck callback) {
        callback.onFinish(new ServiceCluster());
    }

    public void download(FileServiceStatus.DownRequest request, FileServiceCallback.Download callback) {
        // Downloads straight from request.url to request.savePath, and passes the callback's
        // success and failure through unchanged.
        XHDownloadOkHttpProxy proxy = XHDownloadOkHttpProxy.createOkHttp()
                .setUrl(request.url)
                .setSavePath(request.savePath)
                .setCallback(new XHRequestCallBack.XHDownloadCallBack() {
                    @Override
                    public void success(String savePath) {
                        callback.success(savePath);
                    }

                    @Override
                    public void failed(int code, String msg) {
                        callback.failed(code, msg);
                    }
                });
        callback.beforeStart(false, proxy);
        proxy.request();
    }
}

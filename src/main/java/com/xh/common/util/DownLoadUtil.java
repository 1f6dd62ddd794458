/*
 * Downloads through BoxServer into a local file path. The path is either built from a timestamped
 * subfolder, passed in by the caller or derived from the URL. The two path-taking entry points
 * first create the parent directory, and all three hand off to downloadByBox. That method relays
 * success and failure to an optional callback.
 */
package com.xh.common.util;

import android.util.Log;

import com.xh.arespunc.app.ResponseApplication;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy;
import com.zalnerex.service.box.BoxServer;
import com.zalnerex.service.file.FileServiceCallback;
import com.zalnerex.service.file.FileServiceStatus;

import java.io.File;

public class DownLoadUtil {

    final static String TAG = "DownLoadUtil";

    /**
     * Example: for url ".../1/1450494509195/sdfsf.jpg", subCatalogue "pics" and download dir D,
     * the save path is D/pics/<currentMillis>/sdfsf.jpg. A url without a separator makes
     * lastIndexOf return -1, and substring then throws.
     */
    public static void download(final String url, String subCatalogue,
                  final XHRequestCallBack.XHDownloadCallBack callback) {
        String downLoadDir = FileUtil.getExternalDownloadDir(ResponseApplication.mContext);
        //"/1/1450494509195/sdfsf.jpg"
        String urlPath = url.substring(url.lastIndexOf(File.separator));
        String savePath = null;
        //desFile.xhsvc/"timestamp"/"***.jpg"
        String des = subCatalogue + File.separator + System.currentTimeMillis();
        //存放路径 .../desFile.xhsvc/"timestamp"/--***.xxx--
        savePath = downLoadDir + File.separator + des + urlPath;

        LogLog.log(TAG,"savePath="+savePath);
        // The parent folder (timestamp level) must exist before the download writes the file.
        FileUtil.createDirs(new File(savePath).getParentFile().getPath() + File.separator);
        downloadByBox(url, savePath, callback);
    }

    public static void downloadWithSavepath(String url, String savePath,
                                            final XHRequestCallBack.XHDownloadCallBack callback) {
        LogLog.log(TAG,"savePath="+savePath);
        FileUtil.createDirs(new File(savePath).getParentFile().getPath() + File.separator);
        downloadByBox(url, savePath, callback);
    }

    /**
     * 集成Box的下载，下载存放到由url得到的本地路径
     * @param url
     * @param callback
     */
    public static void downloadV2(final String url, final XHRequestCallBack.XHDownloadCallBack callback) {
        // Unlike the other entry points, no directories are created here before the download.
        String savePath = FileUtil.getLocalUrlFromServerUrl(url);
        downloadByBox(url, savePath, callback);
    }

    /**
     * 文件服务下载，调用BoxServer下载到指定路径
     * @param url
     * @param savePath
     * @param downloadCallBack
     */
    private static void downloadByBox(final String url, final String savePath,
                                      final XHRequestCallBack.XHDownloadCallBack downloadCallBack) {
        // The callback may be null; beforeStart only logs whether the file is served from Box.
        final FileServiceStatus.DownRequest request = new FileServiceStatus.DownRequest(url, savePath);
        BoxServer.getInstance().download(request, new FileServiceCallback.Download() {
            @Override
            public void beforeStart(boolean isFromBox, XHDownloadOkHttpProxy proxy) {
                Log.d(TAG, "url:" + url + " isFromBox:" + isFromBox);
            }

            @Override
            public void success(String url) {
                if (downloadCallBack != null) {
                    downloadCallBack.success(url);
                }
            }

            @Override
            public void failed(int code, String msg) {
                if (downloadCallBack != null) {
                    downloadCallBack.failed(code, msg);
                }
            }
        });
    }

}

/*
 * Downloads a list of URLs to local note-download paths in consecutive batches of at most two
 * files. It then reports a map from URL to local path, plus the failure count, through one
 * callback. batchDownload splits the list, installs an internal per-batch listener and starts
 * checkDownload on batch 0. checkDownload either counts a file as already present or hands it to
 * startDownload, whose asynchronous callbacks update the same per-batch counters. When a batch's
 * finished count equals its size, the listener adds that batch's failures and then either starts
 * the next batch or fires the final callback. All state lives on the singleton, so a new
 * batchDownload call resets any run still in progress.
 */
package com.xh.common.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.collect.Lists;
import com.xh.common.base.XHApplication;
import com.xh.player.util.FileUtils;
import com.xh.xhcore.common.http.XHRequestCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Des: 批量下载管理
 */

public class BatchDownloadManager {
    /**
     * 单次最大执行下载的数量
     */
    private static final int ONCE_MAX_DOWNLOAD_NUM = 2;
    /**
     * 已经下载完毕的文件集合
     */
    private Map<String, String> downloadMap = new HashMap<>();
    /**
     * 正在下载的文件 - 进度
     */
    private Map<String, Integer> downloadProgressMap = new HashMap<>();
    /**
     * 需要下载的文件个数
     */
    private int downloadCount = 0;
    /**
     * 下载失败的文件总个数
     */
    private int downloadFinshAllFildCount = 0;

    /**
     * 下载了多少分片的默认位置索引
     */
    private int downloadDefaultIndex = 0;
    /**
     * 单次执行中已经完成的下载个数
     */
    private int onceExecuteFinshCount = 0;
    /**
     * 单次执行中下载失败的下载个数
     */
    private int onceExecuteFailedCount = 0;
    
    /**
     * Lazily created single instance returned by getInstance; every map, counter and listener
     * below belongs to it.
     */
    private static BatchDownloadManager instance;
    /**
     * 一组批量下载回调
     */
    public interface IDownloadAllFinshListener {
        /**
         * Receives the live downloadMap and the number of failed files across all batches. The map
         * holds URL to saved local path for downloaded or already-present files only, and the next
         * batchDownload call clears this same map object.
         */
        void callBackDownloadLoadFileResult(Map<String, String> downloadMap, int failedFileCount);
    }
    /**
     * 每次批量下载回调
     */
    private interface IDownloadOnceFinshListener {
        /**
         * index is the zero-based number of the batch just completed, and failedFileCount counts
         * the failures in that batch alone.
         */
        void executeFinshCallBack(int index, int failedFileCount);
    }
    /**
     * Replaced on each batchDownload call with a listener that closes over that call's partitions
     * and final callback.
     */
    private IDownloadOnceFinshListener downloadOnceFinshListener;

    private void setDownloadOnceFinshListener(IDownloadOnceFinshListener downloadOnceFinshListener) {
        this.downloadOnceFinshListener = downloadOnceFinshListener;
    }

    /**
     * Creates the instance when none is stored yet, then returns the stored one.
     */
    public static BatchDownloadManager getInstance() {
        if(instance == null) {
            synchronized (BatchDownloadManager.class) {
                instance = new BatchDownloadManager();
            }
        }
        return instance;
    }

    /**
     * 批量下载入口
     */
    public void batchDownload(List<String> downloadUrlList, IDownloadAllFinshListener callBack) {
        //初始化
        downloadMap.clear();
        downloadProgressMap.clear();
        downloadCount = downloadUrlList.size();
        
        //分割成多少个部分
        List<List<String>> partitions = Lists.partition(downloadUrlList, ONCE_MAX_DOWNLOAD_NUM);
        // Number of batches. With ONCE_MAX_DOWNLOAD_NUM 2, five URLs split into [a,b],[c,d],[e],
        // so size is 3 and the last batch index is 2.
        final int size = partitions.size();
        Log.d("xhhyj", "分割下载文件 size:" + size);
        downloadDefaultIndex = 0;
        
        // Reset so that failures from an earlier run are not added to this run's total.
        downloadFinshAllFildCount = 0;
        // An empty list gives no partitions, so the else branch reports an empty map and zero
        // failures at once. Otherwise the listener runs once per finished batch and adds up the
        // failures. For any index below size - 1 it advances downloadDefaultIndex before fetching
        // that partition, because Java evaluates the ++ argument first. In the five-URL example it
        // runs batches 0, 1 and 2 and calls back after index 2.
        if (size > 0) {
            //批量下载一次性完成的回调
            setDownloadOnceFinshListener((index, failedCount) -> {
                //统计失败的个数
                downloadFinshAllFildCount += failedCount;
                //最后一次下载完毕之后，回调最后的结果
                if (index == size - 1) {
                    if (callBack != null) {
                        callBack.callBackDownloadLoadFileResult(downloadMap, downloadFinshAllFildCount);
                    }
                } else {
                    //未执行完成，继续下载
                    checkDownload(++downloadDefaultIndex, partitions.get(downloadDefaultIndex));
                }
            });

            //执行下载，校验
            checkDownload(downloadDefaultIndex, partitions.get(downloadDefaultIndex));
        } else {
            if (callBack != null) {
                callBack.callBackDownloadLoadFileResult(downloadMap, 0);
            }
        }
    }

    /**
     * 获得总共需要下载的进度
     *
     * @return
     */
    private int getAllProgress() {
        // Sums the per-file progress values in downloadProgressMap; with no entries the result is
        // 0.
        int progress = 0;
        if (downloadProgressMap != null) {
            Iterator iterator = downloadProgressMap.keySet().iterator();
            while (iterator.hasNext()) {
                progress += downloadProgressMap.get(iterator.next());
            }
        }
        return progress;
    }

    /**
     * 校验这次需要下载的文件是否都存在，如果都存在，则执行回调，否则开始下载
     * 下载的地址：下载的临时文件
     */
    private void checkDownload(int index, List<String> videoDownloadEntities) {
        // The counters are per batch, so they are cleared before each batch starts; the
        // asynchronous callbacks in startDownload update these same fields.
        onceExecuteFinshCount = 0;
        onceExecuteFailedCount = 0;
        for (String videoDownloadUrl : videoDownloadEntities) {
            // Takes the text from the last '/' inclusive, so each URL must contain a slash. For
            // .../v/a.mp4?x=1 the slice is /a.mp4?x=1, and Uri.getPath keeps only /a.mp4, which
            // names both the final file and the temp file.
            String fileName = videoDownloadUrl.substring(videoDownloadUrl.lastIndexOf("/"));
            Uri uri = Uri.parse(fileName);
            String path = uri.getPath();
            String noteDownloadPath = FilePathUtil.getNoteDownloadPath(path);
            String noteDownloadTempPath = FilePathUtil.getNoteDownloadTempPath(path);
            long fileSize = 0L;
            // A file counts as already downloaded only when it exists, its size reads as nonzero
            // and no temp marker file remains. An exception while reading the size leaves fileSize
            // at 0, which forces a re-download.
            if (FileUtil.isFileExist(noteDownloadPath)) {
                //如果本地文件存在，则判断文件的大小
                try {
                    fileSize = FilePathUtil.getFileSize(noteDownloadPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //本地文件存在，且文件大小不为0，且临时文件不存在，说明该文件已经下载过了，可以直接完成下载。否则重新下载。
                if (FileUtil.isFileExist(noteDownloadTempPath) || fileSize == 0) {
                    startDownload(index, videoDownloadUrl, noteDownloadPath, noteDownloadTempPath, videoDownloadEntities);
                } else {
                    // Present files count as finished immediately, so a batch whose files all
                    // exist completes synchronously inside this loop.
                    onceExecuteFinshCount++;
                    downloadMap.put(videoDownloadUrl, noteDownloadPath);
                    //校验个数是否一致，是：回调结果，否：单次没有完成下载
                    if (onceExecuteFinshCount == videoDownloadEntities.size()) {
                        Log.d("xhhyj", "全部下载完毕,index:" + index + " size:" + videoDownloadEntities.size());
                        if (downloadOnceFinshListener != null) {
                            downloadOnceFinshListener.executeFinshCallBack(index, onceExecuteFailedCount);
                        }
                    }
                }
            } else {
                // No local file exists yet, so the file is downloaded from scratch.
                startDownload(index, videoDownloadUrl, noteDownloadPath, noteDownloadTempPath, videoDownloadEntities);
            }
        }
    }

    /**
     * 开始执行下载
     *
     * @param index
     * @param videoDownloadUrl：下载地址
     * @param filePath：本地文件
     * @param noteDownloadTempPath：临时的本地文件
     */
    private void startDownload(int index, String videoDownloadUrl, String filePath, String noteDownloadTempPath, List<String> videoDownloadEntities) {
        //重新创建临时文件，标记该文件尚未下载完成
        FileUtils.createFileByDeleteOldFile(new File(noteDownloadTempPath));
        // The temp file created just above stays on disk until success deletes it. A download that
        // fails or is cut off therefore leaves the marker, and checkDownload fetches that file
        // again on the next run.
        DownLoadUtil.downloadWithSavepath(videoDownloadUrl, filePath, new XHRequestCallBack.XHDownloadCallBack() {
            @Override
            public void success(String filename) {
                // Success and failure both increment onceExecuteFinshCount, so a batch completes
                // once every file has reported either way. The listener fires when the count
                // reaches the batch size, for example on the second of two callbacks.
                onceExecuteFinshCount++;
                downloadMap.put(videoDownloadUrl, filePath);
                Log.d("xhhyj", "下载完成,savePath:" + filename);
                File tempFile = new File(noteDownloadTempPath);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                //校验个数是否一致，是：回调结果，否：单次没有完成下载
                if (onceExecuteFinshCount == videoDownloadEntities.size()) {
                    Log.d("xhhyj", "全部下载完毕 size:" + videoDownloadEntities.size());
                    if (downloadOnceFinshListener != null) {
                        downloadOnceFinshListener.executeFinshCallBack(index, onceExecuteFailedCount);
                    }
                }
            }

            @Override
            public void failed(int code, String msg) {
                // Each failed file shows its own long toast with the code and message.
                com.xh.view.ToastUtil.showLong(XHApplication.getXHApplication(), "批量下载失败,code:" + code + ",msg:" + msg);
                Log.d("xhhyj", "批量下载失败,code:" + code + ",msg:" + msg);
                onceExecuteFinshCount++;
                // The failed URL gets no downloadMap entry, so the final map lists only files that
                // are on disk.
                onceExecuteFailedCount++;
                //下载失败后，检查是否进行完毕
                if (onceExecuteFinshCount == videoDownloadEntities.size()) {
                    Log.d("xhhyj", "全部下载完毕 size:" + videoDownloadEntities.size());
                    if (downloadOnceFinshListener != null) {
                        downloadOnceFinshListener.executeFinshCallBack(index, onceExecuteFailedCount);
                    }
                }
            }
        });
    }

    /**
     * 判断资源是否全部下载完成
     * @param videoDownloadEntities：需要下载的资源
     * @return
     */
    private boolean isAllDownloaded(List<String> videoDownloadEntities) {
        // Returns true only for a non-empty list in which every URL has a non-empty path in
        // downloadMap; null or empty input gives false.
        if (videoDownloadEntities != null && videoDownloadEntities.size() > 0) {
            for (String videoDownloadUrl : videoDownloadEntities) {
                if (TextUtils.isEmpty(downloadMap.get(videoDownloadUrl))) {
                    //未下载完成
                    return false;
                }
            }
            //全部下载
            return true;
        }
        return false;
    }
}

/*
 * Keeps one download record per URL in a database table. `load` returns the stored record for a
 * URL, or a new unsaved record if none exists. `updateDownLoadStatus` rewrites that record on the
 * inherited `executorService` and then hands it to the callback. `deleteDownLoadStats` removes the
 * downloaded file from disk before deleting the record.
 */
package com.xh.arespunc.entity;

import android.text.TextUtils;

import com.xh.arespunc.greendao.FileDownLoadStatusDao;
import com.xh.common.base.BaseDaoHelper;
import com.xh.common.db.FileDownLoadStatus;
import com.xh.common.db.IDaoCallBack;
import com.xh.common.dbmigrate.DataBaseManager;
import com.xh.common.util.FileUtil;

import java.io.File;

public class FileDownloadStatusDaoHelper extends BaseDaoHelper {
    
    //未下载
    public static final int UN_DOWNLOAD = 0;
    //下载中
    public static final int DOWNLOADING = 1;
    //已下载
    public static final int DOWNLOADED = 2;
    
    
    private FileDownLoadStatusDao fileDownLoadStatusDao() {
        return DataBaseManager.getInstance().getDaoSession().getFileDownLoadStatusDao();
    }
    
    /**
     * Never returns null; a missing row gives a new object holding only the URL, and nothing is
     * written until a later save.
     */
    public FileDownLoadStatus load(String url) {
        FileDownLoadStatus status = fileDownLoadStatusDao().load(url);
        if (status == null) {
            status = new FileDownLoadStatus();
            status.setUrl(url);
        }
        return status;
    }
    
    public void updateDownLoadStatus(String url, int status, String downLoadPath, IDaoCallBack<FileDownLoadStatus> callBack) {
        // The read, write and callback all run on the executor's thread, so the callback does not
        // run on the caller's thread.
        executorService.execute(() -> {
            FileDownLoadStatus fileDownLoadStatus = load(url);
            fileDownLoadStatus.setDownLoadStatus(status);
            fileDownLoadStatus.setDownLoadPath(downLoadPath);
            // The record from `load` may not be in the table yet, so this uses replace rather than
            // update.
            fileDownLoadStatusDao().insertOrReplace(fileDownLoadStatus);
            callBack.onDataBaseBack(fileDownLoadStatus);
        });
        
    }
    
    public void deleteDownLoadStats(String url) {
        FileDownLoadStatus downLoadStatus = fileDownLoadStatusDao().load(url);
        if (downLoadStatus == null) {
            return;
        }
        String downLoadPath = downLoadStatus.getDownLoadPath();
        // A blank path or an already-missing file skips the file deletion, but the row below is
        // still removed.
        if (!TextUtils.isEmpty(downLoadPath) && new File(downLoadPath).exists()) {
            FileUtil.deleteFilePath(downLoadPath);
        }
        fileDownLoadStatusDao().delete(downLoadStatus);
    }
}

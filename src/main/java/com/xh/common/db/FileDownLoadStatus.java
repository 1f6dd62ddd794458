/*
 * Records the download state of one file, keyed by its url: an int status code and the local path
 * it was saved to. All fields are mutable, and the no-arg constructor leaves url and path null and
 * the status 0.
 */
package com.xh.common.db;

/**
 * 文件下载状态，以 url 为主键
 */
public class FileDownLoadStatus {

    private String url;
    /**
     * The code is stored as given; nothing in this class interprets it.
     */
    private int downLoadStatus;
    private String downLoadPath;

    public FileDownLoadStatus(String url, int downLoadStatus, String downLoadPath) {
        this.url = url;
        this.downLoadStatus = downLoadStatus;
        this.downLoadPath = downLoadPath;
    }

    public FileDownLoadStatus() {
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDownLoadStatus() {
        return this.downLoadStatus;
    }

    public void setDownLoadStatus(int downLoadStatus) {
        this.downLoadStatus = downLoadStatus;
    }

    public String getDownLoadPath() {
        return this.downLoadPath;
    }

    public void setDownLoadPath(String downLoadPath) {
        this.downLoadPath = downLoadPath;
    }
}

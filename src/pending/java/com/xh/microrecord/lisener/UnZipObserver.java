package com.xh.microrecord.lisener;

/**
 * 课件解压结果（主线程）
 */
public abstract class UnZipObserver {
    public abstract void onUnZipCwpComplete(String unzipPath);

    public void onUnZipCwpError() {
    }
}

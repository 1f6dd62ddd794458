package com.xh.microrecord.model;

/**
 * 录制中的当前状态：录制时长、画笔与滚动位置
 */
public class RecordStatusParams {
    private long currentRecordTime;
    private int penStatus = 2;
    private int penColor;
    private float penSize;
    private int scrollX;
    private int scrollY;

    public long getCurrentRecordTime() {
        return currentRecordTime;
    }

    public void setCurrentRecordTime(long currentRecordTime) {
        this.currentRecordTime = currentRecordTime;
    }

    public int getPenStatus() {
        return penStatus;
    }

    public void setPenStatus(int penStatus) {
        this.penStatus = penStatus;
    }

    public int getPenColor() {
        return penColor;
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;
    }

    public float getPenSize() {
        return penSize;
    }

    public void setPenSize(float penSize) {
        this.penSize = penSize;
    }

    public int getScrollX() {
        return scrollX;
    }

    public void setScrollX(int scrollX) {
        this.scrollX = scrollX;
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    /**
     * 新录制从 0 计时；画笔与滚动保持视图当前状态
     */
    public void reset() {
        currentRecordTime = 0;
    }
}

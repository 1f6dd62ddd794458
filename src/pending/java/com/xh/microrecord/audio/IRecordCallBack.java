package com.xh.microrecord.audio;

public interface IRecordCallBack {
    /**
     * @param current 已录制时长（毫秒）
     */
    void onRecordProgress(long current);
}

/*
 * Receives call results from the voice module: record inserts, result codes and signalling status
 * updates.
 */
package com.zalnerex.agora;

public interface AudioCallBack {
    void insertRecord(String channelName, String phone, long startTime, long endTime);

    void audioCallBack(int code, String channelName);

    /**
     * 更新信令状态
     */
    void updateSignalStatus(String channelName, int status);

}

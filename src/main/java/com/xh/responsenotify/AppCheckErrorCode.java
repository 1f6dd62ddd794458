/*
 * Each constant carries a fixed numeric code and a description string, read through getCode and
 * getDesc; the only constant, IllegalArgs, has code 1001.
 */
package com.xh.responsenotify;

/**
 * Error codes the receiving app returns to a notify sender through IAppMessengerCallback.onFailed.
 */
public enum AppCheckErrorCode {
    IllegalArgs(1001, "参数错误");

    private final int code;
    private final String desc;

    AppCheckErrorCode(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}

package com.xh.common.http;

/**
 * 数据回调.
 *
 * @param <T> 数据类型
 */
public abstract class DataCallback<T> {

    /**
     * 成功.
     *
     * @param data 数据
     */
    public abstract void onSuccess(T data);

    /**
     * 失败.
     *
     * @param msg 错误信息
     */
    public void onError(int code, String msg) {
        // By default a call with a code passes only the message on; override this overload to see
        // the code.
        onError(msg);
    }

    public void onError(String msg) {

    }

}

/*
 * Completion callback: onNext on success, onError with a code and message.
 */
package com.xh.common.callback;

public interface Callback {
    void onNext();

    void onError(int code, String msg);
}

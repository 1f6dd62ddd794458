/*
 * Generic result callback: success gets an untyped response, failure a message string.
 */
package com.xh.arespunc.chat.model;

public interface ModelCallBack {

    void success(Object response);

    void failed(String hint);
}

// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk): a pending request that reports through a callback.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    void setCallback(RequestCallback<T> callback);
}

/*
 * Contract for components that accept a load-more listener.
 */
package com.xh.common.adapter.listener;

public interface LoadMoreListenerImp {
    void setOnLoadMoreListener(OnLoadMoreListener listener);
}

/*
 * Single no-argument callback registered through LoadMoreListenerImp.
 */
package com.xh.common.adapter.listener;

public interface OnLoadMoreListener {
    public void onLoadMore();
}

package com.xh.common.adapter.module;

/**
 * Marks an adapter that shows a load-more footer; the adapter then owns a BaseLoadMoreModule.
 */
public interface LoadMoreModule {
}

/*
 * The footer row's view. getRootView builds one view per footer holder, and convert updates that
 * view on each bind from the module's COMPLETE, LOADING or END status.
 */
package com.xh.common.adapter.loadmore;

import android.view.View;
import android.view.ViewGroup;

import com.xh.common.adapter.viewholder.BaseViewHolder;

/**
 * The footer an adapter shows while more items can be loaded.
 */
public abstract class BaseLoadMoreView {

    public abstract View getRootView(ViewGroup parent);

    /**
     * Shows the footer for a BaseLoadMoreModule status.
     */
    public abstract void convert(BaseViewHolder holder, int status);
}

/*
 * Callback receiving the adapter, the clicked item view and its position.
 */
package com.xh.common.adapter.listener;

import android.view.View;

import com.xh.common.adapter.BaseQuickAdapter;

public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> adapter,View view,int position);
}

/*
 * Long-press callback that takes the adapter, view and position and returns a boolean.
 */
package com.xh.common.adapter.listener;

import android.view.View;

import com.xh.common.adapter.BaseQuickAdapter;

public interface OnItemLongClickListener {
    boolean onItemLongClick(BaseQuickAdapter adapter,View view,int position);
}

/*
 * Callback receiving the adapter, the clicked child view and the item position.
 */
package com.xh.common.adapter.listener;

import android.view.View;

import com.xh.common.adapter.BaseQuickAdapter;

public interface OnItemChildClickListener {
    void onItemChildClick(BaseQuickAdapter adapter,View view,int position);
}

/*
 * Contract for adapters that accept item click, item long-click and child-view click listeners.
 */
package com.xh.common.adapter.listener;

public interface BaseListenerImp {
    void setOnItemClickListener(OnItemClickListener listener);
    void setOnItemLongClickListener(OnItemLongClickListener listener);
    void setOnItemChildClickListener(OnItemChildClickListener listener);
}

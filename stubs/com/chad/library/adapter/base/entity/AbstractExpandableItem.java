// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): a row holding child rows that the adapter expands and collapses.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * Unlike the library's class, this one implements no IExpandable interface.
 */
public abstract class AbstractExpandableItem<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    public boolean isExpanded() {
        return mExpandable;
    }

    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    public List<T> getSubItems() {
        return mSubItems;
    }

    public void setSubItems(List<T> list) {
        mSubItems = list;
    }

    public abstract int getLevel();
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): a quick adapter with one layout per item type.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Picks each row's layout from its item's type through the map that addItemType fills; removing an
 * expanded item also removes its shown children and takes it out of its parent's sub items.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? item.getItemType() : -0xff;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layouts.get(viewType, -404));
    }

    @Override
    public void remove(int position) {
        if (position < 0 || position >= mData.size()) return;
        T entity = mData.get(position);
        if (entity instanceof AbstractExpandableItem && ((AbstractExpandableItem) entity).isExpanded()) {
            List children = ((AbstractExpandableItem) entity).getSubItems();
            for (int i = children == null ? 0 : children.size(); i > 0; i--) remove(position + 1);
        }
        int level = entity instanceof AbstractExpandableItem ? ((AbstractExpandableItem) entity).getLevel() : Integer.MAX_VALUE;
        for (int i = position - 1; i >= 0; i--) {
            if (mData.get(i) instanceof AbstractExpandableItem) {
                AbstractExpandableItem parent = (AbstractExpandableItem) mData.get(i);
                if (parent.getLevel() >= 0 && parent.getLevel() < level) {
                    if (parent.getSubItems() != null) parent.getSubItems().remove(entity);
                    break;
                }
            }
        }
        super.remove(position);
    }
}

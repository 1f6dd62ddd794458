// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): the quick adapter with item clicks, load-more footer and expandable rows.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int LOADING_VIEW = 0x00000222;
    private static final int LOAD_DEFAULT = 1, LOADING = 2, LOAD_FAIL = 3, LOAD_END = 4;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private SpanSizeLookup mSpanSizeLookup;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoading;
    private int mLoadStatus = LOAD_DEFAULT;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadStatus = LOAD_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        notifyItemInserted(position);
        compatibilityDataSizeChanged(1);
    }

    public void addData(T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1);
        compatibilityDataSizeChanged(1);
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyItemRangeInserted(mData.size() - newData.size(), newData.size());
        compatibilityDataSizeChanged(newData.size());
    }

    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index);
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        compatibilityDataSizeChanged(0);
        notifyItemRangeChanged(position, mData.size() - position);
    }

    private void compatibilityDataSizeChanged(int size) {
        if (mData.size() == size) notifyDataSetChanged();
    }

    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (recyclerView.getAdapter() != this) recyclerView.setAdapter(this);
    }

    public View getViewByPosition(int position, int viewId) {
        if (mRecyclerView == null) return null;
        BaseViewHolder holder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(position);
        return holder == null ? null : holder.getView(viewId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mLoading = false;
        mLoadStatus = LOAD_DEFAULT;
        if (mRecyclerView == null) mRecyclerView = recyclerView;
    }

    public void loadMoreComplete() {
        setLoadStatus(LOAD_DEFAULT);
    }

    public void loadMoreEnd() {
        setLoadStatus(LOAD_END);
    }

    /** The footer asks to be tapped to retry; it loads again only when tapped. */
    public void loadMoreFail() {
        setLoadStatus(LOAD_FAIL);
    }

    private void setLoadStatus(int status) {
        if (getLoadMoreViewCount() == 0) return;
        mLoading = false;
        mLoadStatus = status;
        notifyItemChanged(mData.size());
    }

    private int getLoadMoreViewCount() {
        return mLoadMoreListener == null || mData.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? getDefItemViewType(position) : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        if (viewType == LOADING_VIEW) {
            // A bare centered TextView with fixed texts, unlike the library's default load-more
            // view, which inflates a layout with a progress bar.
            TextView footer = new TextView(mContext);
            footer.setGravity(Gravity.CENTER);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            footer.setPadding(0, pad, 0, pad);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = (K) new BaseViewHolder(footer);
            footer.setOnClickListener(v -> {
                if (mLoadStatus == LOAD_FAIL) setLoadStatus(LOAD_DEFAULT);
            });
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
            if (mOnItemClickListener != null) {
                final K h = holder;
                holder.itemView.setOnClickListener(v -> {
                    int position = h.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) mOnItemClickListener.onItemClick(this, v, position);
                });
            }
        }
        holder.adapter = this;
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return (K) new BaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != LOADING_VIEW) {
            convert(holder, getItem(position));
            return;
        }
        if (mLoadStatus == LOAD_DEFAULT) {
            mLoadStatus = LOADING;
            if (!mLoading) {
                mLoading = true;
                // Always posted through mRecyclerView in this stub; the library calls the listener
                // directly when it has no RecyclerView.
                mRecyclerView.post(() -> mLoadMoreListener.onLoadMoreRequested());
            }
        }
        ((TextView) holder.itemView).setText(mLoadStatus == LOAD_END ? "没有更多数据"
                : mLoadStatus == LOAD_FAIL ? "加载失败，请点我重试" : "正在加载中...");
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mRecyclerView == null) mRecyclerView = recyclerView;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == LOADING_VIEW) return grid.getSpanCount();
                    return mSpanSizeLookup == null ? 1 : mSpanSizeLookup.getSpanSize(grid, position);
                }
            });
        }
    }

    public int expand(int position) {
        return expand(position, true, true);
    }

    public int expand(int position, boolean animate) {
        return expand(position, animate, true);
    }

    private int expand(int position, boolean animate, boolean notify) {
        AbstractExpandableItem expandable = expandableAt(position);
        if (expandable == null) return 0;
        if (!hasSubItems(expandable)) {
            expandable.setExpanded(true);
            notifyItemChanged(position);
            return 0;
        }
        int count = 0;
        if (!expandable.isExpanded()) {
            List list = expandable.getSubItems();
            mData.addAll(position + 1, list);
            count = recursiveExpand(position + 1, list);
            expandable.setExpanded(true);
        }
        if (notify) {
            if (animate) {
                notifyItemChanged(position);
                notifyItemRangeInserted(position + 1, count);
            } else {
                notifyDataSetChanged();
            }
        }
        return count;
    }

    private int recursiveExpand(int position, List list) {
        int count = list.size();
        int pos = position + list.size() - 1;
        for (int i = list.size() - 1; i >= 0; i--, pos--) {
            if (list.get(i) instanceof AbstractExpandableItem) {
                AbstractExpandableItem item = (AbstractExpandableItem) list.get(i);
                if (item.isExpanded() && hasSubItems(item)) {
                    List subList = item.getSubItems();
                    mData.addAll(pos + 1, subList);
                    count += recursiveExpand(pos + 1, subList);
                }
            }
        }
        return count;
    }

    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            T endItem = getItem(i + 1);
            AbstractExpandableItem expandable = expandableAt(i);
            if (expandable == null) continue;
            if (!hasSubItems(expandable)) {
                expandable.setExpanded(true);
                notifyItemChanged(i);
                continue;
            }
            expand(i, false, false);
            for (int j = i + 1; j < mData.size(); j++) {
                T item = getItem(j);
                if (item != null && item.equals(endItem)) break;
                if (item instanceof AbstractExpandableItem) expand(j, false, false);
            }
        }
    }

    public int collapse(int position) {
        return collapse(position, true);
    }

    public int collapse(int position, boolean animate) {
        AbstractExpandableItem expandable = expandableAt(position);
        if (expandable == null) return 0;
        int count = recursiveCollapse(position);
        expandable.setExpanded(false);
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    private int recursiveCollapse(int position) {
        AbstractExpandableItem expandable = expandableAt(position);
        if (expandable == null || !expandable.isExpanded() || expandable.getSubItems() == null) return 0;
        List subItems = expandable.getSubItems();
        int count = 0;
        for (int i = subItems.size() - 1; i >= 0; i--) {
            int pos = subItems.get(i) == null ? -1 : mData.indexOf(subItems.get(i));
            if (pos < 0) continue;
            count += recursiveCollapse(pos);
            mData.remove(pos);
            count++;
        }
        return count;
    }

    private AbstractExpandableItem expandableAt(int position) {
        T item = getItem(position);
        return item instanceof AbstractExpandableItem ? (AbstractExpandableItem) item : null;
    }

    private static boolean hasSubItems(AbstractExpandableItem item) {
        return item.getSubItems() != null && !item.getSubItems().isEmpty();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }
}

/*
 * A generic RecyclerView adapter. It lays out an optional header row, then either the data rows or
 * a single empty row, then an optional load-more footer. getItemCount and getItemViewType work
 * this layout out from the header count, the data size and the load-more module. onBindViewHolder
 * turns adapter positions back into data indexes by subtracting the header count. The data setters
 * replace or refill the list and call notifyDataSetChanged; setList and setNewInstance also reset
 * the footer status. Holders are built by reflection from the VH type argument, and click
 * listeners are attached when a data holder is created.
 */
package com.xh.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.adapter.listener.BaseListenerImp;
import com.xh.common.adapter.listener.OnItemChildClickListener;
import com.xh.common.adapter.listener.OnItemClickListener;
import com.xh.common.adapter.listener.OnItemLongClickListener;
import com.xh.common.adapter.module.BaseLoadMoreModule;
import com.xh.common.adapter.module.LoadMoreModule;
import com.xh.common.adapter.utils.AdapterUtilsKt;
import com.xh.common.adapter.viewholder.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * RecyclerView adapter over a list of T, one layout per item, bound in convert. Optional header
 * (above the items), empty view (instead of the items while the list is empty) and, for adapters
 * that implement LoadMoreModule, a load-more footer. Positions given to the listeners and taken by
 * getItem are indexes into data. VH is built from the item view through its (View) constructor.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH>
        implements BaseListenerImp {
    /**
     * View types for the extra rows. Data rows use type 0, so these values must stay distinct from
     * 0 and from each other.
     */
    private static final int HEADER_VIEW = 0x10000111;
    private static final int LOAD_MORE_VIEW = 0x10000222;
    private static final int EMPTY_VIEW = 0x10000555;

    private final int layoutResId;
    /**
     * Never null, because the constructor and setters replace a null list with a new ArrayList.
     * The given list itself is held, not a copy, so the caller's list and the adapter share
     * changes.
     */
    private List<T> data;
    private RecyclerView recyclerView;
    /**
     * All header views go inside this one vertical container, so the header counts as at most one
     * adapter row.
     */
    private LinearLayout headerLayout;
    /**
     * Wraps the empty view so it fills the RecyclerView. It is created once and reused by later
     * setEmptyView calls.
     */
    private FrameLayout emptyLayout;
    private View emptyView;
    private BaseLoadMoreModule loadMoreModule;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    /**
     * Ids whose views get the child click listener. The LinkedHashSet drops repeated ids and keeps
     * insertion order.
     */
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
        // Only adapters that implement LoadMoreModule get a module; for all others
        // getLoadMoreModule throws.
        if (this instanceof LoadMoreModule) {
            loadMoreModule = new BaseLoadMoreModule(this);
        }
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(VH holder, T item);

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // Unlike setNewInstance, this neither resets the footer status nor notifies the
        // RecyclerView.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public Context getContext() {
        // Works only once the adapter is attached or setRecyclerView has been called, since
        // recyclerView is set only there.
        return recyclerView.getContext();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public BaseLoadMoreModule getLoadMoreModule() {
        // The module is created only in the constructor, and only when the adapter implements
        // LoadMoreModule.
        if (loadMoreModule == null) {
            throw new IllegalStateException("Please first implements LoadMoreModule");
        }
        return loadMoreModule;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public int getItemPosition(T item) {
        // indexOf compares with equals, so the first equal item wins. The result is -1 for null or
        // for an item not in the list.
        return item == null ? -1 : data.indexOf(item);
    }

    /**
     * Adopts the given list itself as data, while setList copies into the current list.
     */
    public void setNewInstance(List<T> list) {
        data = list == null ? new ArrayList<>() : list;
        resetLoadMore();
        notifyDataSetChanged();
    }

    public void setList(Collection<? extends T> list) {
        // Skips clearing when list is data itself, because clearing first would empty the source
        // before addAll copied it.
        if (list != data) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
        }
        resetLoadMore();
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        // Refreshes every row, not just the appended range, so all rows are rebound.
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        // Notifies only when an item was actually removed; equals decides which item that is.
        if (data.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public void removeAt(int position) {
        data.remove(position);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setEmptyView(View view) {
        // The container is built on first use and kept, so later calls only swap its child.
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(view.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A view can have only one parent, so it is removed from any previous parent before being
        // added here.
        detach(view);
        emptyLayout.removeAllViews();
        emptyLayout.addView(view);
        emptyView = view;
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId) {
        // Inflates with recyclerView for layout params but without attaching, so the adapter must
        // already be attached.
        setEmptyView(LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false));
    }

    public void setHeaderView(View view) {
        // The container is built once. Each call replaces the previous header view, so only one
        // header view shows at a time.
        if (headerLayout == null) {
            headerLayout = new LinearLayout(view.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(view);
        headerLayout.removeAllViews();
        headerLayout.addView(view);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        // When no header is showing there is nothing to remove and no row count changes.
        if (getHeaderLayoutCount() > 0) {
            headerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public int getHeaderLayoutCount() {
        // Returns 1 only when the container exists and has a child, so an emptied container takes
        // no row.
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            childClickViewIds.add(id);
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    /**
     * The empty row replaces the data rows only when an empty view was set; otherwise an empty
     * list shows just the header.
     */
    private boolean showEmpty() {
        return emptyView != null && data.isEmpty();
    }

    /**
     * The footer row counts only when a module exists and its hasLoadMoreView conditions hold.
     */
    private boolean showLoadMore() {
        return loadMoreModule != null && loadMoreModule.hasLoadMoreView();
    }

    @Override
    public int getItemCount() {
        // While the empty row shows, no footer is added. For example, a header plus an empty view
        // gives 2 rows.
        if (showEmpty()) {
            return getHeaderLayoutCount() + 1;
        }
        // For example, a header, 10 items and a shown footer give 1 + 10 + 1 = 12 rows.
        return getHeaderLayoutCount() + data.size() + (showLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int header = getHeaderLayoutCount();
        // With a header present, position 0 is always the header row.
        if (position < header) {
            return HEADER_VIEW;
        }
        if (showEmpty()) {
            return EMPTY_VIEW;
        }
        // Data rows follow the header. With 1 header and 10 items, positions 1 to 10 are type 0
        // and position 11 is the footer.
        return position - header < data.size() ? 0 : LOAD_MORE_VIEW;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW:
                // Each new holder for this type reuses the same container, so it is pulled from
                // its old parent before becoming that holder's itemView.
                detach(headerLayout);
                return createBaseViewHolder(headerLayout);
            case EMPTY_VIEW:
                detach(emptyLayout);
                return createBaseViewHolder(emptyLayout);
            case LOAD_MORE_VIEW:
                // The footer view is built fresh by the module's BaseLoadMoreView for each footer
                // holder.
                return createBaseViewHolder(loadMoreModule.getLoadMoreView().getRootView(parent));
            default:
                // Only data rows get click listeners, so the header, empty and footer rows never
                // report clicks.
                VH holder = createBaseViewHolder(AdapterUtilsKt.getItemView(parent, layoutResId));
                // Listeners are bound once per holder here. A listener set after rows exist
                // reaches only holders created later.
                bindViewClickListener(holder);
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int type = holder.getItemViewType();
        // Every bind of any row type gives the module a chance to start loading; autoLoadMore
        // itself acts only on the last position.
        if (loadMoreModule != null) {
            loadMoreModule.autoLoadMore(position);
        }
        if (type == LOAD_MORE_VIEW) {
            loadMoreModule.getLoadMoreView().convert(holder, loadMoreModule.getStatus());
        } else if (type != HEADER_VIEW && type != EMPTY_VIEW) {
            // Adapter position minus the header count is the data index. For example, position 3
            // with a header binds data item 2.
            convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored for getContext, setEmptyView(int), and the module's scroll checks and posting.
        this.recyclerView = recyclerView;
    }

    private void bindViewClickListener(VH holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int position = dataPosition(holder);
                if (position >= 0) {
                    onItemClickListener.onItemClick(this, v, position);
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int position = dataPosition(holder);
                // A row without a position reports the long click as not handled.
                return position >= 0 && onItemLongClickListener.onItemLongClick(this, v, position);
            });
        }
        if (onItemChildClickListener != null) {
            // Ids that this item layout doesn't contain are skipped.
            for (int id : childClickViewIds) {
                View child = holder.itemView.findViewById(id);
                if (child != null) {
                    child.setOnClickListener(v -> {
                        int position = dataPosition(holder);
                        if (position >= 0) {
                            onItemChildClickListener.onItemChildClick(this, v, position);
                        }
                    });
                }
            }
        }
    }

    private int dataPosition(VH holder) {
        // NO_POSITION, given when RecyclerView can't report a position for the holder, becomes -1
        // so the click is ignored.
        int position = holder.getBindingAdapterPosition();
        return position == RecyclerView.NO_POSITION ? -1 : position - getHeaderLayoutCount();
    }

    private void resetLoadMore() {
        if (loadMoreModule != null) {
            loadMoreModule.reset();
        }
    }

    private static void detach(View view) {
        // Only a ViewGroup parent can drop a child; a view with no parent is left as it is.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Builds VH (the adapter's second type argument) through its (View) constructor, or through
     * (outer, View) for an inner class; a plain BaseViewHolder when that fails, e.g. for the
     * header or footer of a holder that binds views the footer lacks.
     */
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        Class<?> holderClass = holderClass();
        // Reflection is needed only for a real subclass; BaseViewHolder itself is built directly
        // below.
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                // A non-static inner class constructor takes the enclosing instance first, so this
                // adapter is passed as the outer object. If the holder is nested in a different
                // class, newInstance fails and the plain holder is used.
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                    Constructor<?> c = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                    // Makes private and package-private constructors usable too.
                    c.setAccessible(true);
                    return (VH) c.newInstance(this, view);
                }
                Constructor<?> c = holderClass.getDeclaredConstructor(View.class);
                c.setAccessible(true);
                return (VH) c.newInstance(view);
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // falls back to a plain holder
            }
        }
        return (VH) new BaseViewHolder(view);
    }

    /**
     * Walks up from the runtime class to the direct subclass of BaseQuickAdapter, whose generic
     * superclass carries the real type arguments. For example, for class A extends
     * BaseQuickAdapter<String, MyHolder>, index 1 gives MyHolder.
     */
    private Class<?> holderClass() {
        Class<?> c = getClass();
        while (c != null && c.getSuperclass() != BaseQuickAdapter.class) {
            c = c.getSuperclass();
        }
        if (c != null && c.getGenericSuperclass() instanceof ParameterizedType) {
            Type vh = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[1];
            // A generic holder such as Holder<X> is reduced to its raw class.
            if (vh instanceof ParameterizedType) {
                vh = ((ParameterizedType) vh).getRawType();
            }
            // A type variable, where the subclass leaves VH generic, is not a Class, so this
            // returns null and the plain holder is used.
            if (vh instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) vh)) {
                return (Class<?>) vh;
            }
        }
        return null;
    }
}

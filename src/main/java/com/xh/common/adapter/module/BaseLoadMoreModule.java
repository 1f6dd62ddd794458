/*
 * Holds the footer status and the switches that decide when the adapter shows the footer. The
 * adapter asks hasLoadMoreView for its row count and calls autoLoadMore on every bind. On the last
 * row, autoLoadMore sets LOADING and posts onLoadMore. The caller reports back through
 * loadMoreComplete or loadMoreEnd, which redraw only the footer row. setList and setNewInstance
 * call reset.
 */
package com.xh.common.adapter.module;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.adapter.BaseQuickAdapter;
import com.xh.common.adapter.listener.LoadMoreListenerImp;
import com.xh.common.adapter.listener.OnLoadMoreListener;
import com.xh.common.adapter.loadmore.BaseLoadMoreView;

/**
 * Load-more footer state of one adapter. The footer shows once a listener is set, loading is
 * enabled and the adapter holds data; binding it (the list scrolled to its end) asks for the next
 * page while the state is COMPLETE. The caller answers with loadMoreComplete or loadMoreEnd.
 */
public class BaseLoadMoreModule implements LoadMoreListenerImp {
    public static final int COMPLETE = 0;
    public static final int LOADING = 1;
    public static final int END = 2;

    private final BaseQuickAdapter<?, ?> adapter;
    private OnLoadMoreListener listener;
    /**
     * Only COMPLETE allows a new request. LOADING blocks repeat requests, and END stops loading
     * until reset.
     */
    private int status = COMPLETE;
    private boolean enableLoadMore;
    private boolean autoLoadMore = true;
    private boolean enableLoadMoreIfNotFullPage = true;
    /**
     * The default footer is read from the shared config when the module is constructed.
     */
    private BaseLoadMoreView loadMoreView = LoadMoreModuleConfig.getDefLoadMoreView();

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
        // Setting a listener turns loading on, which may add the footer row.
        setEnableLoadMore(true);
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public void setEnableLoadMore(boolean enable) {
        boolean had = hasLoadMoreView();
        enableLoadMore = enable;
        // Notifies only when the footer row appears or disappears, since only that changes the
        // item count.
        if (had != hasLoadMoreView()) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public boolean isEnableLoadMoreIfNotFullPage() {
        return enableLoadMoreIfNotFullPage;
    }

    public void setEnableLoadMoreIfNotFullPage(boolean enable) {
        enableLoadMoreIfNotFullPage = enable;
    }

    public BaseLoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    public int getStatus() {
        return status;
    }

    public boolean hasLoadMoreView() {
        // There is never a footer over an empty list, so the empty view or nothing follows the
        // header.
        return listener != null && enableLoadMore && !adapter.getData().isEmpty();
    }

    private int getLoadMoreViewPosition() {
        // The footer's adapter position comes after the header and all data rows, for example 1 +
        // 10 = 11.
        return adapter.getHeaderLayoutCount() + adapter.getData().size();
    }

    public void loadMoreComplete() {
        setStatus(COMPLETE);
    }

    public void loadMoreEnd() {
        setStatus(END);
    }

    public void reset() {
        // Sets the field without notifying; both callers notify the whole adapter right after.
        status = COMPLETE;
    }

    /**
     * Called when the footer is bound, i.e. the list has reached its end.
     */
    public void autoLoadMore(int position) {
        // Only the last position triggers a request. With 12 rows, only binding position 11 asks
        // for more, and never again before the status returns to COMPLETE.
        if (!autoLoadMore || !hasLoadMoreView() || status != COMPLETE
                || position < adapter.getItemCount() - 1) {
            return;
        }
        RecyclerView recyclerView = adapter.getRecyclerView();
        // With this option off, a list that fits on screen and can't scroll either way does not
        // request more.
        if (!enableLoadMoreIfNotFullPage && recyclerView != null
                && !recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1)) {
            return;
        }
        status = LOADING;
        if (recyclerView != null) {
            // Posting moves the callback out of the bind pass, so the listener can change the data
            // and notify the adapter.
            recyclerView.post(() -> listener.onLoadMore());
        } else {
            listener.onLoadMore();
        }
    }

    private void setStatus(int status) {
        // While no footer shows, status changes are dropped, so the status keeps its old value.
        if (!hasLoadMoreView()) {
            return;
        }
        this.status = status;
        adapter.notifyItemChanged(getLoadMoreViewPosition());
    }
}

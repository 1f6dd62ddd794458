/*
 * RecyclerView that wraps any adapter set on it in a BaseRecycleAdapter so header views can sit
 * above the items. It listens to the original adapter and relays each change to the wrapper with
 * positions moved down by the current header count, because the RecyclerView only observes the
 * wrapper. On a full data-set change it also tells the optional BaseRecycleViewCall whether the
 * original adapter is empty.
 */
package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecycleView extends ObserveScrollStateRecyclerView {
    BaseRecycleAdapter baseRecycleAdapter;
    BaseRecycleViewCall recycleViewCall;

    public interface BaseRecycleViewCall {
        /**
         * 数据发生改变
         */
        void onDataChange(boolean isEmpty);
    }

    public void setRecycleViewCall(BaseRecycleViewCall recycleViewCall) {
        this.recycleViewCall = recycleViewCall;
    }

    public BaseRecycleView(Context context) {
        super(context);
    }

    public BaseRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A fresh wrapper is built on every call, so headers added to an earlier wrapper are not
        // kept; addHeadView and removeHeadView need this call first, since the wrapper is created
        // here.
        baseRecycleAdapter = new BaseRecycleAdapter(adapter);
        super.setAdapter(baseRecycleAdapter);
        // The adapter must be non-null here; without this observer, changes in the original
        // adapter would never reach the wrapper the RecyclerView draws from.
        adapter.registerAdapterDataObserver(new BaseAdapterDataObserver());
    }

    public void addHeadView(View view) {
        baseRecycleAdapter.addHeadView(view);
    }

    public void removeHeadView(View view) {
        baseRecycleAdapter.removeHeadView(view);
    }

    class BaseAdapterDataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            // Emptiness is judged on the original adapter alone, headers excluded; range events do
            // not trigger this callback.
            if (recycleViewCall != null)
                recycleViewCall.onDataChange(baseRecycleAdapter.adapter.getItemCount() == 0);
            baseRecycleAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            baseRecycleAdapter.notifyItemRangeChanged(plusHeadViewSize(positionStart), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            // The payload is not passed on, so affected holders get a full rebind.
            onItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            baseRecycleAdapter.notifyItemRangeInserted(plusHeadViewSize(positionStart), itemCount);
        }

        private int plusHeadViewSize(int position) {
            // E.g. with 1 header, original position 0 becomes 1.
            return position + baseRecycleAdapter.getHeadViewSize();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            baseRecycleAdapter.notifyItemRangeRemoved(plusHeadViewSize(positionStart), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Only single-item moves are relayed, so itemCount is not used.
            baseRecycleAdapter.notifyItemMoved(plusHeadViewSize(fromPosition), plusHeadViewSize(toPosition));
        }
    }
}

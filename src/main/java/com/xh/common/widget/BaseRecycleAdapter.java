/*
 * Wraps another adapter and places a list of header views before its items. Positions below the
 * header count use TYPE_HEAD_VIEW, and all later positions are shifted down by the header count
 * and forwarded to the wrapped adapter for view type, holder creation and binding. Each header is
 * shown inside a container inflated from item_head_view and is moved into whichever holder binds
 * its position.
 */
package com.xh.common.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.R;

import java.util.ArrayList;
import java.util.List;

public class BaseRecycleAdapter extends RecyclerView.Adapter {
    /**
     * Wrapped adapter whose position 0 appears right after the last header.
     */
    RecyclerView.Adapter adapter;
    List<View> headViewList = new ArrayList<>();


    public BaseRecycleAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public int getHeadViewSize() {
        return headViewList.size();
    }

    public void addHeadView(View view) {
        // A view already in the list is ignored; a new header goes at the end, so the notified
        // position is the new last index, e.g. the third header notifies position 2.
        if (headViewList.indexOf(view) != -1) return;
        headViewList.add(view);
        notifyItemInserted(headViewList.indexOf(view));
    }

    public void removeHeadView(View view) {
        // The index is read before removal so notifyItemRemoved gets the position the header held.
        int indexOf = headViewList.indexOf(view);
        if (indexOf==-1) return;
        headViewList.remove(view);
        notifyItemRemoved(indexOf);
    }


    /**
     * All headers share this type, so the wrapped adapter's own types must not use this value or
     * its items would be routed here.
     */
    static final int TYPE_HEAD_VIEW = -2333;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD_VIEW) {
            // Inflated without a parent; onBindViewHolder casts the root to ViewGroup, so this
            // layout's root must be one.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head_view, null);
            return new ViewHolderHeadView(view);
        } else
            return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A header view may still be attached to another recycled holder. It is detached first so
        // addView does not throw, and the header this holder showed before is taken out.
        if (position < headViewList.size()) {
            ViewGroup itemView = ((ViewGroup) holder.itemView);
            int indexOf = itemView.indexOfChild(headViewList.get(position));
            // This holder already shows this header, so binding is skipped.
            if (indexOf != -1) return;
            View view = headViewList.get(position);
            if (view.getParent() != null) ((ViewGroup)view.getParent()).removeView(view);
            itemView.removeAllViews();
            itemView.addView(view);
        } else {
            // E.g. with 2 headers, wrapped position = 5 - 2 = 3.
            position = position - headViewList.size();
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null wrapped adapter counts as zero items, leaving only the headers.
        return (adapter != null ? adapter.getItemCount() : 0) + headViewList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headViewList.size()) return TYPE_HEAD_VIEW;
        else {
            // Same shift as binding: with 1 header, position 4 asks the wrapped adapter for
            // position 3.
            return adapter.getItemViewType(position - headViewList.size());
        }
    }

    class ViewHolderHeadView extends RecyclerView.ViewHolder {
        public ViewHolderHeadView(View view) {
            super(view);
        }
    }
}

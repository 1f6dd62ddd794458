/*
 * Builds the footer in code as a centered row: a spinner at child index 0 and a text view at index
 * 1. convert finds both by those indexes and sets their visibility and text from the module's
 * status.
 */
package com.xh.common.adapter.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xh.common.adapter.module.BaseLoadMoreModule;
import com.xh.common.adapter.viewholder.BaseViewHolder;

/**
 * A spinner with "加载中..." while loading and "没有更多了" at the end; empty when complete.
 */
public class SimpleLoadMoreView extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels. At density 2.0 the padding is 24 px and the spinner 48 px
        // square.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progress = new ProgressBar(parent.getContext());
        progress.setLayoutParams(new LinearLayout.LayoutParams(pad * 2, pad * 2));
        root.addView(progress);
        root.addView(new TextView(parent.getContext()));
        return root;
    }

    @Override
    public void convert(BaseViewHolder holder, int status) {
        ViewGroup root = (ViewGroup) holder.itemView;
        // Relies on the child order set up in getRootView, so the two methods must change
        // together.
        TextView text = (TextView) root.getChildAt(1);
        root.getChildAt(0).setVisibility(status == BaseLoadMoreModule.LOADING ? View.VISIBLE : View.GONE);
        text.setText(status == BaseLoadMoreModule.LOADING ? "加载中..."
                : status == BaseLoadMoreModule.END ? "没有更多了" : "");
        // INVISIBLE hides the footer while COMPLETE but keeps its space in the layout.
        root.setVisibility(status == BaseLoadMoreModule.COMPLETE ? View.INVISIBLE : View.VISIBLE);
    }
}

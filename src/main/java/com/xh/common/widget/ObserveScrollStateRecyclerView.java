/*
 * A list view that hides the soft keyboard as soon as the user starts dragging it. Every
 * constructor chains to the three-argument one, which registers the nested listener once per view.
 */
package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.util.InputMethodUtils;

/**
 * 监听滚动状态
 */
public class ObserveScrollStateRecyclerView extends RecyclerView {

    public ObserveScrollStateRecyclerView(Context context) {
        this(context, null);
    }

    public ObserveScrollStateRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObserveScrollStateRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registered at construction; other scroll listeners added later run alongside it.
        this.addOnScrollListener(new OnScrollListener());

    }

    /**
     * It is public and static, so it can also be added to any other RecyclerView. It reacts only
     * to a finger drag, not to settling or flinging.
     */
    public static class OnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                InputMethodUtils.hideKeyBoard(recyclerView);
            }
        }
    }

}

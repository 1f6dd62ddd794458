/*
 * RecyclerView for the contact list that registers itself with an AbstractContactListAdapter as
 * its recycle helper. It reports two events to optional callbacks: every touch-down, and
 * scroll-state changes that happen while the list cannot scroll further up. Callbacks are plain
 * fields set through setters, and the scroll callback is wired by adding a scroll listener at the
 * moment it is set.
 */
package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.contact.index.interfaces.ContactListAdapterInterface;
import com.xh.arespunc.contact.index.model.AbstractContactListAdapter;

public class ContactRecycleView extends InterceptorEventRecycleView implements ContactListAdapterInterface.AdapterRecycleHelper {

    final String TAG = "ContactRecycleView";

    /**
     * Negative direction for canScrollVertically means upward, so a false result means the list is
     * already at its top.
     */
    final int DIRECTION = -1;
    RecycleOnScrollCall recycleOnScrollCall;
    ITouchDispatchCall iTouchDispatchCall;

    public ContactRecycleView(Context context) {
        super(context);
    }

    public ContactRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        if (adapter instanceof AbstractContactListAdapter) {
            ((AbstractContactListAdapter) adapter).setAdapterRecycleHelper(this);
        }
        // Applied on every setAdapter call together with turning off overscroll glow, keeping up
        // to 50 off-screen item views cached.
        setItemViewCacheSize(50);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first, then the touch-down callback fires whether or not anything
        // consumed it, and the original result is returned unchanged.
        boolean flag = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (iTouchDispatchCall != null) {
                iTouchDispatchCall.onRecycleEventDown();
            }

        }
        return flag;
    }

    public void setRecycleOnScrollCall(RecycleOnScrollCall recycleOnScrollCall) {
        this.recycleOnScrollCall = recycleOnScrollCall;
        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(!ViewCompat.canScrollVertically(recyclerView, DIRECTION)){
                    // Reads the field at the moment the state changes, so the callback in effect
                    // is the most recently set one.
                    ContactRecycleView.this.recycleOnScrollCall.onScrollToTop();
                }
            }
        });
    }

    public ITouchDispatchCall getiTouchDispatchCall() {
        return iTouchDispatchCall;
    }

    public void setiTouchDispatchCall(ITouchDispatchCall iTouchDispatchCall) {
        this.iTouchDispatchCall = iTouchDispatchCall;
    }

    public interface RecycleOnScrollCall{
        void onScrollToTop();
    }


    public interface ITouchDispatchCall{
        void onRecycleEventDown();
    }
}

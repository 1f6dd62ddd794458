/*
 * Keeps the open row in a static weak reference shared by every instance. When a row reports that
 * it opened, the row remembered before is closed and this one takes its place.
 */
package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.xh.common.widget.swipe.SwipeItemLayout;

import java.lang.ref.WeakReference;

/**
 * Swipe row of the contact and chat lists; only one of them is open at a time.
 */
public class SwipeMenuView extends SwipeItemLayout {
    /**
     * Weak, so a row whose list is gone can still be collected.
     */
    private static WeakReference<SwipeMenuView> openView = new WeakReference<>(null);

    public interface SwipeMenuListener {
        void onClose();
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuViewEnable(boolean enable) {
        setSwipeEnable(enable);
    }

    /**
     * Closes the menu, then calls the listener.
     */
    public void setSwipeMenuListener(SwipeMenuListener listener) {
        close(listener::onClose);
    }

    @Override
    protected void onStateChanged(boolean open) {
        SwipeMenuView previous = openView.get();
        if (open && previous != null && previous != this) {
            // The reference changes only on opening; a row that closes stays recorded until
            // another one opens.
            previous.close();
        }
        if (open) {
            openView = new WeakReference<>(this);
        }
        super.onStateChanged(open);
    }
}

/*
 * Image view with two custom drawable states, onSelect and onSelectLock, for use with a state-list
 * drawable. Each setter refreshes the drawable state so the image switches right away. A click
 * flips onSelect unless the view is not visible or is locked, and when both flags are set only the
 * lock state is exposed.
 */
package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.xh.arespunc.R;

public class CheckView extends ImageView {
    boolean onSelect;
    boolean onSelectLock;

    public boolean isOnSelect() {
        return onSelect;
    }

    public boolean isOnSelectLock() {
        return onSelectLock;
    }

    public void setOnSelectLock(boolean onSelectLock) {
        this.onSelectLock = onSelectLock;
        refreshDrawableState();
    }

    public void setOnSelect(boolean onSelect) {
        this.onSelect = onSelect;
        refreshDrawableState();
    }

    public CheckView(Context context) {
        super(context);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (onSelectLock) {
            // One extra slot is reserved for the custom state merged in below; the lock takes
            // precedence, so both flags true gives only onSelectLock.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, new int[]{R.attr.onSelectLock});
            return drawableState;
        } else if (onSelect) {
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, new int[]{R.attr.onSelect});
            return drawableState;
        } else
            return super.onCreateDrawableState(extraSpace);
    }

    @Override
    public boolean performClick() {
        // Invisible, gone or locked views return false without toggling or calling the click
        // listener.
        if (getVisibility() != View.VISIBLE) return false;
        if (onSelectLock) return false;
        // Toggled before super.performClick so the listener already sees the new value.
        setOnSelect(!isOnSelect());
        return super.performClick();
    }
}

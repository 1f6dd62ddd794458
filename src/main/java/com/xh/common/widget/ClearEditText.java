/*
 * Keeps the end compound drawable in step with focus, text and enabled state through
 * updateClearIcon, which runs from the constructor and on every focus or text change. The touch
 * handler reacts to whichever end drawable is showing. Subclasses react to a clear by overriding
 * onClear.
 */
package com.xh.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Edit text with a clear icon at its end, shown while it has focus and text. Tapping the icon
 * empties the text and calls the clear listener.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;
    private ClearClickListener clearListener;

    public interface ClearClickListener {
        void onClear();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 of the relative array is the end drawable, so one given in the layout becomes
        // the clear icon.
        clearDrawable = getCompoundDrawablesRelative()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            int size = (int) (getTextSize() * 1.2f);
            // setCompoundDrawablesRelative draws with the drawable's own bounds, so the fallback
            // needs them set: a 40 px text size gives a 48 px square.
            clearDrawable.setBounds(0, 0, size, size);
        }
        updateClearIcon();
    }

    public void setClearListener(ClearClickListener listener) {
        clearListener = listener;
    }

    private void updateClearIcon() {
        // onTextChanged and onFocusChanged can run from the superclass constructor, before
        // clearDrawable is assigned.
        if (clearDrawable == null) {
            return;
        }
        Drawable[] d = getCompoundDrawablesRelative();
        boolean show = hasFocus() && length() > 0 && isEnabled();
        // The start, top and bottom drawables are passed back unchanged.
        setCompoundDrawablesRelative(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    protected void onClear() {
        if (clearListener != null) {
            clearListener.onClear();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingEnd()) {
            setText("");
            onClear();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }
}

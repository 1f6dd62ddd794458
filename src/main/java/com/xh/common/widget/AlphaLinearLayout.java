/*
 * Derives the alpha from both states whenever either one changes, so one call never overrides the
 * other.
 */
package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Linear layout that fades while pressed and stays faded while disabled.
 */
public class AlphaLinearLayout extends LinearLayout {

    public AlphaLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateAlpha() {
        // Disabled wins: a pressed but disabled layout stays at 0.3, an enabled pressed one goes
        // to 0.4, and any other case is 1.
        setAlpha(!isEnabled() ? 0.3f : isPressed() ? 0.4f : 1f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateAlpha();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        updateAlpha();
    }
}

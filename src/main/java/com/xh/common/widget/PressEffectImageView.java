/*
 * Sets the alpha straight from the pressed state on every change: half while pressed, full
 * otherwise, overriding any alpha set elsewhere.
 */
package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image button that fades while pressed.
 */
public class PressEffectImageView extends AppCompatImageView {

    public PressEffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.5f : 1f);
    }
}

/*
 * ConstraintLayout that gives press and disabled feedback by changing the alpha of its direct
 * children rather than its own. A press sets the children to touchAlpha and an up or cancel
 * restores 1; disabling sets disabledAlpha when useEnable is on. The three values come from the
 * AlphaView styleable, defaulting to 0.4, 0.3 and true. Press dimming happens only while enabled
 * and after a non-null listener is passed to setOnClickListener.
 */
package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xh.arespunc.R;

public class AlphaConstraintLayout extends ConstraintLayout {
    private boolean isEnable = true;
    private float touchAlpha;
    private float disabledAlpha;
    private boolean isUseEnable;
    private boolean isClickAble;

    public AlphaConstraintLayout(Context context) {
        super(context);
        init(context, null);
    }

    public AlphaConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AlphaConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null attrs, so every value falls back to its
        // default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlphaView);
        touchAlpha = typedArray.getFloat(R.styleable.AlphaView_touchAlpha, 0.4f);
        disabledAlpha = typedArray.getFloat(R.styleable.AlphaView_android_disabledAlpha, 0.3f);
        isUseEnable = typedArray.getBoolean(R.styleable.AlphaView_useEnable, true);
        typedArray.recycle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        isEnable = enabled;
        // With useEnable off, disabling still stops press dimming in onTouchEvent but leaves alpha
        // unchanged.
        if (isUseEnable) {
            if (enabled) {
                setChildAlpha(1);
            } else
                setChildAlpha(disabledAlpha);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        // Setting a null listener turns press dimming off again.
        isClickAble = l != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnable) return super.onTouchEvent(event);
        if (!isClickAble) return super.onTouchEvent(event);
        // Masked action strips pointer-index bits; move events leave alpha as it is.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setChildAlpha(touchAlpha);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setChildAlpha(1f);
                break;
        }
        // The event always reaches the superclass, so click handling is unaffected by the alpha
        // changes.
        return super.onTouchEvent(event);
    }

    private void setChildAlpha(float alpha) {
        // Only direct children are set, but a child's alpha applies to everything it draws, so
        // nested views dim with it.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.setAlpha(alpha);
        }
    }
}

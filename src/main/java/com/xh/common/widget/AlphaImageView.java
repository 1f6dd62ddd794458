/*
 * Image view that gives press and disabled feedback by changing its own alpha. A press sets
 * touchAlpha and an up or cancel restores 1; disabling sets disabledAlpha when useEnable is on.
 * Values come from the AlphaView styleable with defaults 0.4, 0.3 and true, and press dimming runs
 * only while enabled and after a non-null click listener is set.
 */
package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.xh.arespunc.R;

public class AlphaImageView extends AppCompatImageView {
    private boolean isEnable = true;
    private float touchAlpha;
    private float disabledAlpha;
    private boolean isUseEnable;
    private boolean isClickAble;

    public AlphaImageView(Context context) {
        super(context);
        init(context, null);
    }

    public AlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AlphaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlphaView);
        touchAlpha = typedArray.getFloat(R.styleable.AlphaView_touchAlpha, 0.4f);
        disabledAlpha = typedArray.getFloat(R.styleable.AlphaView_android_disabledAlpha, 0.3f);
        isUseEnable = typedArray.getBoolean(R.styleable.AlphaView_useEnable, true);
        typedArray.recycle();
    }

    public void setDisabledAlpha(float disabledAlpha) {
        // Only stored: a view that is already disabled keeps its old alpha until setEnabled(false)
        // is called again.
        this.disabledAlpha = disabledAlpha;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        isEnable = enabled;
        // With useEnable off, the enabled flag still gates press feedback but alpha is not
        // touched.
        if (isUseEnable) {
            if (enabled) {
                setAlpha(1);
            } else
                setAlpha(disabledAlpha);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        // Press dimming depends on this flag, so a null listener turns it off.
        isClickAble = l != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnable) return super.onTouchEvent(event);
        if (!isClickAble) return super.onTouchEvent(event);
        // Masked action; moves leave alpha unchanged.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(touchAlpha);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setAlpha(1);
                break;
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Text view that gives press and disabled feedback by changing its own alpha, the same way as the
 * image variant. Press sets touchAlpha, up or cancel restores 1, and disabling sets disabledAlpha
 * when useEnable is on. Defaults from the AlphaView styleable are 0.4, 0.3 and true; press dimming
 * needs the view enabled and a non-null click listener.
 */
package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.xh.arespunc.R;

public class AlphaTextView extends AppCompatTextView {
    private boolean isEnable = true;
    private float touchAlpha;
    private float disabledAlpha;
    private boolean isUseEnable;
    private boolean isClickAble;

    public AlphaTextView(Context context) {
        super(context);
        init(context, null);
    }

    public AlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AlphaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        isEnable = enabled;
        // When useEnable is false, disabling only blocks press feedback and keeps the current
        // alpha.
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
        // A null listener disables press dimming.
        isClickAble = l != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnable) return super.onTouchEvent(event);
        if (!isClickAble) return super.onTouchEvent(event);
        // Compares the raw action, so an event carrying pointer-index bits matches neither case
        // and alpha stays as it was.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(touchAlpha);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setAlpha(1);
                break;
        }
        // The superclass still gets every event, so clicks fire normally.
        return super.onTouchEvent(event);
    }
}

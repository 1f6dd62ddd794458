/*
 * Measures a text view normally, then re-measures it as a square when its text is exactly one
 * character long.
 */
package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MsgCounter extends AppCompatTextView {

    public MsgCounter(Context context) {
        super(context);
    }

    public MsgCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgCounter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        String string = getText().toString();
        // Example: a 30×40 measurement gives h = 40 and w = 40, so the view becomes exactly 40×40.
        // If height is over 100, width stands in for it: 30×120 becomes 30×30.
        if (string.length() == 1) {
            int h = height > 100 ? width : height;
            int w = width > h ? width : h;
            int measureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            super.onMeasure(measureSpec, measureSpec);
        }
    }
}

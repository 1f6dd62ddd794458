package com.pelnotor.xh_handwriting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 承载手写板的滚动容器
 */
public class HandScrollView extends ScrollView {
    public HandScrollView(Context context) {
        super(context);
    }

    public HandScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

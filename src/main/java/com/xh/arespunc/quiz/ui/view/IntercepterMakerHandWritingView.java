/*
 * A MakerHandWritingView subclass that passes its two constructors' arguments to the parent and
 * adds no behavior of its own.
 */
package com.xh.arespunc.quiz.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.xh.player.widget.MakerHandWritingView;

public class IntercepterMakerHandWritingView extends MakerHandWritingView {
    public IntercepterMakerHandWritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntercepterMakerHandWritingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

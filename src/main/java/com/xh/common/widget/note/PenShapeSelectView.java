/*
 * Adds no behaviour to AppCompatImageView; it gives the line shape choices their own type, and
 * only its XML constructor is declared.
 */
package com.xh.common.widget.note;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A line shape choice of the line-type popup; its tag is the DrawType it stands for.
 */
public class PenShapeSelectView extends AppCompatImageView {

    public PenShapeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Adds no behaviour to AppCompatImageView; it gives the pen colour choices their own type, and
 * only its XML constructor is declared.
 */
package com.xh.common.widget.note;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A pen colour choice of the line-type popup; selected shows the chosen colour.
 */
public class PenColorSelectView extends AppCompatImageView {

    public PenColorSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Adds no behaviour to AppCompatTextView; only the constructor used for XML inflation is declared.
 */
package com.xh.common.widget.popmenu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One option of a menu.
 */
public class OptionItemView extends AppCompatTextView {

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

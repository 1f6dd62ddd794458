/*
 * Adds no behaviour to HandWritingView; the two-argument constructor lets it be inflated from
 * layout XML.
 */
package com.xh.sync.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelnotor.xh_handwriting.HandWritingView;

/**
 * Note board; the note screen drives it as a plain handwriting view.
 */
public class SmartHandWritingView extends HandWritingView {
    public SmartHandWritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

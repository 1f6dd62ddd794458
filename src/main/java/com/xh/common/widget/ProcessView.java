/*
 * Adds nothing to ProgressBar; its one constructor is the one layout inflation uses.
 */
package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning indicator shown while a message or file is being sent or loaded.
 */
public class ProcessView extends ProgressBar {

    public ProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

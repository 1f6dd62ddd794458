/*
 * Adds nothing to PhotoViewPager; it is a separate type declaring only the constructor that XML
 * inflation uses.
 */
package com.xh.common.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.xh.common.widget.PhotoViewPager;

/**
 * The pager of the image preview screen.
 */
public class CameraHackyViewPager extends PhotoViewPager {

    public CameraHackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.pelnotor.xh_handwriting;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Handwriting layer over a document that scrolls and zooms under it: strokes follow the
 * document's scroll offset and scale.
 */
public class ScrollHandWritingView extends HandWritingView {
    private int mTotalHeight;
    private int mCourseType;

    public ScrollHandWritingView(Context context) {
        super(context);
    }

    public ScrollHandWritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollHandWritingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getOffsetX() {
        return mOffsetX;
    }

    public int getOffsetY() {
        return mOffsetY;
    }

    /**
     * Height of the whole document in stroke units; scrolling stops at its end.
     */
    public void initPdfTotalHeight(int pdfHeight) {
        mTotalHeight = pdfHeight;
    }

    /**
     * 1: the document zooms about the view's pivot, which keeps the offsets; 0: it zooms from the
     * top left, so the offsets scale with it.
     */
    public void setCourseType(int courseType) {
        mCourseType = courseType;
    }

    public void onScale(float scale) {
        if (scale <= 0) return;
        if (mCourseType == 0) {
            float k = scale / getStrokesScaleOffset();
            mOffsetX = Math.round(mOffsetX * k);
            mOffsetY = Math.round(mOffsetY * k);
        }
        setStrokesScaleOffset(scale);
    }

    /**
     * Moves the strokes with the document by (moveX, moveY) screen pixels.
     */
    public void scroll(int moveX, int moveY) {
        mOffsetX += moveX;
        mOffsetY += moveY;
        if (mTotalHeight > 0) {
            int min = Math.min(0, getHeight() - Math.round(mTotalHeight * getStrokesScaleOffset()));
            mOffsetY = Math.max(min, Math.min(0, mOffsetY));
        }
        redraw();
    }
}

/*
 * Relative layout that draws a white rule-of-thirds grid over its children when enabled:
 * dispatchDraw paints the children first, then two vertical and two horizontal lines, and showLine
 * toggles the flag and requests a redraw.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CameraGridLayout extends RelativeLayout {

    /**
     * The grid is drawn by default until showLine(false) is called.
     */
    private boolean showLine = true;
    private Paint mPaint;

    public CameraGridLayout(Context context) {
        super(context);
        initPaint();
    }

    public CameraGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CameraGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(0xffffffff);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showLine) {
            int width = this.getMeasuredWidth();
            int height = this.getMeasuredHeight();
            // Integer division: a 1080x1920 view gives lines at x=360,720 and y=640,1280, and any
            // leftover pixels fall into the last cell.
            int gridWidth = width / 3;
            int gridHeight = height / 3;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(i * gridWidth, 0, i * gridWidth, height, mPaint);
                canvas.drawLine(0, i * gridHeight, width, i * gridHeight, mPaint);
            }
        }
    }

    public void showLine(boolean show) {
        showLine = show;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }
}

/*
 * Image view that draws a progress arc over its image. Progress 0 to 100 is multiplied by 3.6 to
 * get the sweep in degrees, starting at angle 0, the right side of the oval. onLayout sets the
 * arc's oval inset by the stroke width, and onDraw draws the arc after the image; updateProcess
 * triggers a redraw only when the value changes.
 */
package com.xh.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleDownLoadView extends ImageView {
    /**
     * Progress in percent, not degrees.
     */
    float process = 0;// 0 - 100 of 360
    Paint paint = new Paint();
    RectF rectF = new RectF();
    float paintWidth = 2;
    /**
     * Converts percent to degrees: 25 gives 90, 100 gives 360.
     */
    double sweepFactor = 3.6f;
    /**
     * Returned by getColor, but the paint stays gray until setColor is called.
     */
    int color = 0xffffffff;


    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void updateProcess(float process) {
        // Reaching 100 resets to 0, so a finished download draws no arc.
        if (process == 100) process = 0;
        if (this.process == process) return;
        this.process = process;
        // postInvalidate lets this be called from a background thread.
        postInvalidate();
    }

    public CircleDownLoadView(Context context) {
        super(context);
        init();
    }


    public CircleDownLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleDownLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setColor(Color.GRAY);//灰色
        paint.setStyle(Paint.Style.STROKE);//空心
        paint.setStrokeWidth(paintWidth);//画笔宽度
        paint.setDither(true);//防抖动
        paint.setAntiAlias(true);//抗锯齿
        setWillNotDraw(false);//让view 执行onDraw
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float paintWidth1 = paintWidth;
        // Coordinates are local to the view: a 48x48 view with stroke width 2 gives an oval from 2
        // to 46 on both axes.
        rectF.left = paintWidth1;
        rectF.right = right - left - paintWidth1;
        rectF.top = paintWidth1;
        rectF.bottom = bottom - top - paintWidth1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(rectF, 0, (float) (process * sweepFactor), false, paint);
    }

}

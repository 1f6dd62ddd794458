/*
 * Draws a small preview of a stroke style across the view's full width at mid-height: an S-shaped
 * wave, a straight line, dashed forms of both, or an arrow. Callers set the color and the DrawType
 * through the setters, and each setter invalidates so the next draw picks up the change. On each
 * pass, draw refreshes one reused Paint, clears one reused Path and renders the chosen shape.
 */
package com.xh.handwritetoolview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.pelnotor.xh_handwriting.DrawType;

public class LineTypeView extends View {

    private Paint paint;
    private Path path;
    private DrawType drawType;
    /**
     * DASH and DASHLINE both use this effect: 5 px drawn, then a 3 px gap, repeated from phase 0.
     */
    private PathEffect mDashPathEffect;
    private int color;

    public LineTypeView(Context context) {
        super(context);
        init();
    }

    public LineTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Makes all drawing of this view go through a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        drawType = DrawType.CURVE;
        color= Color.parseColor("#006FFF");
        mDashPathEffect = new DashPathEffect(new float[]{5, 3, 5, 3}, 0);
    }

    /**
     * Sets both values and triggers a single redraw.
     */
    public void setParams(int color,DrawType drawType) {
        this.color=color;
        this.drawType = drawType;
        invalidate();
    }
    public void setColor(int color) {
        this.color=color;
        invalidate();
    }
    /**
     * Takes a color resource id, such as the one ColorType.getColor returns, and resolves it to an
     * ARGB value before storing it.
     */
    public void setColorResource(int color) {
        this.color=getResources().getColor(color);
        invalidate();
    }

    public void setDrawType(DrawType drawType) {
        this.drawType = drawType;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Runs first, so the background is drawn under the preview.
        super.draw(canvas);
        int height = getHeight();
        int width = getWidth();
        initPaint();
        // drawType must not be null, because a switch on a null enum throws NullPointerException;
        // a constant with no case here goes to default and draws nothing.
        switch (drawType) {
            case CURVE:
                initPath();
                paint.setPathEffect(null);
                // Two quadratic curves meet at the centre, with control points a quarter-height
                // above the top and below the bottom, forming one wave. For example, with width
                // 100 and height 40 the first curve runs from (0,20) via (25,-10) to (50,20), and
                // the second from there via (75,50) to (100,20); all coordinates use integer
                // division.
                path.moveTo(0, height / 2);
                path.quadTo(width / 4, -height / 4, width / 2, height / 2);
                canvas.drawPath(path, paint);
                path.moveTo(width / 2, height / 2);
                path.quadTo(width * 3 / 4, height * 5 / 4, width, height / 2);
                canvas.drawPath(path, paint);
                break;
            case LINE:
                paint.setPathEffect(null);
                canvas.drawLine(0, height / 2, width, height / 2, paint);
                break;
            case DASH:
                initPath();
                paint.setPathEffect(mDashPathEffect);
                path.moveTo(0, height / 2);
                path.quadTo(width / 4, -height / 4, width / 2, height / 2);
                canvas.drawPath(path, paint);
                path.moveTo(width / 2, height / 2);
                path.quadTo(width * 3 / 4, height * 5 / 4, width, height / 2);
                canvas.drawPath(path, paint);
                break;
            case DASHLINE:
                paint.setPathEffect(mDashPathEffect);
                canvas.drawLine(0, height / 2, width, height / 2, paint);
                break;
            case ARROW:
                // Style change lasts only for this draw; initPaint restores STROKE on the next one.
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setPathEffect(null);
                initPath();
                path.moveTo(0, height / 2);
                // The shaft stops 2 dp short of the right edge, so its end lies inside the arrow
                // head.
                path.lineTo(width - dp2px(2), height / 2);
                canvas.drawPath(path, paint);
                path.reset();
                // This second Paint keeps the default FILL style and fills the head triangle,
                // whose tip is at the right edge and whose base is 8 dp back and 6 dp tall.
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setStrokeWidth(dp2px(1));
                p.setColor(color);
                path.moveTo(width, height / 2);
                path.lineTo(width - dp2px(8), height / 2 - dp2px(3));
                path.lineTo(width - dp2px(8), height / 2 + dp2px(3));
                path.close();
                canvas.drawPath(path, p);
                break;
                default:
                    break;
        }
    }

    /**
     * Converts dp to pixels for this display; the int cast drops any fraction.
     */
    public int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Paint is created once and reused; the color and style are refreshed each draw.
     */
    private void initPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            // This width is in raw pixels, not dp.
            paint.setStrokeWidth(2);
        }
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Creates the single Path on first use, then clears it so each shape starts from an empty
     * path.
     */
    private void initPath() {
        if (path == null) {
            path = new Path();
        }
        path.reset();
    }
}

/*
 * Draws a triangle that points left or right, with its tip rounded by a quadratic curve, filled
 * with one colour and outlined in another. init reads the colours, border width and direction from
 * attributes and converts the tip radius from dp to pixels. onLayout rebuilds the path from the
 * current size. onDraw paints that path twice, fill first and stroke second, so the outline lies
 * on top of the fill.
 */
package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.xh.arespunc.R;
import com.xh.common.util.ScreenUtils;

public class HorizontalTriangleView extends View {

    Paint paint;
    Path path;
    int triangleBgColor = Color.WHITE;
    int solidColor = Color.parseColor("#D1D1D1");
    int borderSize = 1;
    boolean isLeft = true; //true三角形朝左，反之朝右
    /**
     * Holds dp until init converts it to pixels, which happens once per view.
     */
    int radius = 2;

    public HorizontalTriangleView(Context context) {
        super(context);
        // With null attrs, every attribute read in init falls back to its default.
        init(null);
    }

    public HorizontalTriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public HorizontalTriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    private void init(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalTriangleView);
        // Every constructor calls init, so these defaults always overwrite the field initializers
        // above.
        solidColor = ta.getColor(R.styleable.HorizontalTriangleView_triangleSolidColor, Color.parseColor("#D3D3D3"));
        triangleBgColor = ta.getColor(R.styleable.HorizontalTriangleView_triangleBgColor, Color.WHITE);
        borderSize = ta.getDimensionPixelSize(R.styleable.HorizontalTriangleView_lineSize, 1);
        isLeft = ta.getBoolean(R.styleable.HorizontalTriangleView_isLeft, true);

        paint = new Paint();
        paint.setStrokeWidth(borderSize);
        paint.setAntiAlias(true);
        paint.setDither(true);

        path = new Path();
        ta.recycle();
        radius = ScreenUtils.dpToPx(radius, getResources());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        path.reset();

        // The base runs down the right edge and the tip sits at x = 0. Example: with height 20 and
        // radius 4, h is 10, so the line goes to (4,6) and then curves through control point
        // (0,10) to (4,14). getHeight() / 2 is integer division, so a height of 21 also gives h =
        // 10.
        if (isLeft) {
            float h = getHeight() / 2;
            path.moveTo(getWidth(), 0);
            path.lineTo(radius, h - radius);
            path.quadTo(0, h, radius, h + radius);
            // The path is left open, so the stroke pass outlines only the two slanted sides and
            // the tip, while the fill closes it implicitly.
            path.lineTo(getWidth(), getHeight());
        } else {
            // Mirror image of the left case: the base lies on the left edge and the tip at x =
            // width.
            float h = getHeight() / 2;
            path.moveTo(0, 0);
            path.lineTo(getWidth() - radius, h - radius);
            path.quadTo(getWidth(), h, getWidth() - radius, h + radius);
            path.lineTo(0, getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The style must be reset on each draw because the previous stroke pass left the paint in
        // STROKE mode.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(triangleBgColor);
        canvas.drawPath(path, paint);

        paint.setColor(solidColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }


}

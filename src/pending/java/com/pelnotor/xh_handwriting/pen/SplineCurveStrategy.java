package com.pelnotor.xh_handwriting.pen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.pelnotor.xh_handwriting.HandWritingCanvas;
import com.pelnotor.xh_handwriting.inner.PointInfo;

/**
 * Draws one B-spline segment as a filled band whose width runs from the last width to the next;
 * lastTop and lastBottom carry the band's edge from one segment to the next.
 */
public class SplineCurveStrategy {
    private SplineCurve mSeg;
    private float mLastWidth;
    private float mNextWidth;
    private final HandWritingCanvas mHwCanvas;
    private Canvas mDrawCanvas;
    private Paint mPaint;
    private PointInfo mTop;
    private PointInfo mBottom;
    private final Path mBand = new Path();

    public SplineCurveStrategy(SplineCurve seg, float lastWidth, float nextWidth, HandWritingCanvas canvas, Paint paint) {
        mHwCanvas = canvas;
        mPaint = paint;
        updateData(lastWidth, nextWidth, seg);
    }

    public void initLastPoint(PointInfo lastTop, PointInfo lastBottom) {
        mTop = lastTop;
        mBottom = lastBottom;
    }

    public void updateData(float lastWidth, float nextWidth, SplineCurve seg) {
        mLastWidth = lastWidth;
        mNextWidth = nextWidth;
        mSeg = seg;
    }

    public void setDrawCanvas(Canvas drawCanvas) {
        mDrawCanvas = drawCanvas;
    }

    public void setDrawPaint(Paint paint) {
        mPaint = paint;
    }

    public void drawPen(DrawingStrokes strokes) {
        Canvas canvas = mDrawCanvas != null ? mDrawCanvas : strokes.myCanvas != null ? strokes.myCanvas : mHwCanvas;
        if (canvas == null) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        SplineCurve s = mSeg;
        for (int i = 0; i <= s.steps; i++) {
            float t = (float) i / s.steps;
            float x = (float) s.point(t, s.point1.x, s.point2.x, s.point3.x, s.point4.x);
            float y = (float) s.point(t, s.point1.y, s.point2.y, s.point3.y, s.point4.y);
            float half = (mLastWidth + (mNextWidth - mLastWidth) * t) / 2;
            if (strokes.isDown) {
                strokes.isDown = false;
                mTop.update(x, y);
                mBottom.update(x, y);
            } else {
                float dx = x - strokes.lastLineX;
                float dy = y - strokes.lastLineY;
                float len = (float) Math.hypot(dx, dy);
                if (len > 0) {
                    float nx = -dy / len * half;
                    float ny = dx / len * half;
                    mBand.reset();
                    mBand.moveTo(mTop.x, mTop.y);
                    mBand.lineTo(x + nx, y + ny);
                    mBand.lineTo(x - nx, y - ny);
                    mBand.lineTo(mBottom.x, mBottom.y);
                    mBand.close();
                    canvas.drawPath(mBand, mPaint);
                    mTop.update(x + nx, y + ny);
                    mBottom.update(x - nx, y - ny);
                }
            }
            canvas.drawCircle(x, y, half, mPaint);
            strokes.lastLineX = x;
            strokes.lastLineY = y;
        }
        strokes.mLastWidth = mNextWidth;
    }
}

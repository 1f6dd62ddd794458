/*
 * Turns touch events into a variable-width pen stroke. touchDown resets state and seeds two copies
 * of the first point, touchMove clamps pressure to 0.7–0.9 and adds a point, and touchUp sets isUp
 * and pads the stroke with three copies of the last point. addPoint keeps a sliding window of four
 * points in mPoint; each full window becomes a SplineCurve that is given a target width and drawn
 * by a SplineCurveStrategy, which is reused until clearStroke drops it. maxWidthThreshold stays 0
 * until setMaxWidthThreshold is called, and until then every computed width is capped at 0.
 */
package com.pelnotor.xh_handwriting.pen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.pelnotor.xh_handwriting.HWGlobalConfig;
import com.pelnotor.xh_handwriting.HandWritingCanvas;
import com.pelnotor.xh_handwriting.inner.PointInfo;

import java.util.Vector;

public class DrawingStrokes {

    /**
     * Nine consecutive codes 0 through 8, each defined as the previous one plus one, so inserting
     * a code shifts every later value.
     */
    public static final int X_ADD_Y_ADD = 0;
    public static final int X_ADD_Y_DEC = X_ADD_Y_ADD + 1;
    public static final int X_ADD_Y_SAM = X_ADD_Y_DEC + 1;
    public static final int X_DEC_Y_ADD = X_ADD_Y_SAM + 1;
    public static final int X_DEC_Y_DEC = X_DEC_Y_ADD + 1;
    public static final int X_DEC_Y_SAM = X_DEC_Y_DEC + 1;
    public static final int X_SAM_Y_ADD = X_DEC_Y_SAM + 1;
    public static final int X_SAM_Y_DEC = X_SAM_Y_ADD + 1;
    public static final int X_SAM_Y_SAM = X_SAM_Y_DEC + 1;

    public Vector<PointInfo> myPoints = new Vector<>();
    public HandWritingCanvas myCanvas;
    public boolean isReDraw = false;
    public float mLastX;
    public float mLastY;
    public float mLastWidth;
    public float mLLastX;
    public float mLLastY;
    public PointInfo lastTop = new PointInfo();
    public PointInfo lastBottom = new PointInfo();
    public float lastLineX;
    public float lastLineY;
    public boolean isDown = false;
    public boolean isUp = false;
    public float mLastK = 0;
    public RectF deletedRectF;
    public int state = -1;
    public Paint mPaint;
    public boolean debug = false;
    public SplineCurveStrategy splineCurveStrategy;
    Canvas drawCanvas = null;
    public Path strokesPath = new Path();

    /**
     * Sliding window for addPoint, holding at most four points and three between calls once a
     * segment has been drawn.
     */
    public Vector<PointInfo> mPoint = new Vector<>();

    private float maxWidthThreshold; // 最大笔宽

    /**
     * The paint is copied only on the first call; later calls keep the existing copy, and only
     * setDrawPaint replaces it.
     */
    public void setHwCanvas(HandWritingCanvas hwCanvas, Paint paint) {
        this.myCanvas = hwCanvas;
        if (mPaint == null) {
            mPaint = new Paint(paint);
        }
    }

    public void setDrawCanvas(Canvas drawCanvas) {
        this.drawCanvas = drawCanvas;
    }

    public void setDrawPaint(Paint paint) {
        this.mPaint = new Paint(paint);
    }

    /**
     * Blends 90% of a target width with 10% of the last width, then limits the change to
     * recursion. The target grows with the first argument and reaches the threshold at 1. Example
     * with threshold 3, value 0.7 and last width 1.5: target min(3, (29 × 0.7 + 1) × 0.1) = 2.13,
     * blend 2.067, and with recursion 0.2 the result is 1.7.
     */
    public float strokeWidth(float scribbleSpeed, float recursion) {

        float maxWidth = Math.min(maxWidthThreshold, ((maxWidthThreshold * 10 - 1) * scribbleSpeed + 1) * 0.1f);
        float strokeWidth = maxWidth * 0.9f + mLastWidth * 0.1f;
        if (strokeWidth > mLastWidth) {
            return Math.min(strokeWidth, mLastWidth + recursion);
        } else {
            return Math.max(strokeWidth, mLastWidth - recursion);
        }
    }

    public void setMaxWidthThreshold(float maxWidthThreshold) {
        // The stored threshold includes MIN_PEN_SIZE, so passing getMaxWidthThreshold back into
        // this setter adds the offset a second time.
        this.maxWidthThreshold = maxWidthThreshold + HWGlobalConfig.MIN_PEN_SIZE;
    }

    public float getMaxWidthThreshold() {
        return maxWidthThreshold;
    }

    /**
     * 插入点,此处进行笔迹处理
     */
    public void addPoint(PointInfo p, float v) {

        mPoint.add(p);
        if (mPoint.size() > 3) {
            // Nothing is drawn until four points are queued, so after touchDown's two seed points
            // the first segment appears on the second touchMove.
            SplineCurve seg = new SplineCurve(mPoint.get(0), mPoint.get(1), mPoint.get(2), mPoint.get(3));

            float recursion;

            float distance = seg.point3.velocityFrom(seg.point2);
            // The value velocityFrom returns for the two middle points picks the step count and
            // how far the width may move per segment: 3 above 3, otherwise 0.2.
            if (distance > 3) {
                recursion = 3;
                seg.steps = 3;
            } else {
                recursion = 0.2f;
                seg.steps = 1;
            }

            float nextWidth;

            /**
             * 使用压力值控制粗细
             */
            if (isUp) {
                // While lifting, the target width is fixed at 1, so the pressure values touchUp
                // passes are not used.
                nextWidth = 1;
            } else {
                nextWidth = strokeWidth(v, recursion);
            }

            if (Float.isNaN(nextWidth)) {
                nextWidth = mLastWidth;
            }

            // The first segment creates the strategy seeded with lastTop and lastBottom; later
            // segments only feed it new widths and the new curve.
            if (splineCurveStrategy == null) {
                splineCurveStrategy = new SplineCurveStrategy(seg, mLastWidth, nextWidth, myCanvas, mPaint);
                splineCurveStrategy.initLastPoint(lastTop, lastBottom);
            } else {
                splineCurveStrategy.updateData(mLastWidth, nextWidth, seg);
            }
            // Canvas and paint are handed over on every segment, so changes made through
            // setDrawCanvas or setDrawPaint take effect on the next segment.
            splineCurveStrategy.setDrawCanvas(drawCanvas);
            splineCurveStrategy.setDrawPaint(mPaint);
            splineCurveStrategy.drawPen(this);
            // Dropping the oldest point slides the window by one, so consecutive segments share
            // three control points.
            mPoint.remove(0);
        }
    }


    /**
     * 判断两线段是否相交
     */
    public boolean intersect(float xa1, float ya1, float xa2, float ya2, float xb1, float yb1, float xb2, float yb2) {
        // Bounding boxes are compared first, then each segment must straddle the other's line by
        // cross-product sign. Because only a strictly negative product rejects, touching endpoints
        // and collinear overlaps count as intersecting.
        if (!(Math.max(xa1, xa2) < Math.min(xb1, xb2)))
            if (!(Math.max(ya1, ya2) < Math.min(yb1, yb2)))
                if (!(Math.max(xb1, xb2) < Math.min(xa1, xa2)))
                    if (!(Math.max(yb1, yb2) < Math.min(ya1, ya2)))
                        if (!(mult(xb1, yb1, xa2, ya2, xa1, ya1) * mult(xa2, ya2, xb2, yb2, xa1, ya1) < 0.0))
                            if (!(mult(xa1, ya1, xb2, yb2, xb1, yb1) * mult(xb2, yb2, xa2, ya2, xb1, yb1) < 0.0))
                                return true;
        return false;
    }

    /**
     * cross product
     */
    public double mult(float x1, float y1, float x2, float y2, float x0, float y0) {
        // Cross product of the vectors from (x0, y0) to the other two points; its sign tells on
        // which side of the first vector the second point lies.
        return (x1 - x0) * (y2 - y0) - (x2 - x0) * (y1 - y0);
    }

    /**
     * calculate the angle at B of A-B-C in degrees
     */
    public float calculateDegree(float x1, float y1, float x2, float y2, float x3, float y3) {
        // Law of cosines at the middle point. Example (1,0), (0,0), (0,1): a = b = 1, c = √2,
        // cosine 0, result 90. Returns 0 when either adjacent side has zero length or rounding
        // pushes the cosine outside [-1, 1] so acos gives NaN.
        float degree = 0;
        float a = (float) Math.sqrt(((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)));
        float b = (float) Math.sqrt(((x2 - x3) * (x2 - x3) + (y2 - y3) * (y2 - y3)));
        float c = (float) Math.sqrt(((x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3)));
        if (a != 0 && b != 0) {
            degree = (a * a + b * b - c * c) / (2 * a * b);
            degree = (float) Math.acos(degree) * 180 / 3.1415927f;
            if (Float.isNaN(degree)) {
                degree = 0;
            }
        }
        return degree;
    }

    /**
     * 手指按下的时候,开始绘制笔迹
     */
    public void touchDown(float curX, float curY) {
        // splineCurveStrategy is not reset here, so a new stroke keeps the previous strategy
        // unless clearStroke was called.
        strokesPath.reset();
        myPoints.clear();
        mPoint.clear();

        isDown = true;
        isUp = false;

        mLLastX = curX;
        mLLastY = curY;

        mLastX = curX;
        mLastY = curY;
        // Starting width is the value strokeWidth would target for an input of 0.5.
        mLastWidth = Math.min(maxWidthThreshold, ((maxWidthThreshold * 10 - 1) * 0.5f + 1) * 0.1f);

        mLastK = 0;

        // Two identical seed points fill half the window so the stroke's start gets spline
        // support; neither call draws anything.
        addPoint(new PointInfo(curX, curY), 0.3f);
        addPoint(new PointInfo(curX, curY), 0.3f);
    }

    /**
     * 手指按下移动的时候,持续绘制笔迹
     */
    public void touchMove(float curX, float curY, float pressureValue) {
        // 压力值限制在0.7~0.9之间
        pressureValue = Math.max(pressureValue, 0.7f);

        // Every move is drawn with a value between 0.7 and 0.9, whatever the raw pressure.
        pressureValue = Math.min(pressureValue, 0.9f);

        addPoint(new PointInfo(curX, curY), pressureValue);
    }

    /**
     * 手指抬起的时候,结束绘制笔迹
     */
    public void touchUp(float curX, float curY) {
        //绘制结束线条
        isUp = true;
        // Three copies of the end point push the queued points through the window so segments
        // reach the final position.
        addPoint(new PointInfo(curX, curY), 0.7f);
        addPoint(new PointInfo(curX, curY), 0.5f);
        addPoint(new PointInfo(curX, curY), 0.3f);
        // mPoint keeps its last three points here; touchDown clears them before the next stroke.
        myPoints.clear();
    }

    /**
     * The next addPoint after this rebuilds the strategy from the current lastTop and lastBottom;
     * mPaint is kept.
     */
    public void clearStroke() {
        this.myCanvas = null;
        this.splineCurveStrategy = null;
    }
}

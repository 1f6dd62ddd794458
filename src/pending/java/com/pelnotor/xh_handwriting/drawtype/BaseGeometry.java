package com.pelnotor.xh_handwriting.drawtype;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.pelnotor.xh_handwriting.HWGlobalConfig;
import com.pelnotor.xh_handwriting.HandWritingCanvas;
import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;
import com.pelnotor.xh_handwriting.utils.PaintUtils;

import java.util.List;

/**
 * A shape drawn from a path's points: the first point is where the touch went down and the last
 * where it is now. Each shape gives its outline as polylines (x0,y0,x1,y1,…), which are drawn,
 * measured and hit by the eraser.
 */
public abstract class BaseGeometry {
    protected Paint mPaint = PaintUtils.getNewPathPaint();
    protected Path mPath = new Path();
    protected DashPathEffect mDashEffect;
    protected HandWritingCanvas mHandWritingCanvas;
    private float mDeleteWidth = HWGlobalConfig.DEF_STROKE_WIDTH;

    /**
     * Shapes are edited before they are kept; lines and free strokes are kept at once.
     */
    public boolean isGeometry() {
        return true;
    }

    public void setGeometryConfig(Paint paint, Path path) {
        if (paint != null) mPaint = paint;
        if (path != null) mPath = path;
    }

    public void setDashEffect(DashPathEffect dashPathEffect) {
        mDashEffect = dashPathEffect;
    }

    public void setDeleteConfig(float strokeWidth) {
        mDeleteWidth = strokeWidth;
    }

    public void setmHandWritingCanvas(HandWritingCanvas handWritingCanvas) {
        mHandWritingCanvas = handWritingCanvas;
    }

    protected abstract List<float[]> outline(PathInfo pathInfo);

    protected Paint paint(PathInfo pathInfo) {
        return PaintUtils.getPathPaintFromPathInfo(mPaint, pathInfo, false);
    }

    public void draw(Canvas canvas, PathInfo pathInfo) {
        paint(pathInfo);
        mPath.reset();
        for (float[] c : outline(pathInfo)) {
            mPath.moveTo(c[0], c[1]);
            for (int i = 2; i < c.length; i += 2) {
                mPath.lineTo(c[i], c[i + 1]);
            }
        }
        canvas.drawPath(mPath, mPaint);
    }

    public RectF bounds(PathInfo pathInfo) {
        RectF r = null;
        for (float[] c : outline(pathInfo)) {
            for (int i = 0; i < c.length; i += 2) {
                if (r == null) r = new RectF(c[i], c[i + 1], c[i], c[i + 1]);
                else r.union(c[i], c[i + 1]);
            }
        }
        return r == null ? new RectF() : r;
    }

    /**
     * Whether an eraser as wide as the delete width, at (x, y), touches the outline.
     */
    public boolean deleteGeometry(PathInfo item, float x, float y) {
        float reach = (mDeleteWidth + paint(item).getStrokeWidth()) / 2;
        for (float[] c : outline(item)) {
            for (int i = 0; i < c.length; i += 2) {
                int j = i + 2 < c.length ? i + 2 : i;
                if (distance(x, y, c[i], c[i + 1], c[j], c[j + 1]) <= reach) return true;
            }
        }
        return false;
    }

    private static float distance(float px, float py, float ax, float ay, float bx, float by) {
        float dx = bx - ax, dy = by - ay;
        float len2 = dx * dx + dy * dy;
        float t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / len2));
        return (float) Math.hypot(px - ax - t * dx, py - ay - t * dy);
    }

    protected static PointInfo first(PathInfo pathInfo) {
        return pathInfo.pointsList.get(0);
    }

    protected static PointInfo last(PathInfo pathInfo) {
        List<PointInfo> points = pathInfo.pointsList;
        return points.get(points.size() - 1);
    }

    /**
     * Points on an ellipse around (cx, cy) from startDeg over sweepDeg, one every 5 degrees at most.
     */
    protected static float[] ellipse(float cx, float cy, float rx, float ry, float startDeg, float sweepDeg) {
        int steps = Math.max(2, (int) Math.ceil(Math.abs(sweepDeg) / 5));
        float[] c = new float[(steps + 1) * 2];
        for (int i = 0; i <= steps; i++) {
            double a = Math.toRadians(startDeg + sweepDeg * i / steps);
            c[i * 2] = cx + (float) (rx * Math.cos(a));
            c[i * 2 + 1] = cy + (float) (ry * Math.sin(a));
        }
        return c;
    }

    /**
     * Closed arrow head at (x, y) pointing away from (fromX, fromY).
     */
    protected static float[] arrowHead(float fromX, float fromY, float x, float y, float size) {
        double a = Math.atan2(y - fromY, x - fromX);
        double b = Math.PI / 7;
        return new float[]{x, y,
                x - (float) (size * Math.cos(a - b)), y - (float) (size * Math.sin(a - b)),
                x - (float) (size * Math.cos(a + b)), y - (float) (size * Math.sin(a + b)), x, y};
    }
}

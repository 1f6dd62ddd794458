package com.pelnotor.xh_handwriting.drawtype;

import android.graphics.Canvas;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.pelnotor.xh_handwriting.inner.ArcPathInfo;
import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;
import com.pelnotor.xh_handwriting.utils.ArcUtils;

import java.util.Collections;
import java.util.List;

/**
 * Compass arc: the first point is the centre, the second sets the radius and start angle, and the
 * sweep follows the later points round the centre, so it can pass 180 degrees. Dashed radii mark
 * both ends.
 */
public class DrawArc extends BaseGeometry {
    private int mGuideColor = ArcUtils.sDashLineColor;

    /**
     * prevColor colours the radius guides (0 keeps the default guide colour).
     */
    public void setArcConfig(int prevColor, int prevOffset, ArcPathInfo arcPathInfo, PathMeasure pathMeasure, RectF arcBounds) {
        mGuideColor = prevColor != 0 ? prevColor : ArcUtils.sDashLineColor;
    }

    @Override
    protected List<float[]> outline(PathInfo pathInfo) {
        List<PointInfo> points = pathInfo.pointsList;
        PointInfo c = first(pathInfo);
        if (points.size() < 2) {
            return Collections.singletonList(new float[]{c.x, c.y});
        }
        PointInfo s = points.get(1);
        float start = ArcUtils.getArcDegree(c.x, c.y, s.x, s.y);
        float prev = start, sweep = 0;
        for (int i = 2; i < points.size(); i++) {
            float a = ArcUtils.getArcDegree(c.x, c.y, points.get(i).x, points.get(i).y);
            float d = a - prev;
            if (d > 180) d -= 360;
            else if (d < -180) d += 360;
            sweep = Math.max(-360, Math.min(360, sweep + d));
            prev = a;
        }
        float r = (float) Math.hypot(s.x - c.x, s.y - c.y);
        return Collections.singletonList(ellipse(c.x, c.y, r, r, start, sweep));
    }

    @Override
    public void draw(Canvas canvas, PathInfo pathInfo) {
        super.draw(canvas, pathInfo);
        float[] arc = outline(pathInfo).get(0);
        PointInfo c = first(pathInfo);
        ArcUtils.drawDashLine(canvas, c.x, c.y, arc[0], arc[1], mDashEffect, mPaint, mGuideColor);
        ArcUtils.drawDashLine(canvas, c.x, c.y, arc[arc.length - 2], arc[arc.length - 1], mDashEffect, mPaint, mGuideColor);
    }
}

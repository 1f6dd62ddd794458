package com.pelnotor.xh_handwriting.drawtype;

import android.graphics.Canvas;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;
import com.pelnotor.xh_handwriting.utils.ArcUtils;

import java.util.Collections;
import java.util.List;

/**
 * CIRCLE: centre at the first point, through the last; OVAL: ellipse in the box of the two points.
 * With the centre shown, the centre dot and a dashed radius to the last point are drawn too.
 */
public class DrawCircle extends BaseGeometry {
    private boolean mDrawCenter;

    public void needDrawCenter(boolean drawCenter) {
        mDrawCenter = drawCenter;
    }

    @Override
    protected List<float[]> outline(PathInfo pathInfo) {
        PointInfo a = first(pathInfo), b = last(pathInfo);
        if (DrawType.toDrawType(pathInfo.drawType) == DrawType.OVAL) {
            return Collections.singletonList(ellipse((a.x + b.x) / 2, (a.y + b.y) / 2, Math.abs(b.x - a.x) / 2, Math.abs(b.y - a.y) / 2, 0, 360));
        }
        float r = (float) Math.hypot(b.x - a.x, b.y - a.y);
        return Collections.singletonList(ellipse(a.x, a.y, r, r, 0, 360));
    }

    @Override
    public void draw(Canvas canvas, PathInfo pathInfo) {
        super.draw(canvas, pathInfo);
        if (mDrawCenter) {
            PointInfo a = first(pathInfo), b = last(pathInfo);
            ArcUtils.drawArcCenter(canvas, a.x, a.y, mPaint);
            ArcUtils.drawArcRadiusDashLine(canvas, a.x, a.y, b.x, b.y, mDashEffect, mPaint);
        }
    }
}

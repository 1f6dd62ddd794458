package com.pelnotor.xh_handwriting.drawtype;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HWGlobalConfig;
import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;
import com.pelnotor.xh_handwriting.pen.DrawingStrokes;
import com.pelnotor.xh_handwriting.utils.PaintUtils;

import java.util.Collections;
import java.util.List;

/**
 * Free stroke through every point: CURVE is drawn as a pen line whose width follows pressure,
 * DASH as a dashed line.
 */
public class DrawCurve extends BaseGeometry {
    private final DrawingStrokes mStrokes = new DrawingStrokes();

    @Override
    public boolean isGeometry() {
        return false;
    }

    @Override
    protected List<float[]> outline(PathInfo pathInfo) {
        List<PointInfo> points = pathInfo.pointsList;
        float[] c = new float[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            c[i * 2] = points.get(i).x;
            c[i * 2 + 1] = points.get(i).y;
        }
        return Collections.singletonList(c);
    }

    @Override
    public void draw(Canvas canvas, PathInfo pathInfo) {
        if (DrawType.toDrawType(pathInfo.drawType) != DrawType.CURVE) {
            super.draw(canvas, pathInfo);
            return;
        }
        List<PointInfo> points = pathInfo.pointsList;
        Paint paint = paint(pathInfo);
        mStrokes.setHwCanvas(mHandWritingCanvas, paint);
        mStrokes.setDrawCanvas(canvas);
        mStrokes.setDrawPaint(paint);
        mStrokes.setMaxWidthThreshold(PaintUtils.getPaintSizeThreshold(pathInfo, HWGlobalConfig.DEF_STROKE_WIDTH));
        mStrokes.touchDown(first(pathInfo).x, first(pathInfo).y);
        for (int i = 1; i < points.size() - 1; i++) {
            PointInfo p = points.get(i);
            mStrokes.touchMove(p.x, p.y, p.pressure);
        }
        mStrokes.touchUp(last(pathInfo).x, last(pathInfo).y);
        mStrokes.clearStroke();
    }
}

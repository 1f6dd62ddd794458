package com.pelnotor.xh_handwriting.drawtype;

import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Line with a filled head at its last point.
 */
public class DrawArrow extends DrawLine {
    @Override
    protected List<float[]> outline(PathInfo pathInfo) {
        PointInfo a = first(pathInfo), b = last(pathInfo);
        float size = paint(pathInfo).getStrokeWidth() * 3 + 10;
        return Arrays.asList(new float[]{a.x, a.y, b.x, b.y}, arrowHead(a.x, a.y, b.x, b.y, size));
    }
}

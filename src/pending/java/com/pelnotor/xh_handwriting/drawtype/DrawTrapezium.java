package com.pelnotor.xh_handwriting.drawtype;

import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;

import java.util.Collections;
import java.util.List;

/**
 * Isosceles trapezium in the box of the two points; the top side is half the base, centred.
 */
public class DrawTrapezium extends BaseGeometry {
    @Override
    protected List<float[]> outline(PathInfo pathInfo) {
        PointInfo a = first(pathInfo), b = last(pathInfo);
        float q = (b.x - a.x) / 4;
        return Collections.singletonList(new float[]{a.x + q, a.y, b.x - q, a.y, b.x, b.y, a.x, b.y, a.x + q, a.y});
    }
}

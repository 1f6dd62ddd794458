package com.pelnotor.xh_handwriting.drawtype;

import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;

import java.util.Collections;
import java.util.List;

/**
 * Isosceles triangle in the box of the two points: apex at the middle of the first point's side,
 * base along the last point's side.
 */
public class DrawTriangle extends BaseGeometry {
    @Override
    protected List<float[]> outline(PathInfo pathInfo) {
        PointInfo a = first(pathInfo), b = last(pathInfo);
        float mx = (a.x + b.x) / 2;
        return Collections.singletonList(new float[]{mx, a.y, b.x, b.y, a.x, b.y, mx, a.y});
    }
}

package com.pelnotor.xh_handwriting.drawtype;

import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;

import java.util.Collections;
import java.util.List;

/**
 * Rectangle with the two points as opposite corners.
 */
public class DrawRectangle extends BaseGeometry {
    @Override
    protected List<float[]> outline(PathInfo pathInfo) {
        PointInfo a = first(pathInfo), b = last(pathInfo);
        return Collections.singletonList(new float[]{a.x, a.y, b.x, a.y, b.x, b.y, a.x, b.y, a.x, a.y});
    }
}

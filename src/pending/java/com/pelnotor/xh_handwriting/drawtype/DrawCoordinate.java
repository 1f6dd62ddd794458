package com.pelnotor.xh_handwriting.drawtype;

import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Axes crossing at the centre of the box of the two points: x to the right, y upwards, each with
 * ticks every axis unit out from the origin.
 */
public class DrawCoordinate extends DrawNumberAxis {
    @Override
    protected List<float[]> outline(PathInfo pathInfo) {
        PointInfo a = first(pathInfo), b = last(pathInfo);
        float cx = (a.x + b.x) / 2, cy = (a.y + b.y) / 2;
        float l = Math.min(a.x, b.x), r = Math.max(a.x, b.x), t = Math.min(a.y, b.y), btm = Math.max(a.y, b.y);
        float head = paint(pathInfo).getStrokeWidth() * 3 + 10;
        List<float[]> out = new ArrayList<>();
        out.add(new float[]{l, cy, cx, cy});
        out.add(new float[]{cx, btm, cx, cy});
        axis(out, cx, cy, r, cy, head);
        axis(out, cx, cy, cx, t, head);
        return out;
    }
}

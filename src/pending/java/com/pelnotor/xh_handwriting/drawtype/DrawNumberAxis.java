package com.pelnotor.xh_handwriting.drawtype;

import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Number line along the first point's row, from the first point's x to the last's, with an arrow
 * at the end and a tick every axis unit from the start.
 */
public class DrawNumberAxis extends BaseGeometry {
    protected int mAxisUnit = 50;

    public void setAxisUnit(int axisUnit) {
        mAxisUnit = axisUnit;
    }

    @Override
    protected List<float[]> outline(PathInfo pathInfo) {
        PointInfo a = first(pathInfo), b = last(pathInfo);
        List<float[]> out = new ArrayList<>();
        axis(out, a.x, a.y, b.x, a.y, paint(pathInfo).getStrokeWidth() * 3 + 10);
        return out;
    }

    /**
     * Adds a line from (x0, y0) to (x1, y1), its arrow head and its ticks.
     */
    protected void axis(List<float[]> out, float x0, float y0, float x1, float y1, float head) {
        out.add(new float[]{x0, y0, x1, y1});
        out.add(arrowHead(x0, y0, x1, y1, head));
        float len = (float) Math.hypot(x1 - x0, y1 - y0);
        if (len == 0) return;
        float ux = (x1 - x0) / len, uy = (y1 - y0) / len, tick = mAxisUnit / 5f;
        for (float d = 0; d < len - head; d += mAxisUnit) {
            float x = x0 + ux * d, y = y0 + uy * d;
            out.add(new float[]{x + uy * tick, y - ux * tick, x - uy * tick, y + ux * tick});
        }
    }
}

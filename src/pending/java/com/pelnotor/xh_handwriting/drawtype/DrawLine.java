package com.pelnotor.xh_handwriting.drawtype;

import android.graphics.Paint;

import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;
import com.pelnotor.xh_handwriting.utils.PaintUtils;

import java.util.Collections;
import java.util.List;

/**
 * Straight line from the first point to the last (dashed for DASHLINE).
 */
public class DrawLine extends BaseGeometry {
    private float mPaintSizeThreshold;

    @Override
    public boolean isGeometry() {
        return false;
    }

    /**
     * Width used for lines whose path carries no threshold of its own.
     */
    public void setPaintSizeThreshold(float paintSizeThreshold) {
        mPaintSizeThreshold = paintSizeThreshold;
    }

    @Override
    protected Paint paint(PathInfo pathInfo) {
        Paint paint = super.paint(pathInfo);
        if (pathInfo.paintSizeThreshold == 0 && mPaintSizeThreshold > 0) {
            paint.setStrokeWidth(PaintUtils.updateDefPaintSize(mPaintSizeThreshold));
        }
        return paint;
    }

    @Override
    protected List<float[]> outline(PathInfo pathInfo) {
        PointInfo a = first(pathInfo), b = last(pathInfo);
        return Collections.singletonList(new float[]{a.x, a.y, b.x, b.y});
    }
}

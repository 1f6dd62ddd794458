/*
 * A geometry drawer must report whether it is a geometry and initialise its configuration. It
 * draws from a live point or from a stored PathInfo, shifted by the marked offsets, and reports
 * whether a point deletes a stored item.
 */
package com.pelnotor.xh_handwriting.drawtype;

import android.graphics.Canvas;

import com.pelnotor.xh_handwriting.inner.PathInfo;

public interface IDrawGeometry {
    boolean isGeometry();

    void initGeometryConfig();

    void drawGeometry(Canvas canvas, float x, float y, float markedOffsetX, float markedOffsetY);

    void drawGeometryByPathInfo(Canvas canvas, PathInfo pathInfo, float markedOffsetX, float markedOffsetY);

    boolean deleteGeometry(PathInfo item, float x, float y, float markedOffsetX, float markedOffsetY);

}

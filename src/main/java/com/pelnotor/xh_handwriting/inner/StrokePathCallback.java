/*
 * Extends the point callback, so one listener receives per-path start, end, type, range, stroke
 * type, threshold and colour events along with per-point events, all keyed by pathIndex.
 */
package com.pelnotor.xh_handwriting.inner;

public interface StrokePathCallback extends StrokePointCallback {
    void onStartParseStrokePath(int pathIndex, String path);

    void onEndParseStrokePath(int pathIndex, String path);

    void onStrokePathDrawType(int pathIndex, int drawType);

    void onStrokePathRange(int pathIndex, float left, float top, float right, float bottom);

    void onStrokePathStrokeType(int pathIndex, int strokeType);

    void onStrokePathPaintSizeThreshold(int pathIndex, float threshold);

    void onStrokePathColor(int pathIndex, int color);
}

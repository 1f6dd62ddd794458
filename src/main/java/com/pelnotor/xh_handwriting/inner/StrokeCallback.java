/*
 * One abstract base for listeners that need both header and per-path callbacks, with every method
 * left abstract. onStrokePathStrokeType is not redeclared here but stays abstract through
 * StrokePathCallback, so concrete subclasses implement it too.
 */
package com.pelnotor.xh_handwriting.inner;

public abstract class StrokeCallback implements StrokeHeaderCallback, StrokePathCallback {
    @Override
    public abstract void onStrokeVersion(String version);

    @Override
    public abstract void onStrokeDensity(float density);

    @Override
    public abstract void onStrokeRange(float left, float top, float right, float bottom);

    @Override
    public abstract void onHeaderStrokePaintSizeThreshold(float threshold);

    @Override
    public abstract void onStartParseStrokePath(int pathIndex, String path);

    @Override
    public abstract void onEndParseStrokePath(int pathIndex, String path);

    @Override
    public abstract void onStrokePathDrawType(int pathIndex, int drawType);

    @Override
    public abstract void onStrokePathRange(int pathIndex, float left, float top, float right, float bottom);

    @Override
    public abstract void onStrokePathPaintSizeThreshold(int pathIndex, float threshold);

    @Override
    public abstract void onStrokePathColor(int pathIndex, int color);

    @Override
    public abstract void onStrokePoint(int pathIndex, int pointIndex, float x, float y, float pressure);
}

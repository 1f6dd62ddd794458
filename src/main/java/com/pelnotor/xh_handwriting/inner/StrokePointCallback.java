/*
 * Single callback delivering each parsed point with its path and point indices.
 */
package com.pelnotor.xh_handwriting.inner;

public interface StrokePointCallback {
    void onStrokePoint(int pathIndex, int pointIndex, float x, float y, float pressure);
}

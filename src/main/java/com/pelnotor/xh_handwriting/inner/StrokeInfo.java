/*
 * Plain holder of stroke sizes, version, density (default 1.0), global paint-size threshold and
 * the stroke text.
 */
package com.pelnotor.xh_handwriting.inner;

public class StrokeInfo {
    public int width;
    public int height;
    public int strokeWidth;
    public int strokeHeight;
    public float strokeVersion;
    public float strokeDensity = 1.0f;
    public float paintSizeThreshold;
    public String strokes;
}

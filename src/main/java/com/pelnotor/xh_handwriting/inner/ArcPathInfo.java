/*
 * Records one arc on top of the editable path data: its angles, bounding rectangle, integer and
 * float end points, a lock flag and a link to a previous arc. Value semantics cover only the
 * arc-specific fields plus the prev chain, which equals, hashCode and toString all walk
 * recursively.
 */
package com.pelnotor.xh_handwriting.inner;

import android.graphics.RectF;

public class ArcPathInfo extends GeometryEditPathInfo {
    public ArcPathInfo prev;
    public float degree; // 圆心角
    public float startAngle;
    public float sweepAngle;
    public RectF rectF;
    public int arcStartX; //起点X
    public int arcStartY; //起点Y
    public int arcStopX;  //终点X
    public int arcStopY;  //终点Y
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public boolean isArcLocked;

    @Override
    public ArcPathInfo clone() throws CloneNotSupportedException {
        return (ArcPathInfo) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ArcPathInfo that = (ArcPathInfo) o;

        if (Float.compare(that.degree, degree) != 0) return false;
        if (Float.compare(that.startAngle, startAngle) != 0) return false;
        if (Float.compare(that.sweepAngle, sweepAngle) != 0) return false;
        if (arcStartX != that.arcStartX) return false;
        if (arcStartY != that.arcStartY) return false;
        if (arcStopX != that.arcStopX) return false;
        if (arcStopY != that.arcStopY) return false;
        if (Float.compare(that.startX, startX) != 0) return false;
        if (Float.compare(that.startY, startY) != 0) return false;
        if (Float.compare(that.endX, endX) != 0) return false;
        if (Float.compare(that.endY, endY) != 0) return false;
        if (prev != null ? !prev.equals(that.prev) : that.prev != null) return false;
        return rectF != null ? rectF.equals(that.rectF) : that.rectF == null;
    }

    @Override
    public int hashCode() {
        int result = prev != null ? prev.hashCode() : 0;
        result = 31 * result + (degree != +0.0f ? Float.floatToIntBits(degree) : 0);
        result = 31 * result + (startAngle != +0.0f ? Float.floatToIntBits(startAngle) : 0);
        result = 31 * result + (sweepAngle != +0.0f ? Float.floatToIntBits(sweepAngle) : 0);
        result = 31 * result + (rectF != null ? rectF.hashCode() : 0);
        result = 31 * result + arcStartX;
        result = 31 * result + arcStartY;
        result = 31 * result + arcStopX;
        result = 31 * result + arcStopY;
        result = 31 * result + (startX != +0.0f ? Float.floatToIntBits(startX) : 0);
        result = 31 * result + (startY != +0.0f ? Float.floatToIntBits(startY) : 0);
        result = 31 * result + (endX != +0.0f ? Float.floatToIntBits(endX) : 0);
        result = 31 * result + (endY != +0.0f ? Float.floatToIntBits(endY) : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the whole prev chain through nested toString calls.
        return "ArcPathInfo{" +
                "prev=" + prev +
                ", degree=" + degree +
                ", startAngle=" + startAngle +
                ", sweepAngle=" + sweepAngle +
                ", rectF=" + rectF +
                ", arcStartX=" + arcStartX +
                ", arcStartY=" + arcStartY +
                ", arcStopX=" + arcStopX +
                ", arcStopY=" + arcStopY +
                ", startX=" + startX +
                ", startY=" + startY +
                ", endX=" + endX +
                ", endY=" + endY +
                '}';
    }
}

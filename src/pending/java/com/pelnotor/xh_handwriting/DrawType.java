package com.pelnotor.xh_handwriting;

/**
 * 绘制类型；code 即笔画字符串中路径的绘制类型字段
 */
public enum DrawType {
    CURVE, LINE, DASH, DASHLINE, ARROW, TRIANGLE, RECTANGLE, TRAPEZIUM, OVAL, COORDINATE, NUMBER_AXIS,
    CIRCLE, CIRCLE_INCLUSIVE_CENTER, ARC, ARC2, PARALLELOGRAM, RHOMBUS, CUBE, CYLINDER, CONE,
    TRIANGULAR_PYRAMID, RECTANGULAR_PYRAMID, SPHERE, MARKER_CURVE;

    public int getCode() {
        return ordinal();
    }

    /**
     * Unknown codes read as CURVE.
     */
    public static DrawType toDrawType(int code) {
        DrawType[] types = values();
        return code >= 0 && code < types.length ? types[code] : CURVE;
    }
}

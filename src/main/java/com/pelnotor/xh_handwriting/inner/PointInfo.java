/*
 * Mutable sample point with coordinates, pressure and an index that stays -1 unless a constructor
 * sets it. Only the two-argument constructor rounds to two decimals; the others keep the values as
 * given.
 */
package com.pelnotor.xh_handwriting.inner;

import java.io.Serializable;

public class PointInfo implements Cloneable, Serializable {
    private static final long serialVersionUID = -8902418516359332225L;
    public float x;
    public float y;
    public float pressure;
    public int index = -1;// 用来记录Draw类型中的拖拽点来源

    public PointInfo() {

    }

    public PointInfo(float x, float y) {
        // Rounds to the nearest hundredth: 12.3456 gives Math.round(1234.56) = 1235, and dividing
        // by 100 gives 12.35.
        this.x = (float) Math.round(x * 100) / 100;
        this.y = (float) Math.round(y * 100) / 100;
    }

    public PointInfo(float x, float y, float pressure) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
    }

    public PointInfo(float x, float y, int index) {
        this.x = x;
        this.y = y;
        this.index = index;
    }

    public void update(float x, float y) {
        this.x = x;
        this.y = y;
    }

    // 限制精度
    public boolean isEquals(float x, float y) {
        return isEquals(x, y, 0.5f);
    }

    /**
     * Inclusive per-axis box test: with the default 0.5, point (10,10) matches (10.5, 9.6) but not
     * (10.6, 10).
     */
    public boolean isEquals(float x, float y, float tolerance) {
        return Math.abs(this.x - x) <= tolerance && Math.abs(this.y - y) <= tolerance;
    }

    @Override
    public PointInfo clone() throws CloneNotSupportedException {
        return (PointInfo) super.clone();
    }


    @Override
    public String toString() {
        return "PointInfo{" +
                "x=" + x +
                ", y=" + y +
                ", pressure=" + pressure +
                ", index=" + index +
                '}';
    }

    public float velocityFrom(PointInfo end) {
        return 4;
    }
}

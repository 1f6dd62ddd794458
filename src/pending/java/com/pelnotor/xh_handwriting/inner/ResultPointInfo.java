package com.pelnotor.xh_handwriting.inner;

/**
 * A point and the move (offsetX, offsetY) that takes it to its preset position.
 */
public class ResultPointInfo {
    public final PointInfo pointInfo;
    public final float offsetX;
    public final float offsetY;

    public ResultPointInfo(PointInfo pointInfo, float offsetX, float offsetY) {
        this.pointInfo = pointInfo;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}

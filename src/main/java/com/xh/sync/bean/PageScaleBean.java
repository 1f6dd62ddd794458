/*
 * Plain holder for one zoom step; its public field names become the keys when it is sent as JSON
 * to the other board.
 */
package com.xh.sync.bean;

/**
 * Zoom of a page: scale about the pivot (pivotX, pivotY), in sync units.
 */
public class PageScaleBean {
    public float scale;
    public float pivotX;
    public float pivotY;

    public PageScaleBean(float scale, float pivotX, float pivotY) {
        this.scale = scale;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }
}

/*
 * Immutable pairing of an on-screen ImageView with the PointInfo it stands for, plus an isExtra
 * flag fixed at construction; it holds the references passed in.
 */
package com.pelnotor.xh_handwriting.inner;

import android.widget.ImageView;

public class DragPoint {
    private ImageView dragView;
    private PointInfo pointInfo;
    private boolean isExtra;

    public DragPoint(ImageView dragView, PointInfo pointInfo, boolean isExtra) {
        this.dragView = dragView;
        this.pointInfo = pointInfo;
        this.isExtra = isExtra;
    }

    public ImageView getDragView() {
        return dragView;
    }

    public PointInfo getPointInfo() {
        return pointInfo;
    }

    public boolean isExtra() {
        return isExtra;
    }
}

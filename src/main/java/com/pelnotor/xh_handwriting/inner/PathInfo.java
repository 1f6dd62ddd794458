/*
 * Serializable, cloneable record of one drawn stroke or shape: its path text, draw type, colour,
 * points, bounding box and paint settings. It also carries a transform matrix and pre-transform
 * bounds kept for subclasses. clone gives the copy its own point list, while other reference
 * fields stay shared.
 */
package com.pelnotor.xh_handwriting.inner;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.pelnotor.xh_handwriting.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PathInfo implements Cloneable, Serializable {
    private static final long serialVersionUID = 2194593407374665355L;
    public String path;
    public int drawType;
    public int color;
    public List<PointInfo> pointsList;
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float paintSizeThreshold;
    public boolean marked;
    public int strokeType = 0;
    public boolean touchUpWidthDraw = false; //是否在UP触摸事件中绘制

    protected Matrix matrix; //三阶矩阵组
    protected RectF srcBounds; //位移前的矩形

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    /**
     * Snapshots the current bounding box as the rotation frame; later edits to left, top, right
     * and bottom do not move it until this runs again.
     */
    public void initRotateSrcBounds() {
        srcBounds = new RectF(left, top, right, bottom);
    }

    public RectF getSrcBounds() {
        return srcBounds;
    }


    @Override
    public PathInfo clone() throws CloneNotSupportedException {
        // Utils.deepCopy is tried first; when it returns null, each point is cloned one by one. A
        // null or empty pointsList stays shared by reference, as do matrix and srcBounds.
        PathInfo pathInfo = (PathInfo) super.clone();
        if (Utils.isListNotEmpty(pointsList)) {
            List<PointInfo> pointInfoList = Utils.deepCopy(pointsList);
            if (pointInfoList == null) {
                pathInfo.pointsList = new ArrayList<>(pointsList.size());
                for (int index = 0; index < pointsList.size(); index++) {
                    PointInfo point = pointsList.get(index);
                    pathInfo.pointsList.add(point.clone());
                }
            } else {
                pathInfo.pointsList = pointInfoList;
            }
        }
        return pathInfo;
    }

    @Override
    public String toString() {
        return "PathInfo{" +
                "path='" + path + '\'' +
                ", drawType=" + drawType +
                ", color=" + color +
                ", pointsList=" + pointsList +
                ", left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                ", paintSizeThreshold=" + paintSizeThreshold +
                ", marked=" + marked +
                ", strokeType=" + strokeType +
                '}';
    }
}

/*
 * Adds rotate and scale editing to a path. The first transform snapshots pointsList into a source
 * array, and every later doRotate or doScale maps that same snapshot into dstPointsArray, so
 * transforms replace each other rather than accumulate. resetMatrix drops the matrix, bounds and
 * both arrays, so the next transform snapshots the current points again. clone gives the copy its
 * own matrix, arrays and extra drag point list.
 */
package com.pelnotor.xh_handwriting.inner;

import android.graphics.Matrix;

import com.pelnotor.xh_handwriting.utils.HWMatrixUtils;
import com.pelnotor.xh_handwriting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GeometryEditPathInfo extends PathInfo {
    public List<PointInfo> extraDragPoints; //额外拖拽点
    public float tempLeft;
    public float tempTop;
    public float tempRight;
    public float tempBottom;
    public boolean isInvalidate; //是否需要重绘
    public float[] dstPointsArray;
    private float[] srcPointsArray;

    /**
     * Angles are absolute against the snapshot: rotating 30 then 45 leaves the points at 45. The
     * pivot is the centre of left, top, right, bottom captured on the first call; with centre
     * (50,50), a 90 rotation maps (100,50) to (50,100).
     */
    public void doRotate(float degree) {
        if (this.matrix == null) {
            this.matrix = new Matrix();
        }

        if (srcBounds == null) {
            initRotateSrcBounds();
        }

        if (srcPointsArray == null) {
            srcPointsArray = HWMatrixUtils.pointsList2FloatArray(this.pointsList);
            if (srcPointsArray != null) {
                dstPointsArray = new float[srcPointsArray.length];
            }
        }

        //setRotate 时，会先执行 reset()
        this.matrix.setRotate(degree, srcBounds.centerX(), srcBounds.centerY());
        this.matrix.mapPoints(dstPointsArray, srcPointsArray);
    }

    /**
     * touchX and touchY are used as the x and y scale factors, and fixedX, fixedY as the pivot;
     * scaling by 2 about (10,10) maps (20,10) to (30,10). No source bounds are captured here.
     */
    public void doScale(float touchX, float touchY, float fixedX, float fixedY) {
        if (this.matrix == null) {
            this.matrix = new Matrix();
        }

        if (srcPointsArray == null) {
            srcPointsArray = HWMatrixUtils.pointsList2FloatArray(this.pointsList);
            if (srcPointsArray != null) {
                dstPointsArray = new float[srcPointsArray.length];
            }
        }

        this.matrix.setScale(touchX, touchY, fixedX, fixedY);
        this.matrix.mapPoints(dstPointsArray, srcPointsArray);
    }

    public void resetMatrix() {
        this.matrix = null;
        this.srcBounds = null;
        this.srcPointsArray = null;
        this.dstPointsArray = null;
    }

    @Override
    public GeometryEditPathInfo clone() throws CloneNotSupportedException {
        GeometryEditPathInfo geometryEditPathInfo = (GeometryEditPathInfo) super.clone();
        if (matrix != null) {
            geometryEditPathInfo.matrix = new Matrix(matrix);
        }
        if (srcPointsArray != null) {
            geometryEditPathInfo.srcPointsArray = srcPointsArray.clone();
        }
        if (dstPointsArray != null) {
            geometryEditPathInfo.dstPointsArray = dstPointsArray.clone();
        }
        // Extra drag points are copied only when the list is non-empty. The per-point clone loop
        // runs when Utils.deepCopy yields null, and a null or empty list leaves the copy sharing
        // the original reference.
        if (Utils.isListNotEmpty(extraDragPoints)) {
            List<PointInfo> pathInfoList = Utils.deepCopy(extraDragPoints);
            if (pathInfoList == null) {
                geometryEditPathInfo.extraDragPoints = new ArrayList<>(extraDragPoints.size());
                for (int index = 0; index < extraDragPoints.size(); index++) {
                    PointInfo item = extraDragPoints.get(index);
                    geometryEditPathInfo.extraDragPoints.add(item.clone());
                }
            } else {
                geometryEditPathInfo.extraDragPoints = pathInfoList;
            }
        }
        return geometryEditPathInfo;
    }
}

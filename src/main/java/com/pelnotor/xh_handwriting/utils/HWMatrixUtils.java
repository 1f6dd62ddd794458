/*
 * Converts between point lists and interleaved arrays [x0, y0, x1, y1, …]. Array-to-list and
 * update pass each coordinate through keepDecimalPoint1, while list-to-array copies values
 * unchanged. Empty input yields null or false instead of an empty result.
 */
package com.pelnotor.xh_handwriting.utils;

import com.pelnotor.xh_handwriting.inner.PointInfo;

import java.util.ArrayList;
import java.util.List;

public class HWMatrixUtils {

    private HWMatrixUtils() {
    }

    /**
     * List<Point>转化为float[]坐标，N个point对象得到2*N个float数组，数值是笔划坐标
     */
    public static float[] pointsList2FloatArray(List<PointInfo> pointsList) {
        if (Utils.isListEmpty(pointsList)) {
            return null;
        }
        float[] floatArray = new float[pointsList.size() * 2];
        PointInfo pointInfo;
        for (int i = 0, length = pointsList.size(); i < length; i++) {
            pointInfo = pointsList.get(i);
            floatArray[i * 2] = pointInfo.x;
            floatArray[i * 2 + 1] = pointInfo.y;
        }
        return floatArray;
    }

    /**
     * float[]坐标转化为List<Point>，2*N个float数组得到N个point对象，数值是笔划坐标
     */
    public static List<PointInfo> floatArray2PointsList(float[] floatArray) {
        if (Utils.isFloatArrayEmpty(floatArray)) {
            return null;
        }
        // An odd-length array drops its trailing value; length 5 gives 2 points.
        int pointLength = floatArray.length >> 1;
        List<PointInfo> pointsList = new ArrayList<>(pointLength);
        float px, py;
        int x, y;
        for (int i = 0; i < pointLength; i++) {
            x = i * 2;
            y = x + 1;
            px = HandWritingCacheUtils.keepDecimalPoint1(floatArray[x]);
            py = HandWritingCacheUtils.keepDecimalPoint1(floatArray[y]);
            // Each new point receives its position in the array as its third constructor argument.
            pointsList.add(new PointInfo(px, py, i));
        }
        return pointsList;
    }

    /**
     * 用float[]坐标更新List<Point>原对象数值，2*N个float数组对应N个point对象，数值是笔划坐标
     */
    public static boolean updatePointsListByFloatArray(List<PointInfo> pointsList, float[] floatArray) {
        // -1 matches no index, so every point is updated.
        return updatePointsListByFloatArray(pointsList, floatArray, -1);
    }

    /**
     * 用float[]坐标更新List<Point>原对象数值，跳过ignoreIndex位置的point，数值是笔划坐标
     */
    public static boolean updatePointsListByFloatArray(List<PointInfo> pointsList, float[] floatArray, int ignoreIndex) {
        if (Utils.isListEmpty(pointsList) || Utils.isFloatArrayEmpty(floatArray)) {
            return false;
        }
        // The size check uses half the length rounded down, so 2 points also pass against an array
        // of length 5, whose last value is ignored.
        if (pointsList.size() != floatArray.length >> 1) {
            return false;
        }
        PointInfo pointInfo;
        for (int i = 0, length = pointsList.size(); i < length; i++) {
            if (ignoreIndex == i) {
                continue;
            }
            pointInfo = pointsList.get(i);
            int x = i * 2;
            int y = x + 1;
            float px = HandWritingCacheUtils.keepDecimalPoint1(floatArray[x]);
            float py = HandWritingCacheUtils.keepDecimalPoint1(floatArray[y]);
            // Points are changed in place, so anyone holding these objects sees the new
            // coordinates; an ignoreIndex outside the list skips nothing.
            pointInfo.update(px, py);
        }
        return true;
    }

}

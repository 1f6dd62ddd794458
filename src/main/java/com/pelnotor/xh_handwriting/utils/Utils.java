/*
 * Static, stateless helpers for null-safe size checks on lists and arrays, deep copying a list
 * through Java serialization, inclusive rectangle overlap tests, small triangle geometry built on
 * a cross-product sign, and naming a MeasureSpec mode. The three triangle side tests and
 * isPointInTriangle all rest on crossProduct, and intersects(Rect, Rect) delegates to the
 * coordinate overload.
 */
package com.pelnotor.xh_handwriting.utils;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class Utils {
    /**
     * 是否为空
     *
     * @param list 集合
     * @return true：为空<br>false：不为空
     */
    public static boolean isListEmpty(final List<? > list) {
        return list == null || list.size() == 0;
    }

    public static boolean isListNotEmpty(final List<? > list) {
        return list != null && list.size() > 0;
    }

    /**
     * True when the list is null or its size differs from size, so a null list never matches, not
     * even a size of 0.
     */
    public static boolean isListNotSize(final List<? > list, int size) {
        return list == null || list.size() != size;
    }

    /**
     * 判断数组是否为空
     *
     * @param array 数组
     * @return true：为空<br>false：不为空
     */
    public static boolean isArrayEmpty(final Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isFloatArrayEmpty(final float[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isArrayNotEmpty(final Object[] array) {
        return array != null && array.length > 0;
    }

    /**
     * 深拷贝
     *
     * @param src 需要拷贝的对象
     * @param <T> 泛型
     * @return 拷贝后的对象
     */
    public static <T> List<T> deepCopy(List<T> src) {
        // Round-trips the list through an in-memory object stream, so the list and every object it
        // reaches must be Serializable. Any failure, such as a non-serializable element, is
        // printed and null is returned.
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            return (List<T>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean intersects(Rect rect, float left, float top, float right, float bottom) {
        // Edges are inclusive, so rectangles that only touch count as intersecting; for example,
        // rect.right 10 against left 10 passes.
        return rect.left <= right && left <= rect.right
                && rect.top <= bottom && top <= rect.bottom;
    }

    public static boolean intersects(Rect rect, Rect bounds) {
        return intersects(rect, bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public static boolean intersects(RectF rect, float left, float top, float right, float bottom) {
        return rect.left <= right && left <= rect.right
                && rect.top <= bottom && top <= rect.bottom;
    }

    public static float[] getTriangleCenterXY(float x1, float y1, float x2, float y2, float x3, float y3) {
        // Each side length is the one opposite the vertex it later weights (a faces point 1),
        // which gives the incenter. For (0,0), (4,0), (0,3): a=5, b=3, c=4 and p=12, so
        // x=(0+12+0)/12=1 and y=(0+0+12)/12=1.
        float a = (float) Math.hypot(x3 - x2, y3 - y2);
        float b = (float) Math.hypot(x3 - x1, y3 - y1);
        float c = (float) Math.hypot(x2 - x1, y2 - y1);
        float p = a + b + c;
        // The perimeter is 0 only when all three points coincide, and null is returned instead of
        // dividing by 0.
        if (p <= 0)
            return null;
        float x = (a * x1 + b * x2 + c * x3) / p;
        float y = (a * y1 + b * y2 + c * y3) / p;
        return new float[]{x, y};
    }

    /**
     * 根据所给两个点的坐标，确定一条直线，然后根据第三点的坐标判断该点位于已知直线的哪一侧。
     *
     * @param x1 点1的x坐标
     * @param y1 点1的y坐标
     * @param x2 点2的x坐标
     * @param y2 点2的y坐标
     * @param x3 第三点的x坐标
     * @param y3 第三点的y坐标
     * @return 判断点在特定直线的哪一侧
     */
    public static int crossProduct(float x1, float y1, float x2, float y2, float x3, float y3) {
        // 代数方法判断
        return Integer.compare((int) ((x2 - x1) * (y3 - y1) - (x3 - x1) * (y2 - y1)), 0);
    }

    /**
     * 点在直线 向量方向 左侧
     */
    public static boolean isPointAtLineLeft(float x1, float y1, float x2, float y2, float x3, float y3) {
        // The cross product of (p2-p1) and (p3-p1) is cut toward zero by the int cast before its
        // sign is taken, so any magnitude under 1 counts as on the line. For (0,0), (10,0), (5,3)
        // it is 10*3-5*0=30, sign 1, so this returns false and isPointAtLineRight returns true.
        return crossProduct(x1, y1, x2, y2, x3, y3) < 0;
    }

    /**
     * 点在直线 向量方向 右侧
     */
    public static boolean isPointAtLineRight(float x1, float y1, float x2, float y2, float x3, float y3) {
        return crossProduct(x1, y1, x2, y2, x3, y3) > 0;
    }

    /**
     * 点是否在直线上
     */
    public static boolean isPointAtLine(float x1, float y1, float x2, float y2, float x3, float y3) {
        return crossProduct(x1, y1, x2, y2, x3, y3) == 0;
    }

    /**
     * 判断点是否在三角形内部
     */
    public static boolean isPointInTriangle(float x1, float y1, float x2, float y2, float x3, float y3,
                                            float x4, float y4/*待判断点*/) {
        // Each value gives the side of one edge, taken in turn around the triangle, on which the
        // test point lies. The point is reported inside when the signs agree, with zeros allowed,
        // so this holds for either vertex order and for points on an edge.
        int le = crossProduct(x4, y4, x1, y1, x2, y2);
        int ec = crossProduct(x4, y4, x2, y2, x3, y3);
        int ct = crossProduct(x4, y4, x3, y3, x1, y1);
        return (le * ec >= 0 && le * ct >= 0);
    }

    public static String getModeStr(int mode) {
        switch (mode) {
            case View.MeasureSpec.EXACTLY:
                return "EXACTLY";
            case View.MeasureSpec.UNSPECIFIED:
                return "UNSPECIFIED";
            case View.MeasureSpec.AT_MOST:
                return "AT_MOST";
        }
        // Any mode other than the three MeasureSpec constants gets the empty string.
        return "";
    }
}

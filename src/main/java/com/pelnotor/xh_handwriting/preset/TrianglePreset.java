/*
 * Computes where three points must move so that they form a preset triangle inside a picture
 * rectangle. getResults picks one of three shape builders by type. Each builder works out three
 * target corners from the rectangle and wraps every source point with the x and y distance from it
 * to its target. The equilateral and isosceles-right builders also pull the base up so it stays
 * above offsetTop. The returned list is ordered A, B, C, with A the top corner, B the base's left
 * end and C its right end.
 */
package com.pelnotor.xh_handwriting.preset;

import android.graphics.RectF;

import com.pelnotor.xh_handwriting.inner.PointInfo;
import com.pelnotor.xh_handwriting.inner.ResultPointInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrianglePreset {
    public enum PresetTriangleType {
        EquilateralTriangle,
        IsoscelesRightTriangle,
        RightTriangle
    }

    /**
     * Needs at least three points: only the first three are used, and fewer throws an array index
     * exception. The default branch returns an empty list.
     */
    public static List<ResultPointInfo> getResults(RectF pictureRect, float offsetLeft, float offsetTop,
                                                   PresetTriangleType type, final PointInfo... points) {
        List<ResultPointInfo> pointInfos = new ArrayList<>();
        PointInfo[] totalPointInfos = points;
        PointInfo a = totalPointInfos[0];
        PointInfo b = totalPointInfos[1];
        PointInfo c = totalPointInfos[2];
        switch (type) {
            case EquilateralTriangle:
                return getEquilateralTriangleResults(pictureRect, offsetLeft, offsetTop, a, b, c);
            case IsoscelesRightTriangle:
                return getIsoscelesRightTriangleResults(pictureRect, offsetLeft, offsetTop, a, b, c);
            case RightTriangle:
                return getRightTriangleResults(pictureRect, offsetLeft, offsetTop, a, b, c);
            default:
                return pointInfos;
        }
    }

    /**
     * Maps A, B and C onto the rectangle's top-left, bottom-left and bottom-right corners, so the
     * right angle sits at B and the triangle fills the rectangle with no clamping.
     */
    private static List<ResultPointInfo> getRightTriangleResults(RectF pictureRect, float offsetLeft, float offsetTop, PointInfo a, PointInfo b, PointInfo c) {
        ResultPointInfo pointA = new ResultPointInfo(a, pictureRect.left - a.x, pictureRect.top - a.y);
        ResultPointInfo pointB = new ResultPointInfo(b, pictureRect.left - b.x, pictureRect.bottom - b.y);
        ResultPointInfo pointC = new ResultPointInfo(c, pictureRect.right - c.x, pictureRect.bottom - c.y);
        return combineInfos(pointA, pointB, pointC);
    }

    private static List<ResultPointInfo> getIsoscelesRightTriangleResults(RectF pictureRect, float offsetLeft, float offsetTop, PointInfo a, PointInfo b, PointInfo c) {
        //求出等腰直角三角形的顶点横坐标与底边纵坐标
        float targetX = pictureRect.left + (pictureRect.right - pictureRect.left) / 2;
        // The apex sits at the horizontal centre and the base at top plus half the width. For a
        // rectangle from x 0 to 200 with top 0, the apex is (100, 0), the base is at y 100, and
        // the base spans x 0 to 200.
        float targetY = pictureRect.top + (pictureRect.right - pictureRect.left) / 2;//等腰直角三角形的高为底边长的一半
        float minBottom = offsetTop - 1;
        // If the base would reach offsetTop minus 1, it is raised to that line, and the half-base
        // shrinks to equal the new height with the left end kept fixed. With minBottom 80, the
        // base is at y 80, it spans x 0 to 160, and the apex is at x 80.
        if (targetY >= minBottom) {
            targetY = minBottom;
            targetX = minBottom - pictureRect.top + pictureRect.left;
        }
        ResultPointInfo pointA = new ResultPointInfo(a, targetX - a.x, pictureRect.top - a.y);
        ResultPointInfo pointB = new ResultPointInfo(b, pictureRect.left - b.x, targetY - b.y);
        // C mirrors the rectangle's left edge around targetX, which gives the base's right end.
        ResultPointInfo pointC = new ResultPointInfo(c, 2 * targetX - pictureRect.left - c.x, targetY - c.y);
        return combineInfos(pointA, pointB, pointC);
    }

    private static List<ResultPointInfo> getEquilateralTriangleResults(RectF pictureRect, float offsetLeft, float offsetTop, PointInfo a, PointInfo b, PointInfo c) {
        //求出正三角形的顶点横坐标与底边纵坐标
        float targetX = pictureRect.left + (pictureRect.right - pictureRect.left) / 2;
        // The height is sqrt(3) times the half-width, so a 200-wide rectangle with top 0 gives
        // apex x 100 and base y about 173.2.
        float targetY = (float) (Math.sqrt(3) * ((pictureRect.right - pictureRect.left) / 2)) + pictureRect.top;//等边三角形的高=(根3)/2倍的边长
        float minBottom = offsetTop - 1;
        // This is clamped as in the isosceles case, but the half-base is the height divided by
        // sqrt(3). With top 0, left 0 and minBottom 100, the half-base is about 57.7, so the base
        // runs from 0 to about 115.5 and the apex is at x 57.7.
        if (targetY >= minBottom) {
            targetX = (float) ((minBottom - pictureRect.top) / Math.sqrt(3)) + pictureRect.left;
            targetY = minBottom;
        }
        ResultPointInfo pointA = new ResultPointInfo(a, targetX - a.x, pictureRect.top - a.y);
        ResultPointInfo pointB = new ResultPointInfo(b, pictureRect.left - b.x, targetY - b.y);
        ResultPointInfo pointC = new ResultPointInfo(c, 2 * targetX - pictureRect.left - c.x, targetY - c.y);
        return combineInfos(pointA, pointB, pointC);
    }

    /**
     * Returns a new ArrayList, so callers may add or remove entries.
     */
    private static List<ResultPointInfo> combineInfos(ResultPointInfo... infos) {
        return new ArrayList<>(Arrays.asList(infos));
    }
}

/*
 * Holds four control points of a uniform cubic B-spline segment plus a sample count. point
 * evaluates one coordinate at parameter t, and length sums straight chords between steps + 1
 * evenly spaced samples.
 */
package com.pelnotor.xh_handwriting.pen;

import com.pelnotor.xh_handwriting.inner.PointInfo;

public class SplineCurve {

    public PointInfo point1, point2, point3, point4;
    public int steps = 10;

    public SplineCurve(PointInfo point1, PointInfo point2, PointInfo point3, PointInfo point4) {
        this.point1 = point1;
        this.point2 = point2;
        this.point3 = point3;
        this.point4 = point4;
    }

    /**
     * Each chord is truncated to an int before summing, so chords shorter than 1 add nothing.
     * Example: steps 1 and a chord of 2.7 give 2.
     */
    public float length() {
        int steps = this.steps;
        int s, t;
        double cx = 0, cy = 0;
        double px, py;
        double xdiff, ydiff;
        int l = 0;

        for (t = 0; t <= steps; t++) {
            s = t;

            float dt = (float) s / (float) steps;
            float point1x = point1.x, point1y = point1.y,
                    point2x = point2.x, point2y = point2.y,
                    point3x = point3.x, point3y = point3.y,
                    point4x = point4.x, point4y = point4.y;

            // Calculate x and y at point t
            px = point(dt, point1x, point2x, point3x, point4x);
            py = point(dt, point1y, point2y, point3y, point4y);

            if (t > 0) {
                xdiff = px - cx;
                ydiff = py - cy;
                l += (int) Math.sqrt(xdiff * xdiff + ydiff * ydiff);
            }
            cx = px;
            cy = py;
        }
        return l;
    }

    /**
     * The four weights sum to 1 for every t; at t = 0 the result is (p0 + 4·p1 + p2) / 6 and at t
     * = 1 it is (p1 + 4·p2 + p3) / 6.
     */
    public double point(float t, float p0, float p1, float p2, float p3) {
        return p0 * (1.0 - t) * (1.0 - t) * (1.0 - t) / 6.0//在原有值基础上进行调整，调整系数为1/6
                + p1 * (3 * t * t * t - 6 * t * t + 4) / 6.0
                + p2 * (-3 * t * t * t + 3 * t * t + 3 * t + 1) / 6.0
                + p3 * t * t * t / 6.0;
    }
}

/*
 * Holds one pen event in the one-letter fields that go over the socket, so the field names are the
 * JSON keys the other board reads. It has getters only, and the constructor sets every field.
 */
package com.xh.sync.bean;

/**
 * One pen event sent to the other board: e action (MotionEvent action, 6 = clear), c colour,
 * s pen size, r rubber, x and y in sync units, p pressure, d draw type code.
 */
public class Ma {
    private int e;
    private int c;
    private float s;
    private boolean r;
    private float x;
    private float y;
    private double p;
    private int d;

    /**
     * Arguments come in field order: e, c, s, r, x, y, p, d.
     */
    public Ma(int e, int c, float s, boolean r, float x, float y, double p, int d) {
        this.e = e;
        this.c = c;
        this.s = s;
        this.r = r;
        this.x = x;
        this.y = y;
        this.p = p;
        this.d = d;
    }

    public int getE() {
        return e;
    }

    public int getC() {
        return c;
    }

    public float getS() {
        return s;
    }

    public boolean isR() {
        return r;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public double getP() {
        return p;
    }

    public int getD() {
        return d;
    }
}

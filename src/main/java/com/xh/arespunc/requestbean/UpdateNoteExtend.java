/*
 * Seven layout values set once in the constructor; every one except density has a getter, and no
 * setters exist.
 */
package com.xh.arespunc.requestbean;

/**
 * Where a note was drawn: the device density and screen size, and the note window's margins and
 * size on that screen.
 */
public class UpdateNoteExtend {
    private float density;
    private int screenWidth;
    private int screenHeight;
    /**
     * Margins are floats while sizes are ints, so fractional margins keep their precision.
     */
    private float leftMargin;
    private float topMargin;
    private int width;
    private int height;

    /**
     * Parameters follow field order: density, screen size, margins, then window size.
     */
    public UpdateNoteExtend(float density, int screenWidth, int screenHeight, float leftMargin, float topMargin,
                            int width, int height) {
        this.density = density;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.width = width;
        this.height = height;
    }

    public int getScreenWidth() { return screenWidth; }
    public int getScreenHeight() { return screenHeight; }
    public float getLeftMargin() { return leftMargin; }
    public float getTopMargin() { return topMargin; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}

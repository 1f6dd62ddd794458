/*
 * Adds the background picture's URL to the layout values inherited from UpdateNoteExtend, all
 * taken by one constructor.
 */
package com.xh.arespunc.requestbean;

/**
 * Layout of a handwritten note together with its background picture.
 */
public class HandWritingNoteExtend extends UpdateNoteExtend {
    private String imageUrl;

    public HandWritingNoteExtend(float density, int screenWidth, int screenHeight, float leftMargin, float topMargin,
                                 int width, int height, String imageUrl) {
        // The seven layout values pass to the parent in the same order.
        super(density, screenWidth, screenHeight, leftMargin, topMargin, width, height);
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() { return imageUrl; }
}

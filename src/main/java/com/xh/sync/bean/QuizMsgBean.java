/*
 * Holds the state of one board page. The first page takes the call's image, and pages added on the
 * board have a null imageUrl; strokes, file path and size are filled in later through the setters.
 */
package com.xh.sync.bean;

/**
 * One page of the shared board: its background image, strokes, and the snapshot file taken of it.
 */
public class QuizMsgBean {
    private String imageUrl;
    private String strokes;
    private String filePath;
    private int width;
    private int height;

    /**
     * Only the image is set here; strokes and filePath stay null, and width and height stay 0,
     * until they are set.
     */
    public QuizMsgBean(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getStrokes() {
        return strokes;
    }

    public void setStrokes(String strokes) {
        this.strokes = strokes;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}

/*
 * Action carrying a picture's file path and its placement as left, top, width and height floats,
 * with plain getters and setters on top of BaseAction.
 */
package com.xh.player.action.base;

public class BasePictureAction extends BaseAction {

    private String picPath;
    /**
     * Placement is stored as an origin plus width and height rather than right and bottom edges.
     * Unset numbers stay 0 and picPath stays null.
     */
    private float picLeft;
    private float picTop;
    private float picWidth;
    private float picHeight;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String path){
        picPath = path;
    }

    public float getPicLeft() {
        return picLeft;
    }

    public void setPicLeft(float left) {
        this.picLeft = left;
    }

    public float getPicTop() {
        return picTop;
    }

    public void setPicTop(float top) {
        this.picTop = top;
    }

    public float getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(float width) {
        this.picWidth = width;
    }

    public float getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(float height) {
        this.picHeight = height;
    }
}

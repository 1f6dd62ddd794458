/*
 * Carries title bar settings from init() through chained setters, each returning the same builder,
 * to the getters a screen reads. Only the title and right text have setters; the second button's
 * text stays "", its visibility and the check box's stay View.GONE, and rightChecked stays false,
 * so those getters always return these defaults.
 */
package com.xh.common.entity.builder;

import android.view.View;

/**
 * What the image screens' title bar shows: a title, a text button on the right and, hidden unless
 * set, a second button and a check box.
 */
public class IMGTitleSetBuilder {
    private String title = "";
    private String rightTxt = "";
    private String rightBtn = "";
    private int rightBtnVisibility = View.GONE;
    private int rightCheckVisibility = View.GONE;
    private boolean rightChecked;

    public static IMGTitleSetBuilder init() {
        return new IMGTitleSetBuilder();
    }

    public IMGTitleSetBuilder setTitle(String title) {
        // A null argument is stored as given; only the field defaults are non-null.
        this.title = title;
        return this;
    }

    public IMGTitleSetBuilder setRightTxt(String rightTxt) {
        this.rightTxt = rightTxt;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getRightTxt() {
        return rightTxt;
    }

    public String getRightBtn() {
        return rightBtn;
    }

    public int getRightBtnVisibility() {
        return rightBtnVisibility;
    }

    public int getRightCheckVisibility() {
        return rightCheckVisibility;
    }

    public boolean getRightChecked() {
        return rightChecked;
    }
}

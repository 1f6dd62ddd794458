/*
 * A fixed palette of brush colors, each pairing a Chinese label with a color resource id.
 */
package com.xh.handwritetoolview.paints;

import com.xh.handwritetoolview.R;

public enum ColorType {
    BLACK("黑", R.color.color_black),
    GRAY("灰", R.color.color_999999),
    DEEP_BLUE("深蓝", R.color.color_1749b3),
    BLUE("蓝", R.color.color_006fff),
    DEEP_GREEN("深绿", R.color.color_00733b),
    GREEN("绿", R.color.color_60ba46),
    RED("红", R.color.color_ed2424),
    YELLOW("黄", R.color.color_fa9d00),
    WHITE("白", R.color.white),
    PURPLE("紫", R.color.color_8c1ef7);

    private String text;
    private int colorId;

    ColorType(String text, int colorId) {
        this.text = text;
        this.colorId = colorId;
    }

    /**
     * Returns a resource id, not an ARGB value, so it must be resolved first, for example through
     * LineTypeView.setColorResource.
     */
    public int getColor() {
        return this.colorId;
    }
}

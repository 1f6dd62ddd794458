/*
 * Holds the per-wheel text style that WheelView reads each time it draws. Subclasses supply only
 * the item count and each item's raw text.
 */
package com.xh.common.widget.wheel;

import android.content.Context;
import android.graphics.Color;

/**
 * The items of a wheel as text. Every item is drawn with the label after it, in textColor at
 * textSize (sp); the item at position is drawn at full strength, the others faded.
 */
public abstract class WheelTextAdapter {
    protected final Context context;
    private int textSize = 18;
    private int textColor = Color.BLACK;
    private String label = "";
    /**
     * WheelView sets this whenever setCurrentItem runs.
     */
    private int position;

    protected WheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract String getItemText(int index);

    /**
     * The label is appended to every item, so "08" with label "h" reads "08h".
     */
    public String getItemLabelText(int index) {
        return getItemText(index) + label;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        // Null becomes empty, so getItemLabelText never appends "null".
        this.label = label == null ? "" : label;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

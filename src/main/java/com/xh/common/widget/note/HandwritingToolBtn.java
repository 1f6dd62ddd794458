/*
 * Shows a tool icon, optionally stacked with an overlay icon, and paints a small state arrow over
 * its lower-right corner. The four-argument setToolDrawable merges the new ids with the stored
 * ones and rebuilds the image. It then reapplies the current open state, so the arrow follows any
 * new open or close resource. setOpenStateChanged swaps only the arrow, which onDraw paints after
 * the image.
 */
package com.xh.common.widget.note;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A tool button of the handwriting bar: a tool icon, optionally with a second icon drawn over it
 * (the pen colour), and an open or close arrow in its lower right corner telling whether the
 * tool's popup is shown. A resource id of 0 keeps what that part shows.
 */
public class HandwritingToolBtn extends AppCompatImageView {
    private int toolRes;
    private int overlayRes;
    private int openRes;
    private int closeRes;
    private boolean isOpen;
    private Drawable arrow;

    public HandwritingToolBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setToolDrawable(int toolRes) {
        setToolDrawable(toolRes, 0, 0, 0);
    }

    public void setToolDrawable(int toolRes, int openRes, int closeRes) {
        setToolDrawable(toolRes, 0, openRes, closeRes);
    }

    public void setToolDrawable(int toolRes, int overlayRes, int openRes, int closeRes) {
        this.toolRes = toolRes != 0 ? toolRes : this.toolRes;
        this.overlayRes = overlayRes != 0 ? overlayRes : this.overlayRes;
        this.openRes = openRes != 0 ? openRes : this.openRes;
        this.closeRes = closeRes != 0 ? closeRes : this.closeRes;
        Drawable tool = load(this.toolRes);
        Drawable overlay = load(this.overlayRes);
        // With both icons, a LayerDrawable draws the overlay on top of the tool; with one, that
        // one alone is shown; with neither, the image is cleared.
        setImageDrawable(tool == null || overlay == null ? (tool != null ? tool : overlay)
                : new LayerDrawable(new Drawable[]{tool, overlay}));
        setOpenStateChanged(isOpen);
    }

    public void setOpenStateChanged(boolean isOpen) {
        this.isOpen = isOpen;
        arrow = load(isOpen ? openRes : closeRes);
        invalidate();
    }

    private static Drawable load(int res) {
        return res == 0 ? null : OneDrawableUnits.getInstance().createDrawable(res);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (arrow != null) {
            // The arrow is a square a third of the shorter side, so 96 by 120 px gives 32 px,
            // pinned to the bottom-right corner.
            int size = Math.min(getWidth(), getHeight()) / 3;
            arrow.setBounds(getWidth() - size, getHeight() - size, getWidth(), getHeight());
            arrow.draw(canvas);
        }
    }
}

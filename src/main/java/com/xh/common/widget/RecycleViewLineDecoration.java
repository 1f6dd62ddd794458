/*
 * Reserves the line's height below each item in getItemOffsets and paints the line into that gap
 * in onDraw. Both ask hasLine, so the space and the drawing always agree.
 */
package com.xh.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider line of the given colour and height (px) under each item of a vertical list, the
 * last item included only when drawLast is set.
 */
public class RecycleViewLineDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final boolean drawLast;

    public RecycleViewLineDecoration(int color, int height) {
        this(color, height, false);
    }

    public RecycleViewLineDecoration(int color, int height, boolean drawLast) {
        paint.setColor(color);
        this.height = height;
        this.drawLast = drawLast;
    }

    private boolean hasLine(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // Only the adapter's last item is skipped: with 5 items, position 4 is not below 4. With
        // no adapter every item gets a line, and so does a view with no adapter position (-1).
        return drawLast || parent.getAdapter() == null || position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, hasLine(view, parent) ? height : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasLine(child, parent)) {
                // The line spans only the child's width, from its bottom edge down by the reserved
                // height.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
            }
        }
    }
}

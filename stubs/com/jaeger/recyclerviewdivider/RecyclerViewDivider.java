// Stand-in for RecyclerViewDivider (com.jaeger.recyclerviewdivider, not served here): an item decoration that spaces and draws a coloured divider in a vertical list.
package com.jaeger.recyclerviewdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private static final int END = 0, START = 1, BOTH = 2;
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();
    private final int style, size, marginLeft, marginRight;

    private RecyclerViewDivider(Builder b) {
        paint.setColor(b.color);
        style = b.style;
        size = b.size;
        marginLeft = b.marginLeft;
        marginRight = b.marginRight;
    }

    /** START and BOTH put one divider above the first item. */
    private boolean top(int position) {
        return position == 0 && (style == START || style == BOTH);
    }

    /** END and BOTH put one below every item; START and BETWEEN below all but the last. */
    private boolean bottom(int position, RecyclerView parent) {
        return style == END || style == BOTH || position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        outRect.set(0, top(position) ? size : 0, 0, bottom(position, parent) ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int dy = Math.round(child.getTranslationY());
            if (top(position)) c.drawRect(left, bounds.top + dy, right, bounds.top + dy + size, paint);
            if (bottom(position, parent)) c.drawRect(left, bounds.bottom + dy - size, right, bounds.bottom + dy, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int style = END, size = 1, marginLeft, marginRight, color = 0xFFD1D1D1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setColorRes(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setSize(float dp) {
            size = dp(dp);
            return this;
        }

        public Builder setMarginLeft(float dp) {
            marginLeft = dp(dp);
            return this;
        }

        public Builder setMarginRight(float dp) {
            marginRight = dp(dp);
            return this;
        }

        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }

        public RecyclerViewDivider build() {
            return new RecyclerViewDivider(this);
        }
    }
}

// Stand-in for TagCloudView (me.next.tagview, not served here): a view group showing one bordered TextView per tag, wrapping onto new lines.
package me.next.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class TagCloudView extends ViewGroup {
    private final int gap;

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(4);
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        for (String tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setSingleLine();
            tv.setTextSize(12);
            tv.setPadding(dp(6), dp(2), dp(6), dp(2));
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(dp(2));
            border.setStroke(1, tv.getCurrentTextColor());
            tv.setBackground(border);
            addView(tv);
        }
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int max = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int childSpec = bounded ? MeasureSpec.makeMeasureSpec(Math.max(max, 0), MeasureSpec.AT_MOST) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int x = 0, y = 0, line = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A tag wraps only when its row already holds a tag, so a tag wider than the row gets
            // a row to itself; with an unbounded width nothing wraps.
            if (bounded && x > 0 && x + child.getMeasuredWidth() > max) {
                x = 0;
                y += line + gap;
                line = 0;
            }
            x += child.getMeasuredWidth() + gap;
            line = Math.max(line, child.getMeasuredHeight());
            widest = Math.max(widest, x - gap);
        }
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + line + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int max = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Layout repeats the wrapping rule from measure against the laid-out width, so the
            // rows match only when that width equals the measured one.
            if (x > getPaddingLeft() && x + w > max) {
                x = getPaddingLeft();
                y += line + gap;
                line = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            line = Math.max(line, h);
        }
    }
}

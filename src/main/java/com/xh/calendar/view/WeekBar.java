/*
 * Draws seven weekday labels in equal-width columns. The first-day-of-week attribute is read once
 * at construction, and each draw pass uses it to choose the label order.
 */
package com.xh.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.xh.calendar.R;

public class WeekBar extends androidx.appcompat.widget.AppCompatTextView {
    public String[] days = {"日", "一", "二", "三", "四", "五", "六"};

    private int type;
    private TextPaint textPaint;

    public WeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.NCalendar);
        // Defaults to 300 when the attribute is absent; only 301 changes the order in onDraw.
        this.type = typedArray.getInt(R.styleable.NCalendar_firstDayOfWeek, 300);
        typedArray.recycle();
        this.textPaint = getPaint();
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int w = getMeasuredWidth() - paddingRight - paddingLeft;
        int h = getMeasuredHeight() - paddingTop - paddingBottom;

        for (int i = 0; i < this.days.length; i++) {
            // Column i spans w*i/7 to w*(i+1)/7 using integer division, so with w of 700, column 2
            // covers 200 to 300 past the left padding.
            Rect rect = new Rect(paddingLeft + w * i / this.days.length, paddingTop, paddingLeft + w * (i + 1) / this.days.length, paddingTop + h);
            Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
            float top = fontMetrics.top;
            float bottom = fontMetrics.bottom;
            // Shifts the baseline so the glyph box is centered on the rect: with top -30 and
            // bottom 8, the baseline sits 11 px below centerY.
            float cy = rect.centerY() - top / 2 - bottom / 2;
            String text;
            // 301: week starts on the next day, wrapping back to the first entry
            if (type == 301) {
                // Example: at i 6 the index 7 is past the end and wraps to 0.
                text = days[i + 1 > days.length - 1 ? 0 : i + 1];
            } else {
                text = days[i];
            }
            canvas.drawText(text, rect.centerX(), (int) cy, this.textPaint);
        }
    }
}

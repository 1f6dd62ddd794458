package com.calretro.editor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * 颜色选择按钮：实心圆，选中时外加一圈
 */
public class ColorRadio extends AppCompatRadioButton {
    private final int color;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorRadio(Context context, int color) {
        super(context);
        this.color = color;
        setButtonDrawable(null);
        setBackground(null);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public int getColor() {
        return color;
    }

    public void clearChecked() {
        setChecked(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, r * 0.6f, paint);
        if (isChecked()) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, r - paint.getStrokeWidth(), paint);
        }
    }
}

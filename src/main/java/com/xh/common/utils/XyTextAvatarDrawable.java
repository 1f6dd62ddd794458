/*
 * Computes circle and text from its bounds at draw time, so it scales to whatever size the view
 * gives it; only the text and the paints are fixed in the constructor.
 */
package com.xh.common.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.xh.common.util.StringUtils;

/**
 * A round avatar showing the last two characters of a name on a colour picked by id, so one user
 * always gets the same colour.
 */
public class XyTextAvatarDrawable extends Drawable {
    private static final int[] COLORS = {0xFF5B8FF9, 0xFF47C399, 0xFFF6BD16, 0xFFE8684A,
            0xFF6DC8EC, 0xFF9270CA, 0xFFFF9D4D, 0xFF269A99};
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;

    public XyTextAvatarDrawable(String name, long id) {
        text = StringUtils.subString2(name);
        // The index is |id| mod the table size: with 8 colours, id 10 gives index 2, and so does
        // id -10.
        circlePaint.setColor(COLORS[(int) (Math.abs(id) % COLORS.length)]);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The circle fits the shorter side: bounds of 120×80 give radius 40, centred.
        float radius = Math.min(b.width(), b.height()) / 2f;
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, circlePaint);
        // Text size follows the radius and is smaller for two characters: radius 50 gives 35 for
        // two characters and 45 for one.
        textPaint.setTextSize(radius * (text.length() > 1 ? 0.7f : 0.9f));
        // Ascent is negative, so subtracting half of descent plus ascent puts the text's vertical
        // middle on the centre.
        float baseline = b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, b.exactCenterX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners outside the circle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}

package com.xh.player.cover.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

/**
 * PDF 题块遮挡：底色、可选斜纹、展开后的虚线边框与居中提示
 */
public class CoverBlockView extends View {
    private static final String TIP = "点击查看";

    private int coverColor = Color.parseColor("#CCF5F5F5");
    private boolean coverStripeVisible;
    private boolean lineVisibleBetweenOpened = true;
    private boolean tipVisible = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CoverBlockView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCoverColor(int coverColor) {
        this.coverColor = coverColor;
        invalidate();
    }

    public void setCoverStripeVisible(boolean coverStripeVisible) {
        this.coverStripeVisible = coverStripeVisible;
        invalidate();
    }

    public void setLineVisibleBetweenOpened(boolean lineVisibleBetweenOpened) {
        this.lineVisibleBetweenOpened = lineVisibleBetweenOpened;
        invalidate();
    }

    public void setTipVisible(boolean tipVisible) {
        this.tipVisible = tipVisible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        canvas.drawColor(coverColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.LTGRAY);
        if (coverStripeVisible) {
            for (int x = -h; x < w; x += 24) {
                canvas.drawLine(x, h, x + h, 0, paint);
            }
        }
        if (lineVisibleBetweenOpened) {
            paint.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0));
            canvas.drawRect(1, 1, w - 1, h - 1, paint);
            paint.setPathEffect(null);
        }
        if (tipVisible) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            canvas.drawText(TIP, w / 2f, (h - paint.ascent() - paint.descent()) / 2, paint);
        }
    }
}

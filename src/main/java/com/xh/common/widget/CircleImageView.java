/*
 * Image view that draws its bitmap clipped to a circle centered in the view, with an optional
 * border. Each onDraw scales the source bitmap to the view size, clears an offscreen ARGB bitmap
 * that is reused while the view size stays the same, fills a circle on it, composites the image
 * with SRC_IN so only the pixels inside the circle remain, strokes the border, and copies the
 * result to the screen canvas. One paint is shared by all steps, so its style, xfermode, stroke
 * width and color carry over between steps and frames.
 */
package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.xh.arespunc.R;

public class CircleImageView extends ImageView {
    private static final String TAG = "CircleImageView";
    Canvas bitmapCanvas;
    Bitmap canvasBitmap;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    /**
     * Clears no flags and sets dithering, antialiasing and bitmap filtering for everything drawn
     * on the offscreen canvas.
     */
    PaintFlagsDrawFilter paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    float borderWidth = 0;
    int borderColor = 0;

    public CircleImageView(Context context) {
        super(context);
        initPaint();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        initAttrs(attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        // Both default to 0, and a border is drawn only when width and color are both nonzero.
        borderWidth = typedArray.getDimension(R.styleable.CircleImageView_borderSize, 0);
        borderColor = typedArray.getColor(R.styleable.CircleImageView_borderColor, 0);
        typedArray.recycle();
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }


    private void initBitmapCanvas() {
        // A new offscreen bitmap is made only when none exists or the view size changed; otherwise
        // the old one is reused.
        if (canvasBitmap == null || (canvasBitmap.getWidth() != getWidth() || canvasBitmap.getHeight() != getHeight())) {
            bitmapCanvas = new Canvas();
            canvasBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            bitmapCanvas.setDrawFilter(paintFlagsDrawFilter);
            bitmapCanvas.setBitmap(canvasBitmap);
        }
        // Clearing is needed each frame, or pixels left from the last frame would survive the
        // SRC_IN composite.
        canvasBitmap.eraseColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) return;
        // Only BitmapDrawable content works; any other drawable type fails this cast.
        Bitmap bitmapSrc = ((BitmapDrawable) getDrawable()).getBitmap();
        Bitmap bitmapDest = drawCircle(bitmapSrc);
        canvas.drawBitmap(bitmapDest, 0, 0, paint);
    }

    private Bitmap drawCircle(Bitmap bitmapSrc) {
        // smaller side of the view, i.e. the circle diameter
        int circleRadius = getWidth() > getHeight() ? getHeight() : getWidth();
        // The view has no size yet, e.g. before layout.
        if (circleRadius <= 0) return null;

        bitmapSrc = needScaleCheck(bitmapSrc);
        initBitmapCanvas();

        // Stroke width is 0 on the first frame, but after a border is drawn it stays at
        // borderWidth, e.g. with a 100 px diameter and border 4 later frames fill radius 50 - 2 =
        // 48.
        float circlePaintStrokeWidth = paint.getStrokeWidth();

        //let center to be paint line center,avoid paint line section to be clipped
        float innerCircleRadius = circleRadius / 2f - circlePaintStrokeWidth / 2;
        //let center to be circle Rect center,make center to be view center
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;

        // The border step leaves the paint in STROKE style, so fill is set again; only the
        // circle's alpha matters for the SRC_IN step.
        paint.setStyle(Paint.Style.FILL);
        bitmapCanvas.drawCircle(centerX, centerY, innerCircleRadius, paint);
        paint.setXfermode(porterDuffXfermode);
        // SRC_IN keeps image pixels only where the circle made the destination opaque.
        bitmapCanvas.drawBitmap(bitmapSrc, 0, 0, paint);
        //point:from here,mode set no long used
        paint.setXfermode(null);

        drawCircleBorder(circleRadius / 2f, centerX, centerY);

        return canvasBitmap;
    }

    private Bitmap needScaleCheck(Bitmap bitmapSrc) {
        // Scaling is not proportional: a 200x100 bitmap in a 100x100 view scales x by 0.5 and y by
        // 1.0. setImageBitmap stores the scaled copy so later frames skip this step while sizes
        // match.
        if (bitmapSrc.getWidth() != getWidth() || bitmapSrc.getHeight() != getHeight()) {
            Matrix matrix = new Matrix();
            matrix.postScale(getWidth() / (float) bitmapSrc.getWidth(), getHeight() / (float) bitmapSrc.getHeight());
            bitmapSrc = Bitmap.createBitmap(bitmapSrc, 0, 0, bitmapSrc.getWidth(), bitmapSrc.getHeight(), matrix, true);
            setImageBitmap(bitmapSrc);
        }
        return bitmapSrc;
    }

    private void drawCircleBorder(float radius, float centerX, float centerY) {
        if (borderWidth != 0 && borderColor != 0) {
            paint.setStrokeWidth(borderWidth);
            float circlePaintStrokeWidth = paint.getStrokeWidth();
            // Pulls the stroke inward by half its width so the border lies inside the circle, e.g.
            // radius 50 with border 4 draws at 48, covering 46 to 50.
            radius = radius - circlePaintStrokeWidth / 2;
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            bitmapCanvas.drawCircle(centerX, centerY, radius, paint);
        }
    }
}

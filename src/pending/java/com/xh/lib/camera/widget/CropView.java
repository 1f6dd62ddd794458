package com.xh.lib.camera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 矩形裁剪：拖动四角调整裁剪框，拖动框内移动；裁剪框以图片坐标保存
 */
public class CropView extends AppCompatImageView {
    private static final int NONE = -1, MOVE = 4;

    private Bitmap bitmap;
    private final RectF cropRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix inverse = new Matrix();
    private final float[] point = new float[2];
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final float touchSlop;
    private float minSize;
    private int dragging = NONE;
    private float lastX, lastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        maskPaint.setColor(0x99000000);
    }

    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        minSize = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
        setImageBitmap(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap crop() {
        RectF r = new RectF(cropRect);
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (int) r.left, (int) r.top, Math.max(1, (int) r.width()), Math.max(1, (int) r.height()));
    }

    private void mapCropRectToView() {
        getImageMatrix().mapRect(viewRect, cropRect);
        viewRect.offset(getPaddingLeft(), getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mapCropRectToView();
                float[] cx = {viewRect.left, viewRect.right, viewRect.left, viewRect.right};
                float[] cy = {viewRect.top, viewRect.top, viewRect.bottom, viewRect.bottom};
                dragging = viewRect.contains(x, y) ? MOVE : NONE;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(cx[i] - x, cy[i] - y) < touchSlop) {
                        dragging = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == NONE) {
                    break;
                }
                getImageMatrix().invert(inverse);
                point[0] = x - lastX;
                point[1] = y - lastY;
                inverse.mapVectors(point);
                drag(point[0], point[1]);
                invalidate();
                break;
            default:
                dragging = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void drag(float dx, float dy) {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (dragging == MOVE) {
            dx = Math.max(-cropRect.left, Math.min(dx, w - cropRect.right));
            dy = Math.max(-cropRect.top, Math.min(dy, h - cropRect.bottom));
            cropRect.offset(dx, dy);
            return;
        }
        if (dragging == 0 || dragging == 2) {
            cropRect.left = Math.max(0, Math.min(cropRect.left + dx, cropRect.right - minSize));
        } else {
            cropRect.right = Math.min(w, Math.max(cropRect.right + dx, cropRect.left + minSize));
        }
        if (dragging < 2) {
            cropRect.top = Math.max(0, Math.min(cropRect.top + dy, cropRect.bottom - minSize));
        } else {
            cropRect.bottom = Math.min(h, Math.max(cropRect.bottom + dy, cropRect.top + minSize));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        mapCropRectToView();
        canvas.drawRect(0, 0, getWidth(), viewRect.top, maskPaint);
        canvas.drawRect(0, viewRect.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, viewRect.top, viewRect.left, viewRect.bottom, maskPaint);
        canvas.drawRect(viewRect.right, viewRect.top, getWidth(), viewRect.bottom, maskPaint);
        canvas.drawRect(viewRect, linePaint);
        float r = touchSlop / 3;
        canvas.drawCircle(viewRect.left, viewRect.top, r, linePaint);
        canvas.drawCircle(viewRect.right, viewRect.top, r, linePaint);
        canvas.drawCircle(viewRect.left, viewRect.bottom, r, linePaint);
        canvas.drawCircle(viewRect.right, viewRect.bottom, r, linePaint);
    }
}

/*
 * Extends the handwriting view so that every change of drawing state also reaches a
 * RecordHandWritingListener, and draws a marker over the strokes. Each override for pen color,
 * size threshold, rubber, writing mode, draw type and clear calls the base class and then the
 * listener, which keeps the recorder in step with the view. setHandWritingListener swaps the
 * listener and replays the current state into the new one. Touch dispatch and drawPenMark both
 * move markX and markY, and dispatchDraw draws a pen dot or a rubber circle there; a markX below 0
 * means nothing is drawn.
 */
package com.xh.player.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.xh.player.R;

/**
 * 画板手写视图：触摸、笔色、笔宽、橡皮、画笔类型与清屏都通知 RecordHandWritingListener（录制用）；
 * 书写时可显示落笔标记，橡皮可显示为圆
 */
public class MakerHandWritingView extends HandWritingView {
    /**
     * Starts as a default instance, so the overrides can notify it before setHandWritingListener
     * is ever called.
     */
    protected RecordHandWritingListener handWritingListener = new RecordHandWritingListener();
    private boolean markVisible;
    private boolean hidePenMark;
    private boolean useOriginRubber;
    /**
     * View pixels per stroke unit; it places marks given in stroke coordinates.
     */
    private float strokeScale = 1;
    private float paintSizeThreshold = 2;
    private int rubberSize;
    /**
     * The marker position is in view pixels, and a markX of -1 hides the marker.
     */
    private float markX = -1;
    private float markY = -1;
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MakerHandWritingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MakerHandWritingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        markPaint.setStyle(Paint.Style.STROKE);
        // The marker outline is 2 dp wide, for example 6 px on a density-3 screen.
        markPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        updateRubberSize(getResources().getDimensionPixelSize(R.dimen.hw_rubber_diameter));
    }

    public void setHandWritingListener(RecordHandWritingListener handWritingListener) {
        // Hands the previous listener to the new one before replacing it, then registers the new
        // one as the motion, geometry and area listener.
        handWritingListener.copyListenersFrom(this.handWritingListener);
        this.handWritingListener = handWritingListener;
        setMotionEventCallback(handWritingListener);
        setGeometryViewListener(handWritingListener);
        setAreaOperationListener(handWritingListener);
        handWritingListener.bindHandWritingView(this);
        // Replays the current pen color, threshold and draw type, so the new listener starts from
        // the view's present state.
        handWritingListener.onPenColorChange(getPenColor());
        handWritingListener.onPaintSizeThresholdChange(paintSizeThreshold);
        handWritingListener.onDrawTypeChange(getDrawType());
    }

    public void setMarkVisible(boolean markVisible) {
        this.markVisible = markVisible;
        invalidate();
    }

    public void setHidePenMark(boolean hidePenMark) {
        this.hidePenMark = hidePenMark;
        invalidate();
    }

    /**
     * 在 (penX, penY)（笔画坐标）显示落笔标记
     */
    public void drawPenMark(int penX, int penY) {
        // With a strokeScale of 1.5, the pen point (100, 40) puts the marker at (150, 60).
        markX = penX * strokeScale;
        markY = penY * strokeScale;
        invalidate();
    }

    /**
     * true 时橡皮擦除时显示为圆
     */
    public void setUseOriginRubber(boolean useOriginRubber) {
        this.useOriginRubber = useOriginRubber;
        invalidate();
    }

    public void updateRubberSize(int size) {
        // Ignores non-positive sizes and the current size, so no new bitmap is made for them.
        if (size > 0 && size != rubberSize) {
            rubberSize = size;
            setRubberBitmap(Bitmap.createBitmap(size, size, Bitmap.Config.ALPHA_8));
        }
    }

    public float getStrokeScale() {
        return strokeScale;
    }

    @Override
    public void setStrokesScaleOffset(float strokesScaleOffset) {
        // A non-positive offset falls back to 1 for the marker scale only; the base class still
        // gets the value as passed.
        strokeScale = strokesScaleOffset > 0 ? strokesScaleOffset : 1;
        super.setStrokesScaleOffset(strokesScaleOffset);
    }

    /**
     * 换笔色（同 setPenColor）
     */
    public void changePaintColor(int color) {
        setPenColor(color);
    }

    @Override
    public void setPenColor(int penColor) {
        // Shapes take the pen color too, so shapes and strokes match.
        setGeometryPaintColor(penColor);
        super.setPenColor(penColor);
        handWritingListener.onPenColorChange(penColor);
    }

    @Override
    public void setPaintSizeThreshold(float paintSizeThreshold) {
        super.setPaintSizeThreshold(paintSizeThreshold);
        this.paintSizeThreshold = paintSizeThreshold;
        handWritingListener.onPaintSizeThresholdChange(paintSizeThreshold);
    }

    @Override
    public void setToRubber() {
        super.setToRubber();
        handWritingListener.setToRubber();
    }

    @Override
    public void setToWriting() {
        super.setToWriting();
        handWritingListener.onDrawTypeChange(getDrawType());
    }

    @Override
    public boolean setDrawType(DrawType drawType) {
        boolean changed = super.setDrawType(drawType);
        // The listener hears the draw type even when the base class reports no change.
        handWritingListener.onDrawTypeChange(drawType);
        return changed;
    }

    @Override
    public void clear() {
        super.clear();
        // Hides the marker along with the strokes.
        markX = -1;
        handWritingListener.onClear();
    }

    /**
     * @param hasRotate 事件坐标已按旋转换算，直接使用
     */
    public boolean pourIntoTouchEvent(MotionEvent event, boolean hasRotate) {
        return pourIntoTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The marker follows only events the base view handled; up or cancel hides it, and any
        // other action moves it to the touch point.
        boolean handled = super.dispatchTouchEvent(event);
        if (handled) {
            int action = event.getActionMasked();
            markX = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? -1 : event.getX();
            markY = event.getY();
            invalidate();
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the marker sits on top of the strokes.
        super.dispatchDraw(canvas);
        if (markX < 0) {
            return;
        }
        // The rubber shows a gray circle of the rubber's diameter when useOriginRubber is on; the
        // pen shows a 6 dp-radius circle in the pen color only when markVisible is on and
        // hidePenMark is off.
        if (isRubber() && useOriginRubber) {
            markPaint.setColor(Color.GRAY);
            canvas.drawCircle(markX, markY, rubberSize / 2f, markPaint);
        } else if (!isRubber() && markVisible && !hidePenMark) {
            markPaint.setColor(getPenColor());
            canvas.drawCircle(markX, markY, 6 * getResources().getDisplayMetrics().density, markPaint);
        }
    }
}

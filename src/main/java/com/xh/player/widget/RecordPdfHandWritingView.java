/*
 * A handwriting layer that adds a pen or rubber marker bitmap drawn above its children, plus a
 * no-path pen mode. In that mode strokes are kept only as short-lived colored paths, each removed
 * a delay after it ends. Callbacks from the base view are funnelled into one
 * RecordHandWritingListener, which also hears pen color, size threshold, draw type, rubber and
 * user clear changes. Touch input goes either through pourIntoTouchEvent to the base drawing or
 * through drawNoPathPen. All delayed work runs on the view's own Handler and is cancelled on
 * detach. Child add and remove report geometry presence to the view change listener.
 */
package com.xh.player.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.xh.player.R;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.pelnotor.xh_handwriting.MotionEventCallback;
import com.pelnotor.xh_handwriting.ScrollHandWritingView;

import java.util.ArrayList;
import java.util.List;

public class RecordPdfHandWritingView extends ScrollHandWritingView
        implements ViewGroup.OnHierarchyChangeListener {

    /**
     * When true, dispatchTouchEvent drops events whose masked action equals
     * ACTION_MASK_PEN_BUTTON_DOWN and returns false for them.
     */
    private boolean interceptPenButton;

    public interface IHandWritingViewChangeListener {
        void onGeometryViewChange(boolean visible);

        void onDrawTypeChange(DrawType drawType);
    }

    private static final int ACTION_MASK_PEN_BUTTON_DOWN = 0xD3;
    private static final String TAG = "MakerHandWritingView";

    /**
     * Unscaled axis unit. The axisUnit field starts at this times the adaptation ratio, and
     * setStrokesScaleOffset recomputes it.
     */
    private static final float AXIS_UNIT = 50.0F;
    /**
     * Delay in milliseconds shared by stroke removal, the delayed redraw and the clearing on
     * reattach.
     */
    public static final int PATH_CLEAR_DELAY = 1000;
    /**
     * Starts as a default instance so the setters can forward before a listener is supplied.
     * setHandWritingListener copies the listeners collected here into the replacement.
     */
    protected RecordHandWritingListener handWritingListener = new RecordHandWritingListener();
    /**
     * Stroke scale, always positive: setStrokesScaleOffset replaces zero or negative values with
     * 1.
     */
    private float scale = 1;
    private float paintSizeThreshold = 2;
    private boolean onActionUp = false;
    private boolean hidePenMark = false;
    private boolean isNoPathPen = false;
    /**
     * Finished no-path strokes, oldest first; each run of removePathRunnable drops index 0.
     */
    private final List<NoPath> pathList = new ArrayList<>();
    private int axisUnit = (int) (AXIS_UNIT * TextViewAdaptationUtil.getAdaptationRadio());
    private final Paint paint = new Paint();

    public RecordPdfHandWritingView(Context context) {
        super(context);
        init();
    }

    public RecordPdfHandWritingView(Context context, AttributeSet set) {
        super(context, set);
        init();
    }

    public RecordPdfHandWritingView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        init();
    }

    protected boolean isNoPathPen() {
        DrawType drawType = getDrawType();
        // True only for CURVE or LINE draw types with the flag set and not in rubber mode.
        return (drawType == DrawType.CURVE || drawType == DrawType.LINE) && isNoPathPen && !isRubber();
    }

    protected void setNoPathPen(boolean noPathPen) {
        isNoPathPen = noPathPen;
    }

    protected boolean isOnActionUp() {
        return onActionUp;
    }

    protected void setOnActionUp(boolean onActionUp) {
        this.onActionUp = onActionUp;
    }

    public void setHidePenMark(boolean hidePenMark) {
        this.hidePenMark = hidePenMark;
        invalidate();
    }

    @Override
    public void setAxisUnit(int axisUnit) {
        super.setAxisUnit(axisUnit);
        // The base always gets the value, but the local copy changes only for positive units, so
        // getAxisUnit keeps the last positive one.
        if (axisUnit > 0) {
            this.axisUnit = axisUnit;
        }
    }

    public int getAxisUnit() {
        return axisUnit;
    }

    public float getPaintSizeThreshold() {
        return paintSizeThreshold;
    }

    public void setHandWritingListener(RecordHandWritingListener handWritingListener) {
        // Listeners already collected are carried over first. Each set* call then goes through the
        // overrides below, which hand the base view handWritingListener itself. Finally the
        // current color, threshold and draw type are pushed so the new listener starts in sync.
        handWritingListener.copyListenersFrom(this.handWritingListener);
        this.handWritingListener = handWritingListener;
        setMotionEventCallback(handWritingListener);
        setGeometryViewListener(handWritingListener);
        setViewChangeListener(handWritingListener);
        setAreaOperationListener(handWritingListener);
        handWritingListener.bindHandWritingView(this);
        this.handWritingListener = handWritingListener;
        handWritingListener.onPenColorChange(getPenColor());
        handWritingListener.onPaintSizeThresholdChange(getPaintSizeThreshold());
        handWritingListener.onDrawTypeChange(getDrawType());
    }

    public void setMarkVisible(boolean markVisible) {
        this.markVisible = markVisible;
        invalidate();
    }

    public boolean isMarkVisible() {
        return markVisible;
    }

    protected void setViewChangeListener(IHandWritingViewChangeListener viewChangeListener) {
        this.viewChangeListener = viewChangeListener;
    }

    @Override
    public void setMotionEventCallback(MotionEventCallback motionEventCallback) {
        // The callback is added to handWritingListener rather than replacing anything, and the
        // base view only ever sees handWritingListener.
        handWritingListener.addMotionEventCallback(motionEventCallback);
        super.setMotionEventCallback(handWritingListener);
    }

    @Override
    public void setGeometryViewListener(HandWritingView.IGeometryViewListener geometryViewListener) {
        handWritingListener.addGeometryViewListener(geometryViewListener);
        super.setGeometryViewListener(handWritingListener);
    }

    @Override
    public void setAreaOperationListener(HandWritingView.IAreaActionListener listener) {
        handWritingListener.addAreaActionListener(listener);
        super.setAreaOperationListener(handWritingListener);
    }

    @Override
    public void setPenColor(int penColor) {
        // The geometry paint gets the color first, so shapes and strokes match, and the listener
        // is told last.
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
    public void setWillNotDraw(boolean willNotDraw) {
        // The argument is ignored and drawing stays enabled, so onDraw always runs to paint the
        // no-path strokes.
        super.setWillNotDraw(false);
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        // Posts go to the Handler created with this view, not the attach-time one. That is why
        // onDetachedFromWindow can cancel all of them through getHandler.
        return getHandler().postDelayed(action, delayMillis);
    }

    @Override
    public boolean pourIntoTouchEvent(MotionEvent event) {
        // onActionUp hides the marker once the pointer lifts; the position is stored scaled before
        // the base view consumes the event.
        onActionUp = event.getActionMasked() == MotionEvent.ACTION_UP;
        recordPenMarkPositionForRestore(event);
        return super.pourIntoTouchEvent(event);
    }

    private void init() {
        // originRubber is still null here, so updateRubberSize skips its same-size check and
        // creates a blank ALPHA_8 bitmap, because useOriginRubber starts false.
        int defaultRubberSize = getResources().getDimensionPixelSize(R.dimen.hw_rubber_diameter);
        updateRubberSize(defaultRubberSize);
        penBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pen);
        bitmapRubber = BitmapFactory.decodeResource(getResources(), R.drawable.ip_rubber);
        // This paint draws both the marker bitmaps and the no-path strokes, as a round-capped
        // stroke whose color drawNoPathList sets per path.
        paint.setAntiAlias(true);
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.dp_2));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        setWillNotDraw(false);
        setOnHierarchyChangeListener(this);
    }

    public boolean isUseOriginRubber() {
        return useOriginRubber;
    }

    /**
     * Enabling replaces the rubber with the shape bitmap at the current width. Disabling erases
     * the existing bitmap to transparent in place without replacing it, which relies on init
     * having created originRubber.
     */
    public void setUseOriginRubber(boolean useOriginRubber) {
        this.useOriginRubber = useOriginRubber;
        if (useOriginRubber) {
            setRubberBitmap(getOriginRubberBitmap(originRubber.getWidth()));
        } else {
            originRubber.eraseColor(Color.TRANSPARENT);
        }
    }

    /**
     * Renders the rubber shape drawable into a square ARGB_4444 bitmap of the given width.
     */
    private Bitmap getOriginRubberBitmap(int width) {
        Drawable drawable = getResources().getDrawable(R.drawable.hw_rubber_shape);
        Bitmap bitmap =
                Bitmap.createBitmap(
                        width,
                        width,
                        Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, width);
        drawable.draw(canvas);
        return bitmap;
    }

    public void updateRubberSize(int rubberSize) {
        // A repeat size is a no-op: 40 followed by 40 makes no new bitmap. Otherwise
        // setRubberBitmap stores the new square bitmap in originRubber.
        if (originRubber != null && rubberSize == originRubber.getWidth()) {
            return;
        }
        setRubberBitmap(
                useOriginRubber
                        ? getOriginRubberBitmap(rubberSize)
                        : Bitmap.createBitmap(
                        rubberSize,
                        rubberSize,
                        Bitmap.Config.ALPHA_8));
    }

    public int getRubberSize() {
        // The rubber bitmap is square, so its width is also its height.
        return originRubber.getWidth();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The marker is drawn after the children so it sits on top of them.
        drawPenMark(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Strokes are translated by the scroll offset so they move with the content.
        canvas.translate(getOffsetX(), getOffsetY());
        drawNoPathList(canvas);
        canvas.restore();
    }

    @Override
    public void setStrokesScaleOffset(float strokesScaleOffset) {
        scale = strokesScaleOffset > 0 ? strokesScaleOffset : 1;
        super.setStrokesScaleOffset(strokesScaleOffset);
        // The unit is AXIS_UNIT times the offset, rounded to two decimals, then truncated. For
        // 1.5, round(7500)/100 is 75.0, giving 75. For 0.333, round(1665)/100 is 16.65, giving 16.
        setAxisUnit((int) (Math.round(AXIS_UNIT * strokesScaleOffset * 100) / 100f));
    }

    public float getStrokeScale() {
        return scale;
    }

    /**
     * Marker position in content coordinates; -1000 on either axis means there is nothing to draw.
     */
    static class WritingEvent {
        static final int DEFAULT_X = -1000;
        static final int DEFAULT_Y = -1000;
        private int x = DEFAULT_X;
        private int y = DEFAULT_Y;
    }

    private Bitmap penBitmap;
    private Bitmap bitmapRubber;
    private boolean markVisible = false;
    private final WritingEvent currentEvent = new WritingEvent();
    /**
     * Created with the view, on the constructing thread's looper, and returned by getHandler.
     */
    private final Handler handler = new Handler();
    private IHandWritingViewChangeListener viewChangeListener;
    private boolean useOriginRubber = false;
    private Bitmap originRubber;

    private void resetPenMark() {
        currentEvent.x = WritingEvent.DEFAULT_X;
        currentEvent.y = WritingEvent.DEFAULT_Y;
        invalidate();
    }

    public void drawPenMark(int penX, int penY) {
        // External coordinates are multiplied by the stroke scale into view pixels.
        currentEvent.x = (int) (penX * scale);
        currentEvent.y = (int) (penY * scale);
        invalidate();
    }

    protected void recordPenMarkPositionForRestore(MotionEvent event) {
        currentEvent.x = (int) (event.getX() * scale);
        currentEvent.y = (int) (event.getY() * scale);
        invalidate();
    }

    protected void recordPenMarkPosition(MotionEvent event) {
        // Offsets are subtracted here because drawPenMark translates by them again. A touch at x
        // 300 with offsetX -100 stores 400 and is drawn back at 300.
        currentEvent.x = (int) event.getX() - getOffsetX();
        currentEvent.y = (int) event.getY() - getOffsetY();
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (interceptPenButton && event.getActionMasked() == ACTION_MASK_PEN_BUTTON_DOWN) {
            return false;
        }
        // Only events the base view handles update onActionUp and the marker position.
        boolean dispatchTouchEvent = super.dispatchTouchEvent(event);
        if (dispatchTouchEvent) {
            onActionUp = event.getActionMasked() == MotionEvent.ACTION_UP;
            recordPenMarkPosition(event);
        }
        return dispatchTouchEvent;
    }

    public boolean isHidePenMark() {
        return hidePenMark;
    }

    /**
     * Hidden by the flag or after a lift; otherwise shown when markVisible is set, or always in
     * rubber mode.
     */
    protected boolean penMarkVisible() {
        if (isHidePenMark()) {
            return false;
        }
        if (onActionUp) {
            return false;
        }
        boolean isRubber = isRubber();
        return markVisible || isRubber;
    }

    protected void drawPenMark(Canvas canvas) {
        if (!penMarkVisible()) {
            return;
        }
        boolean isRubber = isRubber();
        int x = currentEvent.x;
        int y = currentEvent.y;
        if (x != WritingEvent.DEFAULT_X && y != WritingEvent.DEFAULT_Y) {
            canvas.save();
            canvas.translate(getOffsetX(), getOffsetY());
            Bitmap sourceBitmap = isRubber ? bitmapRubber : penBitmap;
            if (isRubber) {
                // The rubber is centred on the point: a 40-pixel rubber at (200,120) is drawn at
                // (180,100), while the pen bitmap's top-left sits on the point.
                x -= (sourceBitmap.getWidth() / 2);
                y -= (sourceBitmap.getHeight() / 2);
            }
            canvas.drawBitmap(sourceBitmap, x, y, paint);
            canvas.restore();
        }
    }

    @Override
    public void clear() {
        // Also drops finished and in-progress no-path strokes and resets the marker to the
        // sentinel. Removal runnables already posted find the list empty.
        super.clear();
        pathList.clear();
        onDrawPath = null;
        resetPenMark();
    }

    public void userClear() {
        clear();
        // Only this path reports the clear to the listener; a plain clear stays silent.
        handWritingListener.onClear();
    }

    @Override
    public void setToRubber() {
        // The early return keeps listeners from being told about rubber mode twice.
        if (isRubber()) {
            return;
        }
        super.setToRubber();
        if (viewChangeListener != null) {
            viewChangeListener.onDrawTypeChange(getDrawType());
        }
        handWritingListener.setToRubber();
    }

    @Override
    public void restoreActionType(
            RectF strokesBound, int actionType, float scaleOffset, float penSizeThreshold) {
        // The action type is set before the base restore, and the base gets a copy of the bounds
        // instead of the caller's rect.
        setActionType(actionType);
        super.restoreActionType(new RectF(strokesBound), actionType, scaleOffset, penSizeThreshold);
    }

    @Override
    public void setToWriting() {
        super.setToWriting();
        if (viewChangeListener != null) {
            viewChangeListener.onDrawTypeChange(getDrawType());
        }
    }

    @Override
    public boolean setDrawType(DrawType drawType) {
        // Asking for the current type returns false without calling the base. Listeners are
        // notified only when the base reports an update.
        if (drawType == getDrawType()) {
            return false;
        }
        boolean shouldUpdate = super.setDrawType(drawType);
        if (shouldUpdate) {
            if (viewChangeListener != null) {
                viewChangeListener.onDrawTypeChange(drawType);
            }
        }
        return shouldUpdate;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        checkHasGeometry();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        checkHasGeometry();
    }

    private void checkHasGeometry() {
        // Geometry presence is taken from isEditable and re-sent on every child add and remove.
        boolean hasGeometry = isEditable();
        if (viewChangeListener != null) {
            viewChangeListener.onGeometryViewChange(hasGeometry);
        }
    }

    @Override
    public void restoreToGeometryOnly(String data) {
        super.restoreToGeometryOnly(data);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Handler handler = getHandler();
        if (handler != null) {
            // Cancels every pending stroke removal and redraw. Strokes left in pathList are
            // cleared later by onAttachedToWindow.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Posted once per finished stroke. Because strokes finish in order, each disappears about
     * PATH_CLEAR_DELAY after its own end.
     */
    private final Runnable removePathRunnable = () -> {
        if (!pathList.isEmpty()) {
            pathList.remove(0);
            invalidate();
        }
    };
    /**
     * Redraws after a pause. The in-progress pointer is dropped only when no finished strokes
     * remain.
     */
    private final Runnable delayInvalidateRunnable = new Runnable() {
        @Override
        public void run() {
            if (pathList.isEmpty()) {
                onDrawPath = null;
            }
            invalidate();
        }
    };

    /**
     * Coordinates are truncated to whole pixels. Every event is consumed, and move, up or cancel
     * events arriving before a down are ignored.
     */
    protected boolean drawNoPathPen(MotionEvent event) {
        float x = (int) event.getX();
        float y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                noColorPath = new NoPath();
                noColorPath.color = getPenColor();
                noColorPath.moveTo(x, y);
                downX = x;
                downY = y;
                onDrawPath = noColorPath;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (noColorPath == null) {
                    break;
                }
                onDrawPath = noColorPath;
                if (getDrawType() == DrawType.LINE) {
                    // Moving the last point back to the down point and then drawing a line keeps
                    // the path as one straight segment from the start to the current point.
                    noColorPath.setLastPoint(downX, downY);
                    noColorPath.lineTo(x, y);
                } else {
                    // The control point is the previous point and the end point is the midpoint:
                    // from last (100,100) to current (120,110), the curve ends at (110,105).
                    noColorPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    // The finished stroke joins pathList and its removal is scheduled. Clearing
                    // both pointers ends the stroke.
                    pathList.add(noColorPath);
                    postDelayed(removePathRunnable, PATH_CLEAR_DELAY);
                    noColorPath = null;
                    onDrawPath = null;
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private final Runnable delayClearRunnable = () -> {
        pathList.clear();
        invalidate();
    };

    /**
     * Strokes whose removals were cancelled on detach are all cleared one delay after reattaching.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!pathList.isEmpty()) {
            postDelayed(delayClearRunnable, PATH_CLEAR_DELAY);
        }
    }

    private NoPath noColorPath;
    /**
     * The stroke drawn as the live one, separate from pathList; null between strokes.
     */
    private NoPath onDrawPath;
    float downX;
    float downY;
    private float lastX;
    private float lastY;

    @Override
    public void setRubberBitmap(Bitmap rubberBitmap) {
        // Keeping the reference lets updateRubberSize compare sizes and setUseOriginRubber erase
        // in place.
        originRubber = rubberBitmap;
        super.setRubberBitmap(rubberBitmap);
    }

    private void drawNoPathList(Canvas canvas) {
        Handler handler = getHandler();
        if (handler != null) {
            // The pending redraw is cancelled on every draw and reposted while a live stroke
            // exists, so it fires only PATH_CLEAR_DELAY after the last draw.
            handler.removeCallbacks(delayInvalidateRunnable);
        }
        if (onDrawPath != null) {
            paint.setColor(onDrawPath.color);
            canvas.drawPath(onDrawPath, paint);
            postDelayed(delayInvalidateRunnable, PATH_CLEAR_DELAY);
        }
        for (int i = 0; i < pathList.size(); i++) {
            NoPath p = pathList.get(i);
            paint.setColor(p.color);
            canvas.drawPath(p, paint);
        }
    }

    public boolean pourIntoTouchEvent(MotionEvent event, boolean isNoPathPen1) {
        // The flag is overwritten on every call and decides which path handles this event.
        this.isNoPathPen = isNoPathPen1;
        if (isNoPathPen1) {
            return drawNoPathPen(event);
        }
        return pourIntoTouchEvent(event);
    }

    @Override
    public void scroll(int moveX, int moveY) {
        super.scroll(moveX, moveY);
        // Marker and strokes are drawn with the offsets, so a scroll needs a redraw to move them.
        invalidate();
    }

    /**
     * A Path that carries the pen color captured at touch down, so later color changes do not
     * recolor it.
     */
    static final class NoPath extends Path {
        int color;
    }

    public boolean isInterceptPenButton() {
        return interceptPenButton;
    }

    public void setInterceptPenButton(boolean interceptPenButton) {
        this.interceptPenButton = interceptPenButton;
    }
}

/*
 * Draws a square focus marker and animates it in response to focus events from the FocusManager
 * singleton. The view registers itself as that manager's UI callback while attached to a window
 * and unregisters on detach. Events move it through a small state cycle: showStart makes it
 * visible and shrinks it into place, showSuccess or showFail recolours it and fades it out, and
 * clear hides it and resets it. draw renders a frame with four edge ticks in a 100-unit design box
 * that is scaled to the view's size.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class FocusMarkerView extends View implements FocusManager.UiCallback {
    private final String TAG = FocusMarkerView.class.getSimpleName();
    /**
     * States run IDLE to FOCUSING (showStart), then to FINISHING (showSuccess or showFail), then
     * back to IDLE through clear or Disappear.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_FOCUSING = 1;
    private static final int STATE_FINISHING = 2;

    private static final int SCALING_UP_TIME = 1000;
    private static final int SCALING_DOWN_TIME = 200;
    /**
     * Left, top, width and height of the design box; every coordinate in draw is given in these
     * units.
     */
    private static final float VIEW_BOX[] = new float[] {0f, 0f, 100f, 100f};
    private static final int DISAPPEAR_TIMEOUT = SCALING_DOWN_TIME;
    private int mState;

    /**
     * Holds the size in dp until the constructor converts it to pixels.
     */
    private int mSize = 80;
    private Runnable mDisappear = new Disappear();
    private Path mPath = new Path();
    private Paint mPaint = new Paint();
    private int mColor = 0xffffcc02;

    public FocusMarkerView(Context context) {
        super(context);
        mSize = dip2px(context, mSize);
        clear();
    }

    @Override
    protected void onAttachedToWindow(){
        FocusManager.getInstance(getContext()).setCallback(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow(){
        // Clearing the callback stops the manager from driving this view after it is detached.
        FocusManager.getInstance(getContext()).setCallback(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void showStart() {
        if (CameraParamUtil.DEBUG) Log.d(TAG, "showStart | " + (mState == STATE_IDLE ? "mState == STATE_IDLE" : ""));
        // A start that arrives while focusing or finishing is ignored until the state returns to
        // IDLE.
        if (mState == STATE_IDLE) {
            mColor = 0xffffcc02;
            // The marker begins at 1.3 times its size and shrinks to full size over 200 ms.
            setScaleX(1.3f);
            setScaleY(1.3f);
            animate().setInterpolator(new DecelerateInterpolator()).scaleX(1f).scaleY(1f).setDuration(SCALING_DOWN_TIME).start();
            setVisibility(VISIBLE);
            mState = STATE_FOCUSING;
        }
    }

    @Override
    public void showSuccess(boolean timeout) {
        if (CameraParamUtil.DEBUG) Log.d(TAG, "showSuccess");
        // Success is handled only after a start, so an unmatched result does nothing.
        if (mState == STATE_FOCUSING) {
            mColor = 0xff45b7ff;
            invalidate();
            // The marker holds for 400 ms, fades out over 100 ms, and then clear resets it.
            animate().alpha(0F)
                    .setStartDelay(400).setDuration(100)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            clear();
                        }
                    })
                    .start();
            // On timeout, Disappear sets the state to IDLE after 200 ms, which is before the
            // fade's end action runs clear, so a new showStart is accepted sooner.
            if (timeout) {
                postDelayed(mDisappear, DISAPPEAR_TIMEOUT);
            }
            mState = STATE_FINISHING;
        }
    }

    @Override
    public void showFail(boolean timeout) {
        if (CameraParamUtil.DEBUG) Log.d(TAG, "showFail");
        if (mState == STATE_FOCUSING) {
            mColor = 0xffffcc02;
            invalidate();
            // For failure, the marker holds for 250 ms and then fades out over 250 ms.
            animate().alpha(0F)
                    .setStartDelay(250).setDuration(250)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            clear();
                        }
                    })
                    .start();
            if (timeout) {
                postDelayed(mDisappear, DISAPPEAR_TIMEOUT);
            }
            mState = STATE_FINISHING;
        }
    }

    @Override
    public Point getFocusSize() {
        return null;
    }

    @Override
    public void setFocusArea(int x, int y, int width, int height) {
    }

    @Override
    public void clear() {
        if (CameraParamUtil.DEBUG) Log.d(TAG, "clear");
        setScaleX(1f);
        setScaleY(1f);
        setAlpha(1f);
        setVisibility(GONE);
        mColor = 0xffffffff;
        mState = STATE_IDLE;
    }

    /**
     * Resets only the state; visibility and animation are left to clear.
     */
    private class Disappear implements Runnable{
        @Override
        public void run() {
            mState = STATE_IDLE;
        }
    }

    public static int dip2px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 rounds to the nearest pixel; for example, 80 dp at density 2.75 gives 220.5,
        // which becomes 220.
        return (int) (dip * scale + 0.5F);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces a square of mSize pixels whatever the parent offers.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(mSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mSize, MeasureSpec.EXACTLY)
        );
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        mPaint.setAntiAlias(true);

        float w = VIEW_BOX[2];
        float h = VIEW_BOX[3];
        int measuredWidth = getWidth();
        int measuredHeight = getHeight();
        if (h <= 0 || w <= 0 || measuredWidth <=0 || measuredHeight<=0) {
            return;
        }
        canvas.save();

        float viewScale;
        // Fits the box inside the view; a 220×220 view gives a ratio of 1, which is not above 1,
        // so viewScale = 220/100 = 2.2.
        if (measuredWidth / (float) measuredHeight
                > w / h) {
            viewScale = measuredHeight / h;
        } else {
            viewScale = measuredWidth / w;
        }

        int viewHeight =  Math.round(h*viewScale);
        int viewWidth = Math.round(w*viewScale);

        // Centres the scaled box; for a square view the offset is 0.
        canvas.translate(
                Math.round((measuredWidth - viewWidth) / 2f),
                Math.round((measuredHeight - viewHeight) / 2f)
        );

        canvas.clipRect(0, 0, viewWidth, viewHeight);


        canvas.translate(
                -Math.round(VIEW_BOX[0] * viewScale),
                -Math.round(VIEW_BOX[1] * viewScale)
        );
        //外框
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        // Inset by half a unit so the 2-pixel stroke, which is not scaled, stays inside the clip.
        canvas.drawRect(viewScale*0.5f, viewScale*0.5f, viewScale *99.5f, viewScale*99.5f, mPaint);
        //上边
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Each tick is 1 unit thick and 5 units long, centred on its edge and 1 unit in from it.
        canvas.drawRect(
                viewScale*49.5f, viewScale*1f, viewScale*50.5f, viewScale*6f, mPaint);
        //下边
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(
                viewScale*49.5f, viewScale*94f, viewScale*50.5f, viewScale*99f, mPaint);
        //左边
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(
                viewScale*1f, viewScale*49.5f, viewScale*6f, viewScale*50.5f, mPaint);
        //右边
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(
                viewScale*94f, viewScale*49.5f, viewScale*99f, viewScale*50.5f, mPaint);

        // Undoes the translations and the clip set up after save.
        canvas.restore();

    }
}

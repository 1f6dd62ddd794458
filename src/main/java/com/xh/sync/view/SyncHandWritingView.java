/*
 * Extends HandWritingView with drawPenMark and dispatchDraw. drawPenMark copies a remote pen
 * event's settings onto this view and records where the marker goes. dispatchDraw paints that
 * marker over the drawn content.
 */
package com.xh.sync.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.xh.sync.bean.Ma;

/**
 * Board that also draws the other side's pen: each received event sets the pen (rubber, type,
 * colour, size) and shows a mark where that pen is until it lifts.
 */
public class SyncHandWritingView extends HandWritingView {
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMarkColor;
    private float mMarkX;
    private float mMarkY;
    private boolean mMarkShown;

    public SyncHandWritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the pen of ma; scaleOffset is screen pixels per sync unit.
     */
    public void drawPenMark(Ma ma, float scaleOffset) {
        if (ma.isR()) {
            // A rubber event changes only the mode, so pen type, colour and size stay as the last
            // writing event left them.
            setToRubber();
        } else {
            setToWriting();
            setDrawType(DrawType.toDrawType(ma.getD()));
            setPenColor(ma.getC());
            setGeometryPaintColor(ma.getC());
            // Size scales like position: an s of 2 with a scaleOffset of 1.5 gives a 3-pixel pen.
            setPaintSizeThreshold(ma.getS() * scaleOffset);
        }
        mMarkColor = ma.getC();
        mMarkX = ma.getX() * scaleOffset;
        mMarkY = ma.getY() * scaleOffset;
        // The marker shows for down and move events and hides once the pen lifts or the gesture is
        // cancelled.
        mMarkShown = ma.getE() != MotionEvent.ACTION_UP && ma.getE() != MotionEvent.ACTION_CANCEL;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mMarkShown) {
            // Keeps the colour's RGB and sets alpha to half, so 0xFFFF0000 becomes 0x80FF0000. The
            // radius is 6 dp, which is 12 px at density 2. It is drawn after the children, so it
            // lies on top.
            mMarkPaint.setColor(mMarkColor & 0xFFFFFF | 0x80000000);
            canvas.drawCircle(mMarkX, mMarkY, 6 * getResources().getDisplayMetrics().density, mMarkPaint);
        }
    }
}

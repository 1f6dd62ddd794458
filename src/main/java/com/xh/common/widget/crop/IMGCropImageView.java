/*
 * layoutImage builds one drawable-to-view matrix, sets it as the image matrix and resets the frame
 * to the image's shown bounds, imageRect. It reruns on a new drawable, a size change and each
 * quarter turn, so any of these discards the user's frame. Touches resize or move the frame inside
 * imageRect, and onDraw dims everything outside it. startCrop maps the frame back through the
 * inverse matrix, scales it to source pixels and turns the cut piece.
 */
package com.xh.common.widget.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.xh.common.widget.crop.callback.IMGCropCallback;
import com.xh.common.widget.crop.callback.IMGSaveCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows an image fitted to the view, turned in quarter turns, under a crop frame. The frame starts
 * around the whole image; dragging near an edge or corner moves that edge, dragging inside moves
 * the frame. startCrop cuts the framed part out of the original file (setPhotoPath) or, without
 * one, out of the shown bitmap, and saves it as JPEG.
 */
public class IMGCropImageView extends AppCompatImageView {
    /**
     * The edge flags combine bitwise, so a corner sets two of them (LEFT | TOP = 3); MOVE has all
     * four bits, and moveFrame checks it first.
     */
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 15;

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private final Matrix displayMatrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchRange;
    private int rotation;
    private int quality = 100;
    private String photoPath;
    private int dragEdges;
    private float lastX;
    private float lastY;

    public IMGCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        float density = getResources().getDisplayMetrics().density;
        touchRange = 24 * density;
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setCompressQuality(int quality) {
        this.quality = quality;
    }

    public void rotateImage(RotateDegrees degrees) {
        // Adding 360 keeps the sum non-negative before the modulo: 0 turned by -90 gives 270, and
        // 270 turned by 90 gives 0.
        rotation = (rotation + degrees.degrees + 360) % 360;
        layoutImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        layoutImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /**
     * Fits the turned image into the view, centred, and puts the frame around it.
     */
    private void layoutImage() {
        Drawable d = getDrawable();
        // The width test also returns early when this runs from the superclass constructor for an
        // image set in the layout, before final fields such as displayMatrix exist. Drawables with
        // no intrinsic size (-1) are ignored.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        boolean turned = rotation % 180 != 0;
        // A quarter-turned image swaps its sides before fitting: a 2000×1000 image turned 90° in a
        // 1000×800 view gets scale min(1000/1000, 800/2000) = 0.4 and is shown at 400×800.
        float scale = Math.min(getWidth() / (turned ? dh : dw), getHeight() / (turned ? dw : dh));
        displayMatrix.reset();
        // Centre on the origin, turn, scale, then move to the view's centre; in the example,
        // imageRect becomes 300, 0, 700, 800.
        displayMatrix.postTranslate(-dw / 2, -dh / 2);
        displayMatrix.postRotate(rotation);
        displayMatrix.postScale(scale, scale);
        displayMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(displayMatrix);
        imageRect.set(0, 0, dw, dh);
        displayMatrix.mapRect(imageRect);
        frame.set(imageRect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null || frame.isEmpty()) {
            return;
        }
        // Four bands: top and bottom across the full width, left and right only between them, so
        // no area is dimmed twice.
        canvas.drawRect(0, 0, getWidth(), frame.top, dimPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each edge within touchRange of the finger sets its flag, so a press near a
                // corner drags two edges.
                dragEdges = (Math.abs(x - frame.left) < touchRange ? LEFT : 0)
                        | (Math.abs(x - frame.right) < touchRange ? RIGHT : 0)
                        | (Math.abs(y - frame.top) < touchRange ? TOP : 0)
                        | (Math.abs(y - frame.bottom) < touchRange ? BOTTOM : 0);
                // A press inside the frame but away from every edge moves the whole frame; outside
                // it, dragEdges stays 0 and later moves do nothing.
                if (dragEdges == 0 && frame.contains(x, y)) {
                    dragEdges = MOVE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveFrame(x - lastX, y - lastY);
                break;
            default:
                dragEdges = 0;
        }
        // Stored on every event, so each move applies only the distance since the previous event.
        lastX = x;
        lastY = y;
        return true;
    }

    private void moveFrame(float dx, float dy) {
        // Opposite edges stay at least two touch ranges apart, which is 96 px at density 2.
        float min = touchRange * 2;
        if (dragEdges == MOVE) {
            // The shift is clamped so the frame stays on the image: with frame left 310 and image
            // left 300, a dx of -50 becomes -10.
            dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, dx));
            dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, dy));
            frame.offset(dx, dy);
        } else {
            if ((dragEdges & LEFT) != 0) frame.left = Math.max(imageRect.left, Math.min(frame.right - min, frame.left + dx));
            if ((dragEdges & RIGHT) != 0) frame.right = Math.min(imageRect.right, Math.max(frame.left + min, frame.right + dx));
            if ((dragEdges & TOP) != 0) frame.top = Math.max(imageRect.top, Math.min(frame.bottom - min, frame.top + dy));
            if ((dragEdges & BOTTOM) != 0) frame.bottom = Math.min(imageRect.bottom, Math.max(frame.top + min, frame.bottom + dy));
        }
        invalidate();
    }

    /**
     * Cuts and saves on a worker thread; the callbacks run on the main thread.
     */
    public void startCrop(Uri saveUri, IMGCropCallback cropCallback, IMGSaveCallback saveCallback) {
        Drawable shown = getDrawable();
        // Frame, drawable and turn are captured on the main thread, so later touches or turns do
        // not change what the worker cuts.
        Matrix toImage = new Matrix();
        displayMatrix.invert(toImage);
        RectF cut = new RectF(frame);
        toImage.mapRect(cut);
        int turn = rotation;
        new Thread(() -> {
            Bitmap cropped = crop(shown, cut, turn);
            if (cropped == null) {
                post(cropCallback::onError);
                return;
            }
            // The cut bitmap is delivered before saving starts; saving reports separately through
            // saveCallback.
            post(() -> cropCallback.onSuccess(cropped));
            try (OutputStream out = new FileOutputStream(saveUri.getPath())) {
                cropped.compress(Bitmap.CompressFormat.JPEG, quality, out);
                post(() -> saveCallback.onSuccess(saveUri));
            } catch (IOException e) {
                post(saveCallback::onError);
            }
        }).start();
    }

    private Bitmap crop(Drawable shown, RectF cut, int turn) {
        // The file is decoded at its full size; without a path or a readable file, the shown
        // bitmap is used.
        Bitmap source = photoPath != null ? BitmapFactory.decodeFile(photoPath) : null;
        if (source == null && shown instanceof BitmapDrawable) {
            source = ((BitmapDrawable) shown).getBitmap();
        }
        if (source == null || shown == null || shown.getIntrinsicWidth() <= 0) {
            return null;
        }
        // Only the width sets the factor, so the file is taken to have the shown drawable's
        // proportions: a 4000 px wide file for a 1000 px drawable gives 4, and a cut left of 100.2
        // becomes 401.
        float factor = source.getWidth() / (float) shown.getIntrinsicWidth();
        int left = Math.max(0, Math.round(cut.left * factor));
        int top = Math.max(0, Math.round(cut.top * factor));
        // Clamped to the source, so a rounding overshoot at the right or bottom edge stays inside
        // the bitmap.
        int width = Math.min(source.getWidth() - left, Math.round(cut.width() * factor));
        int height = Math.min(source.getHeight() - top, Math.round(cut.height() * factor));
        if (width <= 0 || height <= 0) {
            return null;
        }
        Matrix turnMatrix = new Matrix();
        turnMatrix.postRotate(turn);
        // The piece is cut from the unturned source and then turned by the same quarter turns as
        // the display.
        return Bitmap.createBitmap(source, left, top, width, height, turnMatrix, true);
    }
}

/*
 * A frame layout that scales the drawing of all its children by one factor. It keeps track of the
 * background image views it adds, so they can be removed together. A second removal pass drops
 * every child tagged with the string AfterImageView.
 */
package com.xh.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

//图片容器
public class ImageContainerFrameLayout extends FrameLayout {
    public static String TAG = ImageContainerFrameLayout.class.getSimpleName();
    private List<ImageView> mImageViewList = new ArrayList<>();

    public ImageContainerFrameLayout(@NonNull Context context) {
        super(context);
    }

    public ImageContainerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageContainerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float canvasScale = 1.0f;


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The scale is skipped at 1.0 since it would change nothing. The origin is the top-left
        // corner, so at 0.5 a child at x 200 is drawn at x 100.
        if (canvasScale != 1.0f) {
            canvas.scale(canvasScale, canvasScale);
        }

        super.dispatchDraw(canvas);

    }

    /**
     * Zero or negative scales are ignored, and an unchanged scale causes no redraw.
     */
    public void setCanvasScale(float canvasScale) {
        if (this.canvasScale == canvasScale)
            return;
        if (canvasScale <= 0)
            return;

        this.canvasScale = canvasScale;
        invalidate();
    }


    //添加图片
    public void addBgImageView(ImageView imageView) {
        // Added last, so it draws above the earlier children.
        addView(imageView);
        mImageViewList.add(imageView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void removeBgPictures() {
        for (ImageView iv : mImageViewList) {
            removeView(iv);
        }
        mImageViewList.clear();
    }

    public void removeAfterImageView() {
        // Matching children are collected first and removed afterwards, because removing by index
        // inside the loop would shift the later children and skip some of them.
        List<View> afterImageViewList = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View afterImageView = getChildAt(i);
            if ("AfterImageView".equals(afterImageView.getTag())) {
                afterImageViewList.add(afterImageView);
            }
        }

        for (int i = 0; i < afterImageViewList.size(); i++) {
            removeView(afterImageViewList.get(i));
        }
        afterImageViewList.clear();
    }
}

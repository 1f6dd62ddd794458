/*
 * Shows a bitmap snapshot of another view's visible part in place of that view, and switchCanvas
 * clears it again.
 */
package com.xh.player.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class CanvasBufferLayer extends AppCompatImageView {


    Bitmap bufferBitmap;

    public CanvasBufferLayer(Context context) {
        super(context);
    }

    public CanvasBufferLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanvasBufferLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 将一个视图缓存到当前层
    public void switchBuffer(View view) {

        int measuredWidth = view.getWidth();
        int measuredHeight = view.getHeight();
        if (measuredWidth ==0 || measuredHeight == 0) return;

        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        if (rect.isEmpty()) return;

        // The bitmap is reused while the visible area keeps its size, and it is recreated
        // otherwise.
        if (bufferBitmap == null || ((bufferBitmap.getWidth() != rect.width()) || (bufferBitmap.getHeight() != rect.height()))) {
            bufferBitmap = Bitmap.createBitmap(rect.width(),rect.height(), Bitmap.Config.ARGB_8888);
        }

        bufferBitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bufferBitmap);
        // Example: if only rows 200 to 700 of the view are visible, the bitmap is 500 pixels tall
        // and the view is shifted up 200 so that row 200 lands at the top. Only the vertical
        // offset is applied.
        canvas.translate(0, -rect.top); // 位移到当前范围在缓存中的位置
        view.draw(canvas);// 将当前视图缓存到指定bufferBitmap
        setImageBitmap(bufferBitmap);


    }

    public void switchCanvas() {
        setImageBitmap(null);
    }

}

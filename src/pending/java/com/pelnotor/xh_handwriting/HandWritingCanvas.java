package com.pelnotor.xh_handwriting;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 手写板的位图画布：已完成的笔画画在这里，视图绘制时整张贴出
 */
public class HandWritingCanvas extends Canvas {
    public final Bitmap bitmap;

    public HandWritingCanvas(Bitmap bitmap) {
        super(bitmap);
        this.bitmap = bitmap;
    }
}

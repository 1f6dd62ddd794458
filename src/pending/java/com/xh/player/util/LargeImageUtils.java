package com.xh.player.util;

import android.graphics.BitmapFactory;

/**
 * 大图缩放范围：最小为铺满宽度的缩放，最大为其 4 倍（至少 2）
 */
public class LargeImageUtils {

    public static float[] getScaleArray(String imagePath, int parentWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        return getScaleArray(parentWidth, options.outWidth);
    }

    public static float[] getScaleArray(int width, int sourceImageWidth) {
        float minScale = sourceImageWidth > 0 ? width / (float) sourceImageWidth : 1f;
        return new float[]{minScale, Math.max(minScale * 4, 2f)};
    }
}

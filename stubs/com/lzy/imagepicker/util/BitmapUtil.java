// Stand-in for the lzy ImagePicker fork (com.lzy.imagepicker, not served here): bitmap rotation.
package com.lzy.imagepicker.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtil {
    /** Returns the bitmap turned by the given degrees and recycles the source. */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) bitmap.recycle();
        return rotated;
    }
}

/*
 * Glide bitmap transformation that turns a decoded image upright according to the EXIF orientation
 * tag of the file path it was built with. The same path is returned by getId, which Glide uses as
 * this transformation's cache key, so each file gets its own cached result.
 */
package com.xh.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.IOException;

public class RotateTransformation extends BitmapTransformation implements Transformation<Bitmap> {

    private String mImagePath;

    public RotateTransformation(Context context, String imagePath) {
        super(context);
        mImagePath = imagePath;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(getDegree());
        // A scale of 1 on both axes leaves the size unchanged, so only the rotation takes effect.
        // outWidth and outHeight are not used; the output keeps the source dimensions, swapped for
        // 90 and 270 degrees.
        matrix.postScale(1f, 1f);
        try {
            // Rotates the whole source bitmap; if creation fails, the exception is caught and the
            // bitmap is returned as is.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private int getDegree() {
        // Any orientation other than the three rotations, including a missing tag (read as
        // normal), leaves 0. An unreadable file is logged and also gives 0, so transform applies
        // no rotation.
        int degree = 0;
        try {
            int orientation_old = new ExifInterface(mImagePath).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation_old) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    @Override
    public String getId() {
        return mImagePath;
    }
}

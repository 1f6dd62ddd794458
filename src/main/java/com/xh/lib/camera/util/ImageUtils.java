/*
 * Image helpers for the camera. They turn a local path into a sampled, upright bitmap, rotate and
 * mirror bitmaps, and make a high-contrast gray copy. They also measure how dark a color is and
 * write bitmaps as JPEG files through writeBitmap, which creates missing folders and returns null
 * on failure.
 */
package com.xh.lib.camera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.xh.lib.camera.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 拍照图片的读取、旋转、黑白增强与保存
 */
public class ImageUtils {
    private static final int MAX_SIDE = 2048;

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public static String getLocalPath(String path) {
        return path.startsWith("file://") ? path.substring(7) : path;
    }

    /**
     * 按最长边不超过 MAX_SIDE 采样读取，并按 EXIF 方向摆正
     */
    public static Bitmap getThumbBitmap(String path) {
        if (!new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample size doubles until the longer side fits: a 4000×3000 photo gets 2 and decodes
        // to about 2000×1500.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degree = 0;
        // An unreadable EXIF block leaves the bitmap unrotated.
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (Exception ignored) {
        }
        return getThumbBitmap(bitmap, degree);
    }

    public static Bitmap getThumbBitmap(Bitmap bitmap, int degree) {
        return rotateBitmap(bitmap, degree, false, false);
    }

    /**
     * @param isFrontCamera 前置摄像头需要水平镜像
     * @param recycle       是否回收原图
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation, boolean isFrontCamera, boolean recycle) {
        // Any multiple of 360, negatives included, returns the same object without a copy.
        if (rotation % 360 == 0 && !isFrontCamera) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        if (isFrontCamera) {
            // The mirror is applied after the rotation.
            matrix.postScale(-1, 1);
        }
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source is recycled only when a new bitmap was produced.
        if (recycle && rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 白底黑字：以纸面亮度（亮度直方图 90% 分位）为白，拉伸对比度
     */
    public static Bitmap convertToBlackWhite(Bitmap bitmap, ProgressListener listener) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] histogram = new int[256];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int gray = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
            // The pixel array is reused to hold gray levels 0 to 255 in place of colors.
            pixels[i] = gray;
            histogram[gray]++;
        }
        int white = 255;
        // Counts down from 255 until a tenth of all pixels is reached: in a 1000-pixel image,
        // white is the highest level at or above which at least 100 pixels lie. With fewer than 10
        // pixels the quota is 0, so white stays 255; a nearly black image can run down to 0, which
        // is then raised to 1.
        for (int sum = 0; white > 0; white--) {
            sum += histogram[white];
            if (sum >= pixels.length / 10) {
                break;
            }
        }
        white = Math.max(white, 1);
        int black = white / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                // Black maps to 0, white to 255, and values beyond are clamped: with white 200 and
                // black 100, gray 150 gives 127, 90 gives 0 and 220 gives 255.
                int v = (pixels[i] - black) * 255 / Math.max(white - black, 1);
                v = Math.max(0, Math.min(255, v));
                pixels[i] = Color.rgb(v, v, v);
            }
            // Progress is sent as a percent every 16 rows, and 100 is sent once after the loop.
            if (listener != null && y % 16 == 0) {
                listener.onProgress(y * 100 / h);
            }
        }
        if (listener != null) {
            listener.onProgress(100);
        }
        // A new bitmap is returned; the input bitmap is left unchanged.
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * 颜色的暗度 0（白）到 1（黑）
     */
    public static double isDark(int color) {
        // Uses the same weights as the gray conversion: pure red gives 0.701.
        return 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
    }

    public static String saveBitmap(Context context, Bitmap bitmap) {
        // Falls back to the internal cache when there is no external cache, and saves under its
        // "camera" folder.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return saveBitmap(context, bitmap, new File(dir, "camera").getAbsolutePath());
    }

    /**
     * 保存到调用方给的目录（如提问的图片缓存目录），文件名 IMG_XY_时间.jpg，历史图片按此前缀查找
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String folder) {
        return writeBitmap(bitmap, new File(folder, "IMG_XY_" + System.currentTimeMillis() + ".jpg"));
    }

    private static String writeBitmap(Bitmap bitmap, File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // The JPEG is written at quality 90.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 保存原图或增强图到原图同目录，返回 path、width、height
     */
    public static Map<String, String> saveBitmap(Context context, Bitmap bitmap, Bitmap convert, String path, boolean enhance) {
        Bitmap target = enhance ? convert : bitmap;
        File source = new File(path);
        // The file goes into the same folder as path, named edit_ plus the current milliseconds.
        String savePath = writeBitmap(target, new File(source.getParentFile(), "edit_" + System.currentTimeMillis() + ".jpg"));
        Map<String, String> map = new HashMap<>();
        map.put(Constants.PATH, savePath);
        map.put(Constants.WIDTH, String.valueOf(target.getWidth()));
        // Width and height are filled in even when the write failed and PATH holds null.
        map.put(Constants.HEIGHT, String.valueOf(target.getHeight()));
        return map;
    }
}

/*
 * Decodes, downsamples, rotates by EXIF orientation, re-encodes and saves image files, and loads
 * local or downloaded images into ImageViews. Most decoding helpers first run a bounds-only pass
 * (inJustDecodeBounds) to read outWidth and outHeight. They then pick a sample factor with
 * calculateInSampleSize or a target size with calculateSize, and decode again for pixels.
 * Orientation comes from readPictureDegree or fixImageRotation and is applied through
 * setRotateAngle before the result is written by compressQualityToFile, saveToFile or
 * compressImageSync. unitedLoadImg decodes on an RxJava io thread and sets the drawable on the
 * main thread, downloading the image first when the url is not an existing local file.
 */
package com.xh.common.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.xh.arespunc.bean.ImageItem;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.utils.ShowLargeImageUtil;
import com.xh.common.base.XHApplication;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.XHLog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    /**
     * Evaluated once when the class is initialised; compress and saveToFile build their generated
     * output paths under this directory.
     */
    public static final String cacheImagePath = FileUtil.getCacheImagePath();
    public static final String IMG_PREFIX = "IMG_XY_";
    public static final String IMG_EXTENSION_PNG = "png";
    /**
     * Lower bound for the sampleSizeJamming factor in both compressBitmap overloads; any smaller
     * factor is raised to 1, so the factor can only keep or enlarge the sample size.
     */
    public static final float JAMMING_ORIGIN = 1F;
    /**
     * 上传图片压缩质量，
     * 图片大于{@link #UPLOAD_IMG_LIMIT_KB}时进行压缩。
     */
    public static final int COMPRESS_QUALITY = 80;
    /**
     * compress compares this against file.length() / 1024 with integer division. Example: 819199
     * bytes gives 799 and the file is returned untouched, while 819200 bytes gives 800 and the
     * file is re-encoded.
     */
    public static final int UPLOAD_IMG_LIMIT_KB = 800;

    // ============ constant ext =================
    static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;


    /**
     * 压缩图片
     */
    public static Bitmap getBitmapFromFile(String filepath, int width, int height) {
        // The first decode only fills outWidth and outHeight and returns no pixels; the sample
        // factor is derived from them. Example: a 4000x3000 file with a 1000x750 request gives
        // ratios 4 and 4, so the image is decoded at a quarter of each side.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filepath, opts);
        opts.inSampleSize = calculateInSampleSize(opts, width, height);
        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(filepath, opts);
        // A missing or undecodable file yields null from the second decode, so the caller gets
        // null.
        if (bitmap == null) {
            return null;
        }
        return bitmap;
    }

    /**
     * 缩放长图
     */
    public static Bitmap zoomBitmapFromFile(String filepath, int min, int width, int maxHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filepath, opts);
        // The new size comes from the bounds pass. inSampleSize is never set here, so the second
        // decode loads every source pixel before createScaledBitmap resizes it.
        int newSize[] = calculateSize(opts.outWidth, opts.outHeight, min, width, maxHeight);
        // 只取尺寸时不会生成bitmap，需再次完整解码
        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(filepath, opts);
        // createScaledBitmap is given the decode result directly. If the file cannot be decoded,
        // null is returned.
        if (bitmap == null) {
            return null;
        }
        // With filter true, the bitmap is scaled to exactly newSize[0] x newSize[1], taking the
        // aspect ratio produced by calculateSize.
        bitmap = Bitmap.createScaledBitmap(bitmap, newSize[0], newSize[1], true);

        return bitmap;
    }


    /**
     * calculateSize by min width height
     **/
    public static int[] calculateSize(int width, int height, int min, int max, int maxHeight) {
        // Four clamps run in order: height raised to min, width raised to min, width lowered to
        // max, height lowered to maxHeight. Each clamp rescales the other side by the same factor.
        // Example: 3000x1000 with max 1080 gives scale 0.36 and 1080x360. Later clamps take
        // precedence, so 100x10000 with min 200 and maxHeight 4000 becomes 200x20000 and then
        // 40x4000.
        int result[] = new int[]{width, height};
        float scale = 1F;
        if (result[1] < min) {
            scale = (float) min / (float) result[1];
            result[0] = (int) (result[0] * scale);
            result[1] = min;
        }
        if (result[0] < min) {
            scale = (float) min / (float) result[0];
            result[1] = (int) (result[1] * scale);
            result[0] = min;
        }
        if (result[0] > max) {
            scale = (float) max / (float) result[0];
            result[1] = (int) (result[1] * scale);
            result[0] = max;
        }
        if (result[1] > maxHeight) {
            scale = (float) maxHeight / (float) result[1];
            result[0] = (int) (result[0] * scale);
            result[1] = maxHeight;
        }
        return result;
    }

    /**
     * calculate the inSampleSize
     **/
    private static int calculateInSampleSize(BitmapFactory.Options opt, int width, int height) {
        // Returns the larger of the two rounded side ratios, so the decoded image roughly fits the
        // requested box. Example: 4032x3024 against 1080x1920 gives round(3024/1920 = 1.575) = 2
        // and round(4032/1080 = 3.73) = 4, so the result is 4. When either side exceeds its bound,
        // that side's ratio is at least 1, and the result is at least 1.
        int heightRatio = 1;
        int widthRatio = 1;
        final int options_outHeight = opt.outHeight;
        final int options_outWidth = opt.outWidth;

        // Compares pixel areas, not sides. A 3000x500 source (1.5M pixels) against 1080x1920
        // (2.07M pixels) therefore returns 1 even though its width exceeds 1080.
        if (options_outHeight * options_outWidth < height * width) {
            return 1;
        }

        if (options_outHeight > height || options_outWidth > width) {

            heightRatio = Math.round((float) options_outHeight / (float) height);
            widthRatio = Math.round((float) options_outWidth / (float) width);
        }

        // return a larger heightRatio and widthRatio
        return heightRatio > widthRatio ? heightRatio : widthRatio;
    }

    /**
     * create screenShot by view
     **/
    public static Bitmap createBitmapFromView(View view, Bitmap.Config colorfig) {
        // The cast requires the view's context to be an Activity; any other Context throws
        // ClassCastException.
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) view.getContext()).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        view.buildDrawingCache();
        // Uses the measured size, so the view must already have been measured; a zero measured
        // width or height makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap
                .createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), colorfig);
        Canvas canvas = new Canvas(bitmap);
        // Renders the view and its children onto the new bitmap through the canvas, independent of
        // the drawing cache built above.
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap createBitmapFromView(View view) {
        return createBitmapFromView(view, Bitmap.Config.ARGB_8888);
    }

    /**
     * rotate bitmap
     */
    public static Bitmap getTwist(String filepath) {
        // Delegates to ShowLargeImageUtil; unitedLoadImg uses this as its decode step in both
        // branches.
        return ShowLargeImageUtil.getTwist(filepath);
    }

    /**
     * A null bitmap passes straight through. Otherwise the whole bitmap is copied through a
     * rotation matrix with filtering, which swaps width and height for 90 or 270. The source
     * bitmap is not recycled here.
     */
    public static Bitmap setRotateAngle(int angle, Bitmap bitmap) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate((float) angle);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }


    /**
     * Returns null only for a null bean. Missing width or height on the bean is filled from a
     * bounds-only decode, so the bean is modified in place. The path and result checks only post
     * toast messages through AppExecutors.mMainThread; compress is called in every non-null case.
     */
    public static String compressImage(ImageItem bean) {
        String pathCompress = null;
        if (bean == null) {
            return pathCompress;
        }
        if (bean.width == 0 || bean.height == 0) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(bean.path, opts);
            bean.width = opts.outWidth;
            bean.height = opts.outHeight;
        }
        if (TextUtils.isEmpty(bean.path)) {
            AppExecutors.mMainThread.execute(() -> ToastUtil.showToastMessage("图片路径为空"));
        }
        if (!new File(bean.path).exists()) {
            AppExecutors.mMainThread.execute(() -> ToastUtil.showToastMessage("图片不存在"));
        }
        // compress returns the input path unchanged for missing, small (under UPLOAD_IMG_LIMIT_KB)
        // or undecodable files, so pathCompress can equal bean.path.
        pathCompress = compress(bean.path);
        if (TextUtils.isEmpty(pathCompress)) {
            LogUtils.d(TAG, "图片压缩路径为空");
            AppExecutors.mMainThread.execute(() -> ToastUtil.showToastMessage("图片压缩失败"));
        }
        if (!new File(pathCompress).exists()) {
            LogUtils.d(TAG, "图片压缩文件不存在");
            AppExecutors.mMainThread.execute(() -> ToastUtil.showToastMessage("图片压缩失败"));
        }
        return pathCompress;
    }

    /**
     * 使用默认质量压缩图片，并返回文件路径
     *
     * @return 压缩文件路径
     */
    public static String compress(String imagePath) {
        // Delegates with COMPRESS_QUALITY, which is 80.
        return compress(imagePath, COMPRESS_QUALITY);
    }

    /**
     * 同步压缩图片方法，不使用异步任务
     */
    public static String compressImageSync(Context context, String originalFilePath) {
        // Runs entirely on the calling thread and reports every failure by logging and returning
        // null. On success it returns the path of a new file in the app cache directory.
        FileOutputStream out = null;
        Bitmap bitmap = null;
        String compressedFilePath = null;

        // 参数校验
        if (originalFilePath == null || originalFilePath.isEmpty()) {
            LogUtils.e(TAG, "原始图片路径不能为空");
            return null;
        }

        File originalFile = new File(originalFilePath);
        if (!originalFile.exists() || !originalFile.canRead()) {
            LogUtils.e(TAG, "原始图片文件不存在或不可读，路径：" + originalFilePath);
            return null;
        }

        // 获取原始图片尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 只获取尺寸
        // Bounds-only decode; an unreadable image leaves the sizes non-positive, which the next
        // check rejects.
        BitmapFactory.decodeFile(originalFile.getPath(), options);
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;

        // 检查尺寸是否有效
        if (originalWidth <= 0 || originalHeight <= 0) {
            LogUtils.e(TAG, "获取图片宽高失败，路径：" + originalFilePath);
            return null;
        }

        // 计算目标分辨率
        float ratio = Math.abs((float) originalWidth / originalHeight);
        int targetLongSide;
        if (ratio >= 9d / 16d && ratio <= 1) { // 竖图
            targetLongSide = 2560;
        } else if (ratio >= 1d / 2d && ratio < 9d / 16d) {
            targetLongSide = 2160;
        } else {
            targetLongSide = 1920; // 默认
        }

        // 计算压缩后尺寸
        int compressedWidth, compressedHeight;
        // Only the longer side is brought down to the target, scaling the other side
        // proportionally; images already within the target keep their size. Example: 4000x3000
        // with target 1920 gives scale 0.48, so 1920x1440.
        if (originalWidth >= originalHeight) {
            if (originalWidth > targetLongSide) {
                float scale = targetLongSide / (float) originalWidth;
                compressedWidth = targetLongSide;
                compressedHeight = (int) (originalHeight * scale);
            } else {
                compressedWidth = originalWidth;
                compressedHeight = originalHeight;
            }
        } else {
            if (originalHeight > targetLongSide) {
                float scale = targetLongSide / (float) originalHeight;
                compressedHeight = targetLongSide;
                compressedWidth = (int) (originalWidth * scale);
            } else {
                compressedWidth = originalWidth;
                compressedHeight = originalHeight;
            }
        }

        // 设置inSampleSize，减少内存占用
        options.inJustDecodeBounds = false;
        // The sample factor only lowers decode memory; no exact resize follows, so the written
        // size is the source divided by the factor. Example: 4000x3000 toward 1920x1440 gives both
        // ratios round(2.08) = 2, so 2000x1500 is decoded and saved.
        options.inSampleSize = calculateInSampleSize(options, compressedWidth, compressedHeight);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // 加载图片
        bitmap = BitmapFactory.decodeFile(originalFile.getPath(), options);
        if (bitmap == null) {
            LogUtils.e(TAG, "解码图片失败，路径：" + originalFilePath);
            return null;
        }

        // 旋转图片（处理EXIF信息）
        Bitmap rotatedBitmap = fixImageRotation(originalFile, bitmap);
        if (rotatedBitmap != bitmap) {
            bitmap.recycle(); // 回收旧的bitmap
            bitmap = rotatedBitmap;
        }

        // 准备输出文件
        String originalFileName = originalFile.getName();
        // lastIndexOf returns -1 when the name has no dot, and the extension is then empty. The
        // extension is kept so the output name matches the chosen format. Anything other than .png
        // or .webp is written as JPEG but keeps its original extension.
        int dotIndex = originalFileName.lastIndexOf(".");
        String fileExtension = dotIndex >= 0 ? originalFileName.substring(dotIndex).toLowerCase() : "";
        // context is used only for its cache directory. The lower-cased original extension is
        // appended to a timestamped name.
        File compressedFile = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + fileExtension);
        try {
            out = new FileOutputStream(compressedFile);
            // Encoding follows the extension: PNG at quality 100, WEBP at 70, and JPEG at 70 for
            // every other extension.
            if (fileExtension.endsWith(".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); // PNG无损，但文件可能较大
            } else if (fileExtension.endsWith(".webp")) {
                bitmap.compress(Bitmap.CompressFormat.WEBP, 70, out);
            } else {
                // 默认JPEG
                int quality = 70;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }

            out.flush();
            compressedFilePath = compressedFile.getPath();
            LogUtils.d(TAG, "压缩成功：原尺寸=" + originalWidth + "x" + originalHeight +
                    "，压缩后=" + bitmap.getWidth() + "x" + bitmap.getHeight() +
                    "，压缩后路径=" + compressedFilePath);
        } catch (IOException e) {
            LogUtils.e(TAG, "保存压缩图片失败", e);
            // Removes the partly written file after a write failure, so no truncated output stays
            // in the cache.
            if (compressedFile.exists()) {
                compressedFile.delete();
            }
            compressedFilePath = null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "关闭输出流失败", e);
            }
            // Runs on both success and failure, so the decoded bitmap is always recycled and the
            // caller receives only the file path.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

        }
        return compressedFilePath;
    }

    /**
     * 获取图片角度，旋转图片
     */
    private static Bitmap fixImageRotation(File file, Bitmap bitmap) {
        // Maps EXIF orientation to 90, 180 or 270 degrees. Every other value, including mirrored
        // orientations, and any IOException return the original bitmap unchanged; otherwise a
        // rotated copy is returned.
        try {
            ExifInterface exif = new ExifInterface(file.getPath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degree = 0;
            switch (orientation) {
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
            if (degree == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            LogUtils.e(TAG, "修正图片旋转失败", e);
            return bitmap; // 即使失败也返回原bitmap
        }
    }

    /**
     * 图片大于{@link #UPLOAD_IMG_LIMIT_KB}时，按图片角度旋转后以指定质量压缩到缓存目录，并返回文件路径
     *
     * @return 压缩文件路径
     */
    public static String compress(String imagePath, int quality) {
        // Returns the input path unchanged when the file is missing, smaller than
        // UPLOAD_IMG_LIMIT_KB, or undecodable. Otherwise it writes a rotated JPEG under
        // cacheImagePath and returns that path, whatever the source format.
        Bitmap bitmap = null;
        BitmapFactory.Options options = null;
        long sizeInKB;
        String compressedImagePath = imagePath;

        File file = new File(imagePath);
        if (!file.exists()) {
            return compressedImagePath;
        }

        // Integer division by 1024 truncates, and the check below uses <, so a file of exactly 800
        // KB is re-encoded.
        sizeInKB = file.length() / 1024;

        if (sizeInKB < UPLOAD_IMG_LIMIT_KB) {
            return compressedImagePath;
        }

        options = new BitmapFactory.Options();

        // Default options are used with no sample factor, so the full-resolution bitmap is held in
        // memory during encoding.
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return compressedImagePath;
        }
        int degree = readPictureDegree(imagePath);
        LogUtils.d(TAG, "path = " + imagePath + ", degree = " + degree);
        bitmap = setRotateAngle(degree, bitmap);

        // The timestamp carries milliseconds and is prefixed with IMG_PREFIX; the file always gets
        // a .jpg name because compressQualityToFile writes JPEG.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");
        compressedImagePath = cacheImagePath + File.separator + IMG_PREFIX + dateFormat.format(new Date()) + ".jpg";
        LogUtils.d(TAG, "path = " + imagePath + ", destPath = " + compressedImagePath);

        compressQualityToFile(bitmap, quality, new File(compressedImagePath));
        return compressedImagePath;
    }

    /**
     * 旋转图片，并保存至destPath
     *
     * @param srcPath  图片文件的源路径
     * @param quality  图片压缩质量，范围[0-100]
     * @param destPath 保存路径
     * @return 保存路径；无法识别图片类型时返回源路径
     */
    public static String rotateImg(String srcPath, int quality, String destPath) {
        // Returns srcPath untouched when the decoder reports no MIME type. Otherwise it rotates by
        // EXIF degree, writes a JPEG at the given quality to destPath and returns destPath.
        File compressFile = null;
        Bitmap bitmap = null;
        BitmapFactory.Options options = null;

        options = new BitmapFactory.Options();

        // A full decode also fills outMimeType, which is what decides whether the file is treated
        // as an image.
        bitmap = BitmapFactory.decodeFile(srcPath, options);
        LogUtils.e(TAG, "type = " + options.outMimeType);
        String mimeType = options.outMimeType;
        if (TextUtils.isEmpty(options.outMimeType)) {
            return srcPath;
        }
        // Drops the first six characters of the MIME type; for example, "image/png" becomes "png".
        String type = mimeType.substring(6, mimeType.length());

        int degree = readPictureDegree(srcPath);
        LogUtils.d(TAG, "path = " + srcPath + ", degree = " + degree);
        bitmap = setRotateAngle(degree, bitmap);

        LogUtils.d(TAG, "path = " + srcPath + ", destPath = " + destPath);

        compressFile = new File(destPath);
        compressQualityToFile(bitmap, quality, compressFile);
        return destPath;
    }

    /**
     * 按屏幕尺寸及采样系数解码图片，并按图片角度旋转
     *
     * @param filepath 文件路径
     */
    public static Bitmap compressBitmap(String filepath, float sampleSizeJamming) {
        // Factors below JAMMING_ORIGIN are raised to 1, so the screen-based sample factor is never
        // reduced.
        if (sampleSizeJamming < JAMMING_ORIGIN) {
            sampleSizeJamming = JAMMING_ORIGIN;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filepath, options);
        DisplayMetrics displayMetrics = XHApplication.getXHApplication().getResources().getDisplayMetrics();

        //像素据Wh进行压缩
        options.inSampleSize = calculateInSampleSize(options, displayMetrics.widthPixels,
                displayMetrics.heightPixels);
        // Multiplies the screen-based factor and rounds. Example: a 4000x3000 file on a 1080x2340
        // screen gives ratios 1 and 4, so the factor is 4; with a jamming factor of 1.5 it becomes
        // 6.
        options.inSampleSize = Math.round(options.inSampleSize * sampleSizeJamming);
        XHLog.d(TAG, "option outWidth = " + options.outWidth +
                " outHeight = " + options.outHeight + "inSampleSize = " + options.inSampleSize + " sampleSizeJamming = " + sampleSizeJamming);
        options.inJustDecodeBounds = false;

        bitmap = BitmapFactory.decodeFile(filepath, options);
        // EXIF orientation is read from the file separately, so rotation is applied after the
        // sampled decode.
        int degree = readPictureDegree(filepath);
        bitmap = setRotateAngle(degree, bitmap);

        return bitmap;
    }


    /**
     * 按屏幕尺寸及采样系数解码图片，并按图片角度加上指定角度旋转
     *
     * @param filepath 文件路径
     */
    public static Bitmap compressBitmap(String filepath, float sampleSizeJamming, int degree) {
        if (sampleSizeJamming < JAMMING_ORIGIN) {
            sampleSizeJamming = JAMMING_ORIGIN;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filepath, options);
        DisplayMetrics displayMetrics = XHApplication.getXHApplication().getResources().getDisplayMetrics();

        //像素据Wh进行压缩
        options.inSampleSize = calculateInSampleSize(options, displayMetrics.widthPixels,
                displayMetrics.heightPixels);
        options.inSampleSize = Math.round(options.inSampleSize * sampleSizeJamming);
        XHLog.d(TAG, "option outWidth = " + options.outWidth +
                " outHeight = " + options.outHeight + "inSampleSize = " + options.inSampleSize + " sampleSizeJamming = " + sampleSizeJamming);
        options.inJustDecodeBounds = false;

        bitmap = BitmapFactory.decodeFile(filepath, options);
        // The caller's degree is added to the EXIF degree. Example: EXIF 270 plus 180 gives 450,
        // which postRotate treats the same as 90.
        degree = readPictureDegree(filepath) + degree;
        bitmap = setRotateAngle(degree, bitmap);

        return bitmap;
    }

    /**
     * 获取图片宽高，文件不存在时返回null
     */
    public static int[] getWidthAndHeight(String imageFilePath) {
        // Returns null only when the file does not exist. For an existing file the decoder cannot
        // read, BitmapFactory reports -1 for each side.
        int[] arrHWidth = new int[2];//0 width;1 height
        File imageFile = new File(imageFilePath);
        if (!imageFile.exists()) {
            return null;
        }

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFilePath, bitmapOptions);
        arrHWidth[0] = bitmapOptions.outWidth;
        arrHWidth[1] = bitmapOptions.outHeight;
        return arrHWidth;
    }

    /**
     * Bitmap质量压缩
     *
     * @param image   需压缩的Bitmap
     * @param quality 需压缩的质量系数(总比例为100)
     * @param file    压缩后保存文件
     */
    public static void compressQualityToFile(Bitmap image, int quality, File file) {
        // Encodes the whole JPEG into memory first, then writes it to the file in one call.
        // Failures are only printed; the method returns nothing, so callers cannot tell whether
        // the file was written.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 质量压缩
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Converts the EXIF orientation tag into clockwise degrees 0, 90, 180 or 270. Other tag
     * values, including mirrored ones, give 0, and an IOException while reading also gives 0.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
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
            return 0;
        }
        return degree;
    }

    /**
     * 保存位图到相册
     *
     * @return 是否保存成功
     */
    public static boolean saveBmp2Gallery(Bitmap bmp) {
        // Writes a JPEG at quality 90 named by the current millisecond into DCIM/camera on
        // external storage. The file is registered through updateAlbum only after the write path
        // completes without an exception.
        if (bmp == null) {
            return false;
        }

        String filePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator
                + "camera" + File.separator;


        // 判断路径是否存在
        File fileDir = new File(filePath);
        if (!fileDir.exists()) {
            // Creates the whole directory chain when it is absent.
            fileDir.mkdirs();
        }
        File file = null;
        FileOutputStream fos = null;
        boolean isSuccess = false;
        try {
            file = new File(filePath, System.currentTimeMillis() + ".jpeg");
            fos = new FileOutputStream(file.toString());
            // 压缩图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            isSuccess = true;
        } catch (Exception e) {
            e.getStackTrace();
            LogUtils.d("保存图片到相册失败：", e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 其次把文件插入到系统图库
        if (isSuccess) {
            updateAlbum(file);
        }
        return isSuccess;
    }

    /**
     * 更新媒体库
     */
    public static void updateAlbum(File file) {
        // Inserts a MediaStore row holding the file's absolute path and a JPEG MIME type through
        // the application context. It then broadcasts a media-scan intent carrying the URI
        // returned by the insert.
        if (null != file && file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = XhBaseApplication.mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            XhBaseApplication.mContext.sendBroadcast(intent);
        }
    }

    /**
     * 是否是网络图片
     *
     * @param url 图片url
     */
    public static boolean isInternetPic(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return false;
        } else {
            return true;
        }
    }

    public static void unitedLoadImg(ImageView imageView, String url, int loadingImg, final int loaderrorcomming) {
        // Logs the texture limit on every call; on API 21 and above, computing it sets up and
        // tears down an EGL context each time.
        Util.println("hc:" + getOpenglRenderLimitValue());

        // The local branch runs only for a non-http path to an existing file; anything else,
        // including a missing local path, goes to the download branch.
        if (!isInternetPic(url) && new File(url).exists()) {
            // getTwist decodes on Schedulers.io(), and the view is touched only in the subscriber
            // on the main thread.
            Flowable.just(url)
                    .map(BitmapUtils::getTwist)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap1 -> {
                        if (bitmap1 == null) {
                            imageView.setBackgroundResource(loaderrorcomming);
                            return;
                        }
                        // Bitmaps wider or taller than 4096 switch the view to a software layer;
                        // 4096 is also the fallback value in getOpenglRenderLimitValue.
                        if (bitmap1.getWidth() > 4096 || bitmap1.getHeight() > 4096) {
                            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }

                        imageView.setImageDrawable(new BitmapDrawable(imageView.getContext()
                                .getResources(), bitmap1));


                    }, throwable -> {
                        // The file at url is the caller's own, so it is kept when it fails to
                        // decode.
                        Log.e("unitedLoadImg", "图片加载失败url:" + url);
                        throwable.printStackTrace();
                        imageView.setBackgroundResource(loaderrorcomming);


                    });
        } else {
            // The loading resource is shown as the background while the download runs; failed
            // replaces it with the error resource.
            imageView.setBackgroundResource(loadingImg);

            DownLoadUtil.downloadV2(url, new XHRequestCallBack.XHDownloadCallBack() {
                @Override
                public void failed(int ecode, String emsg) {
                    imageView.setBackgroundResource(loaderrorcomming);
                }

                @Override
                public void success(String filename) {

                    final String filepath = filename;
                    // The downloaded file goes through the same io-thread decode and main-thread
                    // display as the local branch.
                    Flowable.just(filepath).map(BitmapUtils::getTwist)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bitmap -> {
                                if (bitmap == null) {
                                    imageView.setBackgroundResource(loaderrorcomming);
                                    return;
                                }
                                if (bitmap.getWidth() > 4096 || bitmap.getHeight() > 4096) {
                                    imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                }
                                imageView
                                        .setImageDrawable(new BitmapDrawable(imageView.getContext()
                                                .getResources(), bitmap));

                            }, throwable -> {
                                throwable.printStackTrace();
                                // Removes the downloaded file when decoding it throws.
                                FileUtil.deleteFilePath(filepath);
                                Log.e("unitedLoadImg", "图片加载失败savePath:" + filepath);
                                imageView.setBackgroundResource(loaderrorcomming);
                            });
                }
            });

        }

    }

    /**
     * Uses the EGL path on API 21 and above and a direct GL query below it. A result of 0 from
     * either path, such as when no EGL config matches, becomes 4096.
     */
    public static int getOpenglRenderLimitValue() {
        int limitVal = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            limitVal = getOpenglRenderLimitEqualAboveLollipop();
        } else {
            limitVal = getOpenglRenderLimitBelowLollipop();
        }
        if (limitVal == 0)
            limitVal = 4096;
        return limitVal;
    }

    /**
     * Reads GL_MAX_TEXTURE_SIZE against whatever GL context is current on the calling thread; if
     * nothing writes the array, settings[0] stays 0 and the caller falls back to 4096.
     */
    private static int getOpenglRenderLimitBelowLollipop() {
        int[] settings = new int[1];

        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, settings, 0);
        return settings[0];
    }

    /**
     * Builds a temporary 64x64 pbuffer surface and a context on the default display just to query
     * the texture limit. It returns 0 when eglChooseConfig finds no config, before any surface or
     * context is created.
     */
    private static int getOpenglRenderLimitEqualAboveLollipop() {
        EGL10 elg = (EGL10) EGLContext.getEGL();

        // setup elg display.
        EGLDisplay display = elg.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        elg.eglInitialize(display, new int[2]);

        // setup egl config.
        int[] configAttribs = new int[]{
                EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                EGL10.EGL_LEVEL, 0,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        elg.eglChooseConfig(display, configAttribs, configs, configs.length, numConfig);
        if (numConfig[0] == 0) {
            return 0;
        }

        // setup egl surface.
        EGLConfig config = configs[0];
        int[] surfaceAttribs = new int[]{
                EGL10.EGL_WIDTH, 64,
                EGL10.EGL_HEIGHT, 64,
                EGL10.EGL_NONE
        };
        EGLSurface surface = elg.eglCreatePbufferSurface(display, config, surfaceAttribs);

        // setup egl context.
        int[] contextAttribs = new int[]{
                EGL_CONTEXT_CLIENT_VERSION, 1,
                EGL10.EGL_NONE
        };
        EGLContext context = elg.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttribs);

        // set EGLContext as the current rendering state.
        elg.eglMakeCurrent(display, surface, surface, context);
        int[] sizeBuffer = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, sizeBuffer, 0);

        int limitValue = sizeBuffer[0];

        // Unbinds the context before destroying the surface and context, then terminates the
        // display, in reverse order of setup.
        elg.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        elg.eglDestroySurface(display, surface);
        elg.eglDestroyContext(display, context);
        elg.eglTerminate(display);

        return limitValue;
    }

    /**
     * Same bounds-only read as getWidthAndHeight, but with no existence check; a missing or
     * unreadable file yields BitmapFactory's -1 values.
     */
    public static int[] getBitmapWidthHeight(String imageFileName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFileName, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 保存bitmap到文件路径
     */
    public static String saveToFile(Bitmap bitmap, int degree) {
        // A null pathname makes the three-argument overload generate a timestamped name under
        // cacheImagePath.
        return saveToFile(bitmap, degree, null);
    }


    /**
     * 保存bitmap到文件路径
     */
    public static String saveToFile(Bitmap bitmap, int degree, String pathname) {
        // bitmap must be non-null, since its size is read before anything else.
        LogUtils.e(TAG, "bitmap width = " + bitmap.getWidth() + ",height = " + bitmap.getHeight() + ",degree = " + degree);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");

        // A null or empty pathname gives cacheImagePath/IMG_XY_<yyyyMMdd_HHmmss_SSS>.jpg.
        String createFileName = !TextUtils.isEmpty(pathname) ? pathname : cacheImagePath + File.separator + IMG_PREFIX
                + dateFormat.format(new Date()) + ".jpg";

        File outfile = new File(createFileName);
        BufferedOutputStream outfileOutputStream = null;
        try {
            // If the file already exists, createNewFile returns false, but FileOutputStream still
            // truncates it, so an existing path is overwritten.
            outfile.createNewFile();
            outfileOutputStream = new BufferedOutputStream(new FileOutputStream(outfile));
            // The rotated copy is written as JPEG at quality 90, while the caller's bitmap stays
            // unrecycled. The method returns the absolute path, or null if any IOException
            // occurred.
            Bitmap compressBitmap = setRotateAngle(degree, bitmap);
            compressBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outfileOutputStream);
            outfileOutputStream.flush();
        } catch (IOException e) {
            LogUtils.e(TAG, "save bitmap to file failed.");
            return null;
        } finally {
            if (outfileOutputStream != null) {
                try {
                    outfileOutputStream.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, "close out stream failed.");
                }
            }
        }

        return outfile.getAbsolutePath();
    }

    /**
     * 以PNG格式将bitmap写入指定路径，文件无法创建时返回null
     */
    public static String writeBitmap(String path, Bitmap bitmap) {
        // Writes PNG at quality 100 through a buffered stream that close() flushes. It returns
        // null only when the file cannot be opened, and returns path otherwise.
        File file = new File(path);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        } catch (FileNotFoundException e) {
            return null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }
}

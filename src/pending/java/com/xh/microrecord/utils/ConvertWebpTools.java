package com.xh.microrecord.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.xh.microrecord.lisener.ConvertWebpCallBack;

import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台把缩略图压成 webp，主线程回调
 */
public class ConvertWebpTools {
    private static final ConvertWebpTools INSTANCE = new ConvertWebpTools();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ConvertWebpTools getInstance() {
        return INSTANCE;
    }

    public void convertToWebp(Bitmap bitmap, int quality, String path, ConvertWebpCallBack callBack) {
        executor.execute(() -> {
            String result = path;
            try (FileOutputStream fos = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.WEBP, quality, fos);
            } catch (Exception e) {
                result = null;
            }
            String webp = result;
            handler.post(() -> callBack.endConvert(webp));
        });
    }
}

package com.xh.player.util;

import android.os.Handler;
import android.os.Looper;

import com.xh.microrecord.lisener.UnZipObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 后台解压课件包，主线程回调
 */
public class UnZipCwpUtil {
    private static final UnZipCwpUtil INSTANCE = new UnZipCwpUtil();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UnZipCwpUtil getInstance() {
        return INSTANCE;
    }

    public void unZip(String cwpPath, String unzipPath, UnZipObserver observer) {
        executor.execute(() -> {
            try {
                unZip(new File(cwpPath), new File(unzipPath));
                handler.post(() -> observer.onUnZipCwpComplete(unzipPath));
            } catch (Exception e) {
                e.printStackTrace();
                handler.post(observer::onUnZipCwpError);
            }
        });
    }

    private static void unZip(File zip, File dest) throws IOException {
        String root = dest.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (ZipEntry entry : Collections.list(zipFile.entries())) {
                File file = new File(dest, entry.getName());
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}

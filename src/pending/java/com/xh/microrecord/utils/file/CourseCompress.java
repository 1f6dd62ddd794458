package com.xh.microrecord.utils.file;

import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 把课件目录压缩为课件包；onPrepare 在后台线程、压缩前执行，进度与完成经 handler 回调
 */
public class CourseCompress {

    public interface CompressCallBack {
        void onPrepare();

        void onProgress(int percent);

        void onComplete();
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Handler handler;

    public CourseCompress(Handler handler) {
        this.handler = handler;
    }

    public void compress(String srcDir, String destFile, CompressCallBack callBack) {
        EXECUTOR.execute(() -> {
            callBack.onPrepare();
            File dest = new File(destFile);
            List<File> files = new ArrayList<>();
            listFiles(new File(srcDir), dest, files);
            long total = 1, done = 0;
            for (File file : files) {
                total += file.length();
            }
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(dest))) {
                String root = new File(srcDir).getAbsolutePath();
                for (File file : files) {
                    zos.putNextEntry(new ZipEntry(file.getAbsolutePath().substring(root.length() + 1)));
                    try (InputStream in = new FileInputStream(file)) {
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            zos.write(buffer, 0, n);
                            done += n;
                        }
                    }
                    zos.closeEntry();
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        handler.post(() -> callBack.onProgress(percent));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.post(callBack::onComplete);
        });
    }

    private static void listFiles(File dir, File exclude, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                listFiles(child, exclude, out);
            } else if (!child.equals(exclude)) {
                out.add(child);
            }
        }
    }
}

package com.xh.microrecord.utils.file;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils {

    public static void createDirs(String dir) {
        new File(dir).mkdirs();
    }

    /**
     * 写文本，append 为 false 时覆盖
     */
    public static void writeAppendFile(String path, String content, boolean append) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyFile(String src, String dest) {
        File target = new File(dest);
        target.getParentFile().mkdirs();
        try {
            Files.copy(new File(src).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyDir(String src, String dest) {
        File[] files = new File(src).listFiles();
        new File(dest).mkdirs();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String target = dest + File.separator + file.getName();
            if (file.isDirectory()) {
                copyDir(file.getPath(), target);
            } else {
                copyFile(file.getPath(), target);
            }
        }
    }

    public static void deleteDir(String dir) {
        File file = new File(dir);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child.getPath());
            }
        }
        file.delete();
    }

    /**
     * 路径为空或文件不存在
     */
    public static boolean invalidFile(String path) {
        return TextUtils.isEmpty(path) || !new File(path).exists();
    }
}

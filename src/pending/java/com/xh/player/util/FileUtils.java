package com.xh.player.util;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * 删除旧文件后新建空文件
     */
    public static boolean createFileByDeleteOldFile(File file) {
        if (file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 路径为空或文件不存在
     */
    public static boolean invalidFile(String path) {
        return TextUtils.isEmpty(path) || !new File(path).exists();
    }
}

/*
 * Makes a fresh empty file in the image cache folder for a crop result.
 */
package com.xh.common.util;

import java.io.File;
import java.io.IOException;

public class IMGFileUtils {

    /**
     * A new empty file for a cropped image in the image cache folder, named by the time.
     */
    public static File createCropFile(String suffix) throws IOException {
        // suffix must bring its own dot, e.g. ".jpg"; a name already taken makes createNewFile
        // return false, which is thrown as IOException.
        File file = new File(FileUtil.getCacheImagePath(), "crop_" + System.currentTimeMillis() + suffix);
        if (!file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        return file;
    }
}

/*
 * Resolves the app's storage folders, falling back from external to internal storage when the
 * platform gives no external folder, and makes each folder before returning it. File helpers treat
 * a null or empty path as no file. Every upload goes through upload(), which sends one file to a
 * list of store folder segments and reduces the JSON answer to the first file's URL; reload()
 * first copies the file under its new name.
 */
package com.xh.common.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.xh.common.constants.UserInfo;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.XHUploadFilesResBean;
import com.xh.xhcore.common.http.strategy.xh.upload.XHUploadOkHttpProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The app's folders and file helpers. Files are stored in the file store under
 * ARESPUNC/&lt;user id&gt;/&lt;folder&gt;/; the store's URL of a file is what the upload
 * callbacks get as success's result ("" when the store answers none).
 */
public class FileUtil {
    /**
     * Name of the device-wide folder and also the first store segment of every upload built by
     * userFolder.
     */
    public static final String ARESPUNC = "ARESPUNC";

    private static Context context() {
        return XhBaseApplication.mContext;
    }

    /**
     * The mkdirs result is not checked: an existing folder is fine, and the File comes back even
     * if the folder could not be made.
     */
    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir;
    }

    /**
     * The app's own folder on external storage (internal storage when there is none).
     */
    public static File getPackageFileBasePath() {
        // getExternalFilesDir returns null when shared storage is not mounted; the internal files
        // folder is used then.
        File dir = context().getExternalFilesDir(null);
        return dir != null ? dir : context().getFilesDir();
    }

    /**
     * The folder shared by every user of the device.
     */
    public static File getGlobalFileBasePath() {
        return dir(Environment.getExternalStorageDirectory(), ARESPUNC);
    }

    public static String getBaseDatabasePath() {
        return dir(getPackageFileBasePath(), "database").getAbsolutePath();
    }

    public static String getBaseNimPath() {
        return dir(getPackageFileBasePath(), "nim").getAbsolutePath();
    }

    public static String getControlMsgPath(Context context) {
        return dir(getPackageFileBasePath(), "control").getAbsolutePath();
    }

    public static String getCachePath() {
        File dir = context().getExternalCacheDir();
        return (dir != null ? dir : context().getCacheDir()).getAbsolutePath();
    }

    public static String getCacheImagePath() {
        return dir(new File(getCachePath()), "image").getAbsolutePath();
    }

    public static String getExternalDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Falls back to a "download" folder made under internal files when the external Downloads
        // folder is null.
        return (dir != null ? dir : dir(context.getFilesDir(), "download")).getAbsolutePath();
    }

    /**
     * Where a file of the store is kept once downloaded: its URL path under the cache folder,
     * whose folder this makes; "" for an empty URL.
     */
    public static String getLocalUrlFromServerUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // getPath keeps the leading slash, so a URL whose path is /img/a.png maps to
        // <cache>/download/img/a.png, with host and query dropped; when getPath is null the whole
        // URL's hashCode, possibly negative, names the file instead.
        String path = Uri.parse(url).getPath();
        String local = getCachePath() + File.separator + "download" + (path == null ? "/" + url.hashCode() : path);
        // Only the parent folders are made; the file itself is not created, so this only says
        // where a download goes.
        new File(local).getParentFile().mkdirs();
        return local;
    }

    public static void createDirs(String path) {
        new File(path).mkdirs();
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * True when the path is empty or names no file with content.
     */
    public static boolean invalidFile(String path) {
        return !isFileExist(path) || new File(path).length() == 0;
    }

    public static long getFileSize(String path) {
        // Null or empty gives 0, and so does a missing file, as File.length returns 0 for it.
        return TextUtils.isEmpty(path) ? 0 : new File(path).length();
    }

    /**
     * Deletes a file or a folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for a plain file, so only folders recurse; children go first because
        // File.delete fails on a folder that still holds anything, and the return value tells only
        // whether the top file went.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFilePath(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    /**
     * "0B", "512B", "1.5KB", "2.25MB", "1.02GB".
     */
    public static String formatFileSize(Number size) {
        double value = size == null ? 0 : size.doubleValue();
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until below 1024 or at GB: 1536 gives 1.5 in KB, while 2048 GB stays in
        // GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Bytes print as a whole number; other units get two decimals, then trailing zeros and a
        // bare point are stripped, so 1.50 becomes 1.5 and 2.00 becomes 2. Locale.CHINA keeps the
        // separator a dot.
        return unit == 0 ? (long) value + "B"
                : String.format(Locale.CHINA, "%.2f", value).replaceAll("\\.?0+$", "") + units[unit];
    }

    /**
     * The file's text (UTF-8); "" when it cannot be read.
     */
    public static String getFileContent(File file) {
        // The whole file is read into memory; a missing file raises FileNotFoundException and so
        // gives "", while a null file throws a NullPointerException, which is not caught.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Appends content to path + fileName, creating the folder and file as needed.
     */
    public static void writeTxtToFile(String content, String path, String fileName) {
        createDirs(path);
        // path and fileName are joined with no separator, so path must end with one, e.g.
        // "/x/logs/" and "a.txt"; true opens the file for appending and makes it when missing.
        try (OutputStream out = new FileOutputStream(path + fileName, true)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Failures are only logged; the caller gets no signal.
            LogLog.log("FileUtil", "writeTxtToFile " + path + fileName + ": " + e);
        }
    }

    public static void upLoad(String localPath, XHRequestCallBack.XHUploadCallBack callBack) {
        // Store path ARESPUNC/<user id>/file, with the id read from UserInfo at the moment of the
        // call.
        upload(localPath, userFolder("file"), callBack);
    }

    public static void upLoadNote(String localPath, XHRequestCallBack.XHUploadCallBack callBack) {
        upload(localPath, userFolder("note"), callBack);
    }

    public static void upLoadNoteInstant(String localPath, XHRequestCallBack.XHUploadCallBack callBack) {
        upLoadNote(localPath, callBack);
    }

    /**
     * Replaces a file of the store: uploads localPath as fileName (keeping its extension) into
     * targetDir/folderId, where targetDir is a store path such as "ARESPUNC/200879".
     */
    public static void reload(String localPath, String fileName, String folderId, String targetDir,
                              XHRequestCallBack.XHUploadCallBack callBack) {
        String name = new File(localPath).getName();
        // The last dot starts the extension: "x.tar.gz" keeps ".gz", and a name with no dot adds
        // nothing.
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        // The copy goes to <cache>/reload/<fileName><ext>; an earlier copy with the same name is
        // overwritten.
        File copy = new File(dir(new File(getCachePath()), "reload"), fileName + ext);
        try (InputStream in = new FileInputStream(localPath); OutputStream out = new FileOutputStream(copy)) {
            copy(in, out);
        } catch (IOException e) {
            // A copy failure reports code -1 with the exception text and uploads nothing.
            callBack.failed(-1, e.toString());
            return;
        }
        List<String> folders = new ArrayList<>();
        // Empty segments are dropped, so "/ARESPUNC//200879/" and "ARESPUNC/200879" give the same
        // folders; with folderId "f1" and fileName "avatar", /sd/p.png is uploaded as avatar.png
        // into ARESPUNC/200879/f1.
        for (String segment : targetDir.split("/")) {
            if (!segment.isEmpty()) {
                folders.add(segment);
            }
        }
        if (!TextUtils.isEmpty(folderId)) {
            folders.add(folderId);
        }
        upload(copy.getAbsolutePath(), folders, callBack);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }

    private static List<String> userFolder(String folder) {
        return new ArrayList<>(Arrays.asList(ARESPUNC, UserInfo.getUserId(), folder));
    }

    private static void upload(String localPath, List<String> folders, XHRequestCallBack.XHUploadCallBack callBack) {
        XHUploadOkHttpProxy.createOkHttp()
                .setLocalPaths(localPath)
                .setAliyunExtraPath(folders)
                .setCallback(new XHRequestCallBack.XHUploadCallBack() {
                    @Override
                    public void success(int code, String result) {
                        // The answer is read as a JSON array of upload results; text that is not
                        // such an array gives null from GsonUtil and, like an empty array or a
                        // null url, reaches the caller as success with "".
                        List<XHUploadFilesResBean.UploadResBean> files =
                                GsonUtil.toObjectList(result, XHUploadFilesResBean.UploadResBean.class);
                        String url = files == null || files.isEmpty() ? null : files.get(0).url;
                        callBack.success(code, url == null ? "" : url);
                    }

                    @Override
                    public void failed(int code, String msg) {
                        callBack.failed(code, msg);
                    }

                    @Override
                    public void onProgress(int id, double total, double progress, String path) {
                        callBack.onProgress(id, total, progress, path);
                    }
                })
                .request();
    }
}

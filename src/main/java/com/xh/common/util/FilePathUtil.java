/*
 * Builds the per-school, per-user storage paths under external storage, with the note-handwriting
 * folders placed beneath them. It also offers a file-size helper and a helper that turns a path
 * into a bare file name.
 */
package com.xh.common.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.xh.common.constants.UserInfo;
import com.xh.xhcore.common.util.XHAppUtil;

import java.io.File;
import java.io.FileInputStream;

public class FilePathUtil {

  private static final String PATH_ZALNEREX = "zalnerex";
  private static final String NOTE_HANDWRITINGS = "note_handwritrings";
  private static final String FILE_BASE = "filebases";

  /**
   * 得到根目录
   *
   * @return
   */
  public static String getNoteRootPath() {
    // Every note path sits under the base path, so it changes with the current user and school.
    return getZalneRexFileBasePath() + File.separator + NOTE_HANDWRITINGS;
  }

  /**
   * 获取下载notex地址
   */
  public static String getNoteDownloadPath(String subDir) {
    // subDir is appended with no separator. "/abc" gives .../note_handwritrings/abc, but "abc"
    // gives .../note_handwritringsabc.
    return getZalneRexFileBasePath() + File.separator + NOTE_HANDWRITINGS + subDir;
  }

  /**
   * 获取下载notex临时地址
   */
  public static String getNoteDownloadTempPath(String subDir) {
    // "temp" is appended directly, for example subDir "/abc" gives .../note_handwritrings/abctemp.
    return getZalneRexFileBasePath() + File.separator + NOTE_HANDWRITINGS + subDir + "temp";
  }

  /**
   * 获取文件大小,byte
   *
   * @return 文件大小
   */
  public static long getFileSize(String filePath) throws Exception {
    // The size comes from FileInputStream.available(). A missing file is created empty and
    // reported as size 0.
    long size = 0;
    File file = new File(filePath);
    if (file.exists()) {
      try (FileInputStream fis = new FileInputStream(file)) {
        size = fis.available();
      }
    } else {
      file.createNewFile();
      Log.e("获取文件大小", "文件不存在!");
    }
    return size;
  }

  /**
   * 得到随系统成长的 基础组件 根目录
   *
   * @return
   */
  public static String getZalneRexFileBasePath() {
    // 获取 SD 卡的根目录
    File externalDir = Environment.getExternalStorageDirectory();
    // Layout is <external>/zalnerex/<schoolId>/filebases/<package>/<userId>. UserInfo is read on
    // every call, so the path follows the current login.
    externalDir = externalDir.getAbsoluteFile();
    String uid = UserInfo.getUserId();
    int schoolId = UserInfo.getSchoolId();
    String filePath =
        externalDir.getPath()
            + File.separator
            + PATH_ZALNEREX
            + File.separator
            + schoolId
            + File.separator
            + FILE_BASE
            + File.separator
            + XHAppUtil.getPackageName()
            + File.separator
            + uid;
    return filePath;
  }

  /* 获取文件名称
  * */
  public static String getFileName(String filePath) {
    // Takes the last "/" segment and keeps the text before its first dot, so "a/b/c.tar.gz" gives
    // "c". A path with no "/" such as "c.jpg" yields "", as does a null or empty path.
    String fileName = "";
    if (!TextUtils.isEmpty(filePath)) {
      String[] bookStrings = filePath.split("/");
      if (bookStrings != null && bookStrings.length > 1) {
        bookStrings = bookStrings[bookStrings.length - 1].split("\\.");
        if (bookStrings != null && bookStrings.length > 0) {
          fileName = bookStrings[0];
        }
      }
    }
    return fileName;
  }
}

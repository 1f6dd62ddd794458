/*
 * Deletes images older than two weeks under a directory tree and asks the media scanner to refresh
 * the deleted paths.
 */
package com.xh.common.util

import android.content.Context
import android.media.MediaScannerConnection
import android.util.Log
import com.xh.common.base.XHApplication
import java.io.File
import java.util.concurrent.TimeUnit

object FileUtil2 {
    /**
     * Each subdirectory is handled by its own recursive deleteOldImages call, which collects and
     * scans only the files deleted at its own level.
     */
    fun deleteOldImages(directory: File,context: Context) {
        // For example, with a current time of 2,000,000,000,000 ms the cutoff is 1,998,790,400,000
        // ms.
        val cutoffTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(14)
        val filesToDelete = mutableListOf<String>()

        // 递归遍历目录下所有文件
        fun traverseDirectory(dir: File) {
            // A missing path or a regular file does nothing. A null listFiles result, for instance
            // from an I/O error, is skipped.
            if (dir.exists() && dir.isDirectory) {
                dir.listFiles()?.forEach { file ->
                    if (file.isDirectory) {
                        deleteOldImages(file, context)
                    } else if (file.isFile) {
                        val fileExtension = file.extension.lowercase()
                        // The extension match is case-insensitive through lowercase(). Files
                        // modified exactly at the cutoff are kept.
                        if (fileExtension in listOf("jpg", "jpeg", "png", "gif") && file.lastModified() < cutoffTime) {
                            if (file.delete()) {
                                Log.i("deleteOldImages", "Deleted: ${file.absolutePath}")
                                filesToDelete.add(file.absolutePath)
                            }
                        }
                    }
                }
            }
        }

        // 从根目录开始遍历
        traverseDirectory(directory)

        // 刷新相册
        if (filesToDelete.isNotEmpty()) {
            // Scanning the removed paths lets the media store drop its entries. The completion
            // callback ignores its result.
            MediaScannerConnection.scanFile(
                XHApplication.mContext,
                filesToDelete.toTypedArray(),
                null
            ) { _, _ -> }
        }
    }
}

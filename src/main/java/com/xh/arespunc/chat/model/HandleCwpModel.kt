/*
 * Resolves a server record path to a local .cwp file in the cache directory. When the file is
 * already cached, the local path goes to the callback at once. Otherwise the download LiveData is
 * observed under the given lifecycle owner.
 */
package com.xh.arespunc.chat.model

import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner

import com.xh.arespunc.quiz.data.repository.QuizRepository
import com.xh.common.util.FileUtil
import com.xh.xhcore.common.util.XHFileUtil

import java.io.File

class HandleCwpModel {


    fun downloadMicroRecordFile(
        serverPath: String,
        fileDownloadSuc: (String) -> Unit,
        owner: LifecycleOwner
    ) {
        // An empty or null path invokes nothing, and the callback never runs.
        if (!TextUtils.isEmpty(serverPath)) {
            val fileName = XHFileUtil.getFileNameNoExtension(serverPath)
            // The local name drops the server extension, so server paths with the same base name
            // share one cached file.
            val localPath =
                FileUtil.getCachePath() + File.separator + "cwpCache/" + fileName + ".cwp"
            if (XHFileUtil.isFileExists(localPath)) {
                fileDownloadSuc(localPath)
            } else {
                QuizRepository.downloadFile(localPath, serverPath).observe(owner) {
                    // Null emissions from the download are skipped.
                    it?.let(fileDownloadSuc)
                }
            }
        }
    }


}

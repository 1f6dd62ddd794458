/*
 * Resumes an upload coroutine once server paths arrive. Each returned path is written into the
 * upload model at the same index, and the coroutine resumes with that list; a null list resumes
 * with an exception.
 */
package com.xh.arespunc.quiz.ui.fragment

import androidx.lifecycle.Observer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class UploadResultObserver(
    private val continuation: Continuation<List<QuizDetailFragment2.UploadFileModel>>,
    private val fileList: List<QuizDetailFragment2.UploadFileModel>
) : Observer<List<String>> {

    override fun onChanged(list: List<String>?) {
        if (list != null) {
            // Paths match files by position. A list longer than fileList throws on indexing, and a
            // shorter one leaves the trailing entries without a path.
            list.forEachIndexed { index, s ->
                fileList[index].serverPath = s
            }

            continuation.resume(fileList)
        } else {
            continuation.resumeWithException(Exception("文件上传失败"))
        }
    }

}

/*
 * Turns an upload LiveData result into a coroutine resume. A non-null list of server paths is
 * written into fileList, and the same list is returned. A null result resumes with an exception
 * instead.
 */
package com.xh.arespunc.quiz.ui.activity

import androidx.lifecycle.Observer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

private class QuizDetailFragmentUploadObserver(
    private val continuation: Continuation<List<QuizDetailFragment.UploadFileModel>>,
    private val fileList: List<QuizDetailFragment.UploadFileModel>
) : Observer<List<String>> {
    override fun onChanged(t: List<String>?) {
        if (t != null)
        {
            // Paths match files by position: e.g. a result ["a","b"] sets fileList[0].serverPath
            // to "a" and fileList[1].serverPath to "b".
            t.forEachIndexed { index, value ->
                fileList[index].serverPath = value
            }
            continuation.resume(fileList)
        }else{
            continuation.resumeWithException(Exception("文件上传失败"))
        }
    }
}

package com.xh.arespunc.quiz.ui.activity

import androidx.lifecycle.Observer
import com.xh.arespunc.quiz.data.model.UploadMaterialModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Bridges an upload LiveData result into a suspended coroutine.
 */
internal class QuizDescActivityUploadMaterialObserver(
    private val continuation: Continuation<UploadMaterialModel>
) : Observer<UploadMaterialModel> {
    /**
     * A null value resumes the waiting coroutine with an exception, which the caller's catch
     * handles.
     */
    override fun onChanged(it: UploadMaterialModel?) {
        if (it != null) {
            continuation.resume(it)
        } else {
            continuation.resumeWithException(NullPointerException("111"))
        }
    }
}

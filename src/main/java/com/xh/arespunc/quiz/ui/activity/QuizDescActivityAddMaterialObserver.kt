package com.xh.arespunc.quiz.ui.activity

import androidx.lifecycle.Observer
import com.xh.arespunc.quiz.data.model.MaterialIdModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Bridges an add-material LiveData result into a suspended coroutine.
 */
internal class QuizDescActivityAddMaterialObserver(
    private val continuation: Continuation<Long>
) : Observer<MaterialIdModel> {
    /**
     * A null value resumes the waiting coroutine with an exception, which the caller's catch
     * handles.
     */
    override fun onChanged(it: MaterialIdModel?) {
        if (it != null) {
            continuation.resume(it.materialId)
        } else {
            continuation.resumeWithException(NullPointerException("111"))
        }
    }
}

/*
 * Resumes the suspended modify call with the emitted flag, treating null as failure.
 */
package com.xh.arespunc.quiz.ui.activity

import androidx.lifecycle.Observer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class QuizDescActivityModifyMaterialObserver(
    private val continuation: Continuation<Boolean>
) : Observer<Boolean> {
    override fun onChanged(it: Boolean?) {
        continuation.resume(it ?: false)
    }
}

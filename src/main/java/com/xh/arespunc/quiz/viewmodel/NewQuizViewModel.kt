/*
 * Declares a ViewModel whose only method, openCamera, has an empty body.
 */
package com.xh.arespunc.quiz.viewmodel

import androidx.lifecycle.ViewModel

class NewQuizViewModel : ViewModel() {

    fun openCamera() {
    }
}

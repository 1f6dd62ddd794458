/*
 * Declares a ViewModel subclass with an empty body, holding no state.
 */
package com.xh.arespunc.quiz.viewmodel

import androidx.lifecycle.ViewModel

class MaterialViewModel : ViewModel()

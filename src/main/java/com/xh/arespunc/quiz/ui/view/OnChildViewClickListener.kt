/*
 * Callback for a click on a child view, with an action code.
 */
package com.xh.arespunc.quiz.ui.view

import android.view.View

interface OnChildViewClickListener {
    fun onChildClick(view: View, action: Int)
}

/*
 * A stateless selector returning the nullable isChecked value of a given student.
 */
package com.xh.arespunc.quiz.ui.activity

import com.xh.arespunc.quiz.data.model.ManagerStudent

internal object UpdateRemovedIsChecked : (ManagerStudent) -> Boolean? {
    override fun invoke(it: ManagerStudent): Boolean? {
        return it.isChecked
    }
}

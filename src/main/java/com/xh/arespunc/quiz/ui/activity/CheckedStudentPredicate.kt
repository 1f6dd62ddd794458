/*
 * Predicate that picks the students whose isChecked flag is set.
 */
package com.xh.arespunc.quiz.ui.activity

import com.xh.arespunc.quiz.data.model.ManagerStudent

object CheckedStudentPredicate : (ManagerStudent) -> Boolean {
    override fun invoke(it: ManagerStudent): Boolean {
        return it.isChecked
    }
}

/*
 * Maps difficulty ids to names through a shared companion list that has to be assigned before
 * lookups work. Until then, or with no match, name lookups return null and id lookups return the
 * "难度" placeholder. Each instance gives its name as the display text for CommonClassificationPop.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.bean

import android.text.TextUtils
import com.xh.arespunc.quiz.ui.pop.CommonClassificationPop
import com.xh.arespunc.ui.manager.RoleManager

class DifficultyBean : CommonClassificationPop.IClassification {


    companion object {
        /**
         * Shared by all callers; a null or empty list makes both lookups fall back.
         */
        var difficulties: List<DifficultyBean>? = null

        fun getDifficultyIdByName(name: String): Int? {
            difficulties?.run {
                if (this.isNotEmpty()) {
                    for (difficulty in this) {
                        if (TextUtils.equals(difficulty.name, name)) {
                            return difficulty.id

                        }
                    }
                }

            }
            return null
        }

        /**
         * Returns the first entry whose id matches.
         */
        fun getDifficultyNameById(id: Int): String {
            difficulties?.run {
                if (this.isNotEmpty()) {
                    for (difficulty in this) {
                        if (id == difficulty.id) {
                            return difficulty.name

                        }
                    }
                }

            }
            return "难度"
        }
    }

    var id: Int? = 0
    var name: String = ""


    override fun getContent(): String {
        return name
    }

}


/**
 * Returns the placeholder only for teachers and an empty string for other roles.
 */
fun defaultDiffcultyName() = if (RoleManager.isTeacher()) "难度" else ""

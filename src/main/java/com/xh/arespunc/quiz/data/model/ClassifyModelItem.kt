/*
 * Holds one classification entry; getContent returns its name, and equality compares all four
 * fields.
 */
package com.xh.arespunc.quiz.data.model

import com.xh.arespunc.quiz.ui.pop.CommonClassificationPop

data class ClassifyModelItem(
    val id: Int,
    val name: String,
    val userId: Int,
    val value: Int
): CommonClassificationPop.IClassification {
    override fun getContent(): String {
        return name
    }
}

/*
 * Nested objects group constants by topic; only reply source values are kept.
 */
package com.xh.arespunc.quiz.ui.fragment

object ConstantTools {
    /** Where a posted reply comes from. */
    object PostSourceType {
        const val ROBBED_TEACH = 1
    }
}

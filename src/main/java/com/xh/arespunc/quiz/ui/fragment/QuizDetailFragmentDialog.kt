/*
 * Serves only as a namespace for one scene constant; it holds no state.
 */
package com.xh.arespunc.quiz.ui.fragment

object QuizDetailFragmentDialog {
    /** Question opened from the personal collections and features; scenes 0 and 1 are quiz and session. */
    const val SCENE_TYPE_PERSONAL_COLLECTS_AND_FEATURES = 2
}

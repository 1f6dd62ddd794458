package com.xh.common.util

/**
 * 从场景跳转问题
 */
data class JumpQuestionFromSceneEvent(val type: Int)

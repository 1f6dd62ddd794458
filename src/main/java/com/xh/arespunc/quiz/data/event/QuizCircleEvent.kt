/*
 * Immutable event payload made of refresh flags, a list size, a type, a question flag and an error
 * code, where every field defaults to false or zero.
 */
package com.xh.arespunc.quiz.data.event

class QuizCircleEvent(
        //是否需要刷新圈子列表
        val isRefreshCircleId: Boolean = false,
        //是否需要刷新标签
        val isRefreshTag: Boolean = false,
        //是否刷新未读消息数量
        val isRefreshUnreadMsgCount: Boolean = false,
        val listSize: Int = 0,
        //广播类型
        val type: Int = 0,
        val isCanQuestion: Boolean = false,
        //错误码
        val errorCode: Int = 0
)

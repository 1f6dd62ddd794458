package com.xh.arespunc.quiz.ui.fragment

/** Reply and like counts of the shown question, posted on the event bus; -1 when unknown. */
class LoadCount(val replyCount: Int, val likeCount: Int)

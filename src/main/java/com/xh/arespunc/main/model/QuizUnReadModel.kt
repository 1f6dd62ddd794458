/*
 * Unread quiz counts for deletions, new questions and replies, with timestamp.
 */
package com.xh.arespunc.main.model

class QuizUnReadModel(
    val deleteCount: Int = 0,
    val newQuestionCount: Int = 0,
    val newReplyCount: Int = 0,
    val timestamp: Long = 0
)

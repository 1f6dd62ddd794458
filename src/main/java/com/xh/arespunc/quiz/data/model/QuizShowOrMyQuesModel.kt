/*
 * Holds one page of question info records, with total element and page counts.
 */
package com.xh.arespunc.quiz.data.model

data class QuizShowOrMyQuesModel(val questionInfoDTOList: List<QuestionInfoDTO>,
                                 val totalElements: Int,
                                 val totalPages: Int)

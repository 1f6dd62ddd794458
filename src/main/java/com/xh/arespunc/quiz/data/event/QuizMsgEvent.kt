/*
 * Event carrying a MaterialModel together with a boolean isAdd flag.
 */
package com.xh.arespunc.quiz.data.event

import com.xh.arespunc.quiz.data.model.MaterialModel

class QuizMsgEvent(val isAdd: Boolean, val materialModel: MaterialModel)

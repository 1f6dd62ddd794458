package com.xh.arespunc.quiz.data.model

import com.xh.common.widget.wheel.WheelBean

/**
 * Holds a subject ID and name for the wheel widget; itemName returns subjectName, so renaming the
 * subject changes the shown text.
 */
class SubjectDetailInfo(
    /**
     * 科目id
     */
    var subjectId: String,
    /**
     * 科目名称
     */
    var subjectName: String
) : WheelBean {
    override val itemName: String
        get() = subjectName
}

/*
 * Wraps one subject string as a WheelBean whose itemName returns that same string.
 */
package com.xh.arespunc.quiz.data.model

import com.xh.common.widget.wheel.WheelBean

class SubjectInfo(
    /**
     * 科目信息
     */
    var subjectStr: String
) :
    WheelBean {
    override val itemName: String
        get() = subjectStr
}

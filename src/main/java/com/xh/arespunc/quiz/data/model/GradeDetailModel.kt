/*
 * Grade id and name, exposed to wheel widgets through WheelBean.
 */
package com.xh.arespunc.quiz.data.model

import com.xh.common.widget.wheel.WheelBean

/**
 *年级
 * @param gradeId
 * @param gradeName
 */
class GradeDetailModel(
    var gradeId: Int,
    var gradeName: String
) :
    WheelBean {
    /**
     * The getter reads gradeName on each call, so changing gradeName changes itemName.
     */
    override val itemName: String get() = gradeName
}

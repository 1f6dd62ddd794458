/*
 * Holds three TeaTimeNode references and always reports view type 4 to a multi-item adapter.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class AppointmentItemNode(
    var futureDayi: TeaTimeNode?,
    var jinriDayi: TeaTimeNode?,
    var historyDayi: TeaTimeNode?,
) : MultiItemEntity {

    override fun getItemType(): Int {
        return 4
    }


}

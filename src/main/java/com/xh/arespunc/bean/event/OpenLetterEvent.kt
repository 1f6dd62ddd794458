/*
 * Event pairing an AppMsgBean with the fromId string it goes with.
 */
package com.xh.arespunc.bean.event

import com.xh.arespunc.bean.AppMsgBean

data class OpenLetterEvent(
    val appMsgBean: AppMsgBean,
    val fromId: String
)

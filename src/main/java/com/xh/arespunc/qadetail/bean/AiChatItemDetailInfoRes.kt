/*
 * Adds a nullable AiHistory list, null by default, on top of BaseResBean.
 */
package com.xh.arespunc.qadetail.bean

import java.util.ArrayList

data class AiChatItemDetailInfoRes(
    var data: ArrayList<AiHistory>? = null
) : BaseResBean()

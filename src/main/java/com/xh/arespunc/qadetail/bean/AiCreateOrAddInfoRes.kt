/*
 * Extends BaseResBean with an optional AiCreateOrAddInfo payload that stays null unless set.
 */
package com.xh.arespunc.qadetail.bean

data class AiCreateOrAddInfoRes(
    var data: AiCreateOrAddInfo? = null
) : BaseResBean()

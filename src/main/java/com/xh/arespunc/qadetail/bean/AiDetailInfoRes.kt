/*
 * Wraps one optional AiDetailInfo as data on top of BaseResBean.
 */
package com.xh.arespunc.qadetail.bean

data class AiDetailInfoRes(var data: AiDetailInfo? = null) : BaseResBean()

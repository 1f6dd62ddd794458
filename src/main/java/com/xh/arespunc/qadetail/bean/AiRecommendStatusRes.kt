package com.xh.arespunc.qadetail.bean

/**
 * 设置Ai回答状态结果返回
 */
data class AiRecommendStatusRes(
    var data: AiRecommendInfo? = null
) : BaseResBean()

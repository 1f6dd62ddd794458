/*
 * Response wrapper carrying one optional AiDetailThreeRecommendInfo over BaseResBean fields.
 */
package com.xh.arespunc.qadetail.bean

data class AiDetailThreeRecommendQARes(var data: AiDetailThreeRecommendInfo? = null) : BaseResBean()

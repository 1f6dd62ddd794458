package com.xh.arespunc.quiz.data.model

/**
 * 功能\模块成员请求body
 *
 *  @param feature  模块名
 *  @param ids     选中的学生
 *  @param turnOn   是否启用
 */
data class FeatureMemberReq(
    var feature: String = "",       //  模块名
    var ids: MutableList<Long> = mutableListOf(),        // 选中的学生id
    var turnOn: Int = 0                 //  是否开启 1：  开启  0：关闭
)

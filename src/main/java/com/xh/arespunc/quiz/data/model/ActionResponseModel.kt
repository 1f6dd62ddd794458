package com.xh.arespunc.quiz.data.model

/**
 * 问题完成情况记录
 */
data class ActionResponseModel(
    var questionId: Int,            //问题id
    var actionType: String,         //操作类型
    var success: Boolean = false,   //是否完成
    var actionNum: Int = 0,         //操作总次数
    var actionExtend: String? = ""  //拓展字段
) {

}

package com.xh.arespunc.quiz.data.model

//  获取学生配置信息   （可用于第一次初始化配置信息）
data class GetStudentConfigModel(
    val type:Int,               //   请求类型    0  代表全部学生    1  代表单个学生
    val studentIds: List<Long> = listOf()          //   请求的学生id集合
)

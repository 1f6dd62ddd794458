/*
 * Describes quiz material by its path, model, circle and resource origin.
 */
package com.xh.arespunc.quiz.data.model

import java.io.Serializable

/**
 * circleId is the only constructor argument without a default, so every caller must supply it.
 */
data class QuizMaterialModel (
    val path: String = "",               //路径
    val model: MaterialModel? = null,
    val circleId: Long,                 // 圈子ID
    val packageName: String? = null,     // 包名
    var resourceId:String?=null,         //资源id
    var resourceFrom:String?="",          //资源来源
    var operateFrom:String?=null,         //操作来源
    var resourceType:String?=null,        //资源类型
) : Serializable

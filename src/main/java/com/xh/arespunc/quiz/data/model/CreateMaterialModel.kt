package com.xh.arespunc.quiz.data.model

/**
 * isCamera is the only mutable field; the three String fields default to empty strings, though
 * null is still accepted.
 */
data class CreateMaterialModel(
    val content: String,                //资源内容：   拼接而成 ， 每种资源用 ， 分割
    val extend: String,                 //扩展内容
    val thumbnail:String,               //缩略图
    val resourceId: String? = "",          //文件id
    val resourceFrom: String? = "",        //文件来源
    val operateFrom: String? = "",         //操作来源， 默认可以用空字符串
    val resourceType: Int? = null,      //  资源类型
    var isCamera: Boolean? = false      //  此图片是否是相机格式
)

package com.xh.arespunc.quiz.data.model

/**
 * @param imageLeft      图片左边间距
 * @param imageTop       图片顶部间距
 * @param imageWidth     显示宽
 * @param imageHeight    显示高
 */
data class ExtendImageModel(
    var imageLeft:Int,
    val imageTop:Int,
    val imageWidth:Int,
    val imageHeight:Int
)

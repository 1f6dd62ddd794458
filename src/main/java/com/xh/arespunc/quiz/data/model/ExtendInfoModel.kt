package com.xh.arespunc.quiz.data.model

/**
 * 缩放图片信息
 */
data class ExtendInfoModel(

    val showWidth: Int,        //图片素材宽
    val showHeight: Int,       //图片素材高

    val screenWidth: Int,      //当前查看图像的宽
    val screenHeight: Int,     //当前查看图像的高

    val extendImageModel:ExtendImageModel?=null,    //当前图片信息
    val isPortrait:Boolean = false              // 当前是否是竖屏

)

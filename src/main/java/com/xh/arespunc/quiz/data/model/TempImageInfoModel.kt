/*
 * Holds the position and size of a container and an image, plus screen width; only containerLeft
 * and imageLeft can change after creation.
 */
package com.xh.arespunc.quiz.data.model

data class TempImageInfoModel(
    //选择框位置左移多少,负数即可
    var containerLeft: Int,
    val containerTop: Int,
    val containerWidth: Int,
    val containerHeight: Int,
    var imageLeft: Int,
    val imageTop: Int,
    val imageWidth: Int,
    val imageHeight: Int,
    val screenWidth: Int
)

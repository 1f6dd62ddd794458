/*
 * Groups the original, blackboard and thumbnail image paths of one uploaded material.
 */
package com.xh.arespunc.quiz.data.model

data class UploadMaterialModel(
    /**
     * 原图
     */
    val picPath: String,
    /**
     * 黑板图
     */
    val hwPath: String,
    /**
     * 缩略图
     */
    val thumbnailPath: String
)

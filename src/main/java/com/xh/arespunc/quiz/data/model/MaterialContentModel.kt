package com.xh.arespunc.quiz.data.model

import com.google.gson.annotations.SerializedName

/**
 * @description：素材内容实体
 */
data class MaterialContentModel(
    /// {@link MaterialType[]}

    val type: Int,
    /// 手写类如果为网络数据则为url，如果为本地地址则为本地地址
    /// 拍照为url地址，如果为本地则为本地地址 | 兼容新旧数据，从path字段改名为content字段
    /// 老版本数据兼容 即 path字段后续统一更名为content
    @SerializedName(value = "content", alternate = ["path"])
    val content: String,


    )

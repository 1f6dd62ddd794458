/*
 * Describes one material; select is transient, so Java serialization skips it and leaves it false.
 */
package com.xh.arespunc.quiz.data.model

import java.io.Serializable

data class MaterialModel(
    val id: Long,
    val content: String,
    val extend: String,
    /// 素材缩略图
    val thumbnail: String,
    /// 素材是否被选中
    @Transient
    var select: Boolean=false
):Serializable

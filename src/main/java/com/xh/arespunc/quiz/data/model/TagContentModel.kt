/*
 * Describes one question tag with its question count, name, id and type, plus fields set locally
 * such as selection and creation time.
 */
package com.xh.arespunc.quiz.data.model

data class TagContentModel(
    /**
     * 当前标签下的题数
     */
    val questionNum: Int = 0,
    /**
     * 标签名称
     */
    val tagName: String = "",
    /**
     * 标签id
     */
    var tagId: Long = 0,
    /**
     * 0用户标签 1系统标签
     */
    var tagType: Long = 0,
    var filterTagIds: List<Int> = ArrayList(),
) {

    /**
     * 创建时间
     */
    var createdDate = 0L

    /**
     * 是否选中，本地使用
     */
    var select = false
    /**
     * Returns true only when tagType is 1, so the default 0 or any other value counts as a user
     * tag.
     */
    fun isSystemTag():Boolean{
        return tagType == 1L //系统标签
    }
    var userNum: Int = 0 // 使用人数
}

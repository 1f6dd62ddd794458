/*
 * Holds one resource record as immutable values: file and media URLs, sizes, creator, status codes
 * and flags, with no logic of its own.
 */
package com.xh.arespunc.chat.beans

/**
 * Properties typed Any accept any non-null value, and the generated equals, hashCode and copy use
 * every property.
 */
data class ResourceResBeanItem(
    val convertStatus: Int,
    val createTime: Long,
    val creator: String,
    val creatorName: String,
    val downloadSaveCount: Any,
    val extension: String,
    val fileLength: Int,
    val fileUrl: String,
    val id: String,
    val isdir: Int,
    val name: String,
    val note: Any,
    val privateBucket: Boolean,
    val privateFlag: Boolean,
    val publicType: Int,
    val resourceType: Int,
    val schoolId: Int,
    val source: Int,
    val status: Int,
    val studyNum: Any,
    val studyTime: Any,
    val subject: Int,
    val taskId: String,
    val timeLength: Int,
    val videoFileLength: Any,
    val videoUrl: String,
    val webpUrl: Any,
    val zipUrl: Any
)

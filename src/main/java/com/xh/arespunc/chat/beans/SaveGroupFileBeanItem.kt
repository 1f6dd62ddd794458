/*
 * Describes one file or directory entry of a group chat; children holds entries of the same type,
 * so entries can nest as a tree.
 */
package com.xh.arespunc.chat.beans

/**
 * Only name, checked, expend and children can change after construction, and the last three have
 * defaults so callers may omit them.
 */
data class SaveGroupFileBeanItem(
    val chinesePath: String,
    val createdDate: String,
    val createdUserId: Int,
    val description: String,
    val dir: Boolean,
    val fileLength: Int,
    val filePath: String,
    val groupChatId: String,
    val groupChatName: String,
    val id: String,
    val lastModifiedDate: String,
    val lastModifiedUserId: Int,
    val level: Int,
    var name: String,
    val namePinyin: String,
    val parentId: String,
    val resourceId: String,
    val resourceType: Int,
    val schoolId: Int,
    val status: Int,
    val subject: Int,
    val timeLength: Int,
    var  checked :Boolean =false,
    var expend: Boolean=false,
    var children: List<SaveGroupFileBeanItem>?=null
)

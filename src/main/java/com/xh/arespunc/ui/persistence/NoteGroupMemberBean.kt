/*
 * A Room row of note_group_member_list. The composite key lets a user belong to many groups, and a
 * REPLACE insert overwrites the row for the same pair.
 */
package com.xh.arespunc.ui.persistence

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * 笔记分组成员信息
 */
@Entity(
    tableName = "note_group_member_list",
    primaryKeys = ["groupId", "userId"]
)
data class NoteGroupMemberBean(
    /** 分组 id */
    @ColumnInfo
    var groupId: Long,

    /** 成员 id */
    @ColumnInfo
    var userId: Long,

    /** 名称 */
    @ColumnInfo
    var name: String?,

    /** 学号 */
    @ColumnInfo
    var studentNo: String?
)

/*
 * A Room row of note_group_list, keyed by id. NoteGroupDao reads these rows by type, highest id
 * first, and getMaxTime returns the largest time value.
 */
package com.xh.arespunc.ui.persistence

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore

/**
 * 笔记分组信息
 */
@Entity(
    tableName = "note_group_list",
    primaryKeys = ["id"]
)
data class NoteGroupBean(
    /** 自身id */
    @ColumnInfo
    var id: Long,

    /** 父级 id */
    @ColumnInfo
    var parentId: Long,

    /** 分组类型 */
    @ColumnInfo
    var type: Int,

    /** 是否是用户自定义的 */
    @ColumnInfo
    var custom: Boolean,

    /** 是否是文件夹 */
    @ColumnInfo
    var folder: Boolean,

    /** 分组名称 */
    @ColumnInfo
    var name: String,

    /** 名称缩写 */
    @ColumnInfo
    var abbr: String,

    /** 是否已离开小组 */
    @ColumnInfo
    var departed: Boolean,

    /** 学校名称 */
    @ColumnInfo
    var schoolName: String?,

    /** 学校id */
    @ColumnInfo
    var schoolId: Int,

    /** 年级 */
    @ColumnInfo
    var grade: Int,

    /** 入学年份 */
    @ColumnInfo
    var enrollYear: Int,

    /** 时间戳 */
    @ColumnInfo
    var time: Long

) {

    /**
     * Not stored by Room and not part of the constructor. It therefore stays out of equals,
     * hashCode and copy, and is null until a caller fills it.
     */
    @Ignore
    var members: List<NoteGroupMemberBean>? = null

}

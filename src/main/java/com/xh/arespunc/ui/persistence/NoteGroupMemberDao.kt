package com.xh.arespunc.ui.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Conflicts on the (groupId, userId) pair replace the existing member row.
 */
@Dao
interface NoteGroupMemberDao {

    /** 添加或替换 NoteGroupMemberBean 对象 */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceNoteGroupMemberBean(noteGroupMemberBean: NoteGroupMemberBean?): Long

    /** 添加或替换 NoteGroupMemberBean List 对象 */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceNoteGroupMemberBeanList(noteGroupMemberBeanList: List<NoteGroupMemberBean?>?): List<Long>

    /**
     * 根据分组 id 获取 NoteGroupMemberBean List 对象
     *
     * @param groupId 分组 id
     * @return NoteGroupMemberBean List 对象
     */
    @Query("SELECT * FROM note_group_member_list WHERE groupId = :groupId ORDER BY userId DESC")
    fun getListByGroupId(groupId: Long): List<NoteGroupMemberBean>

    /** 清空 NoteGroupMemberBean 数据表 */
    @Query("DELETE FROM note_group_member_list")
    fun deleteAll()
}

package com.xh.arespunc.ui.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Rows are keyed by id, so REPLACE inserts overwrite groups that share an id.
 */
@Dao
interface NoteGroupDao {

    /** 添加或替换 NoteGroupBean 对象 */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceNoteGroupBean(noteGroupBean: NoteGroupBean?): Long

    /** 添加或替换 NoteGroupBean List 对象 */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceNoteGroupBeanList(noteGroupBeanList: List<NoteGroupBean?>?): List<Long>

    /**
     * 根据分组类型获取 NoteGroupBean List 对象
     *
     * @param groupType 分组类型
     * @return NoteGroupBean List 对象
     */
    @Query("SELECT * FROM note_group_list WHERE type in (:groupType) ORDER BY id DESC")
    fun getGroupByType(vararg groupType: Int): List<NoteGroupBean>

    /** 清空 NoteGroupBean 数据表 */
    @Query("DELETE FROM note_group_list")
    fun deleteAll()

    /** 获得 NoteGroupBean 数据中的最大时间戳 */
    @Query("SELECT MAX(time) FROM note_group_list")
    fun getMaxTime(): Long
}

package com.xh.arespunc.ui.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

@Dao
interface UserShieldDao {
    /**
     * Queries shield_note, not user_shield, and returns ShieldNoteBean rows.
     */
    @Query("select * from shield_note where peerId = :id")
    fun getUserShieldById(id: Long): ShieldNoteBean

    @Query("delete from shield_note")
    fun deleteAllShieldNote()

    @Query("select * from shield_note where peerId in (:id)")
    fun getShieldNoteByIdList(id: List<Long>) :List<ShieldNoteBean>

    /**
     * Grouped by the key, so the result is at most 1.
     */
    @Query("select count(peerId) from shield_note where peerId in (:id) and status == :status group by peerId")
    fun getShieldNumByIdListAndStatus(id: List<Long>, status : Int) :Int

    /**
     * Inserts go into user_shield, while every read here targets shield_note.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReplaceShieldNoteList(shieldNoteBeanList: List<UserShieldBean>) : List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertShieldNote(shieldNoteBean: UserShieldBean): Long

    @Query("select * from shield_note where peerId = :id")
    fun getRxUserShieldById(id: Long): Flowable<ShieldNoteBean?>

    @Query("select max(time) from shield_note")
    fun getMaxTime(): Long
}

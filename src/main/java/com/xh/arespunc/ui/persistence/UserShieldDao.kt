/*
 * Room access to user_shield by peerId: reads, a status count, REPLACE inserts of UserShieldBean,
 * a Flowable that watches one peer, and the newest time. Each read maps rows into ShieldNoteBean.
 */
package com.xh.arespunc.ui.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

@Dao
interface UserShieldDao {
    /**
     * user_shield's columns peerId, status and time match ShieldNoteBean's fields. Room fills that
     * type straight from these rows.
     */
    @Query("select * from user_shield where peerId = :id")
    fun getUserShieldById(id: Long): ShieldNoteBean

    @Query("delete from user_shield")
    fun deleteAllShieldNote()

    @Query("select * from user_shield where peerId in (:id)")
    fun getShieldNoteByIdList(id: List<Long>) :List<ShieldNoteBean>

    /**
     * Counts the peers in the list that have the given status.
     */
    @Query("select count(peerId) from user_shield where peerId in (:id) and status == :status")
    fun getShieldNumByIdListAndStatus(id: List<Long>, status : Int) :Int

    /**
     * A bean whose peerId already exists overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReplaceShieldNoteList(shieldNoteBeanList: List<UserShieldBean>) : List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertShieldNote(shieldNoteBean: UserShieldBean): Long

    @Query("select * from user_shield where peerId = :id")
    fun getRxUserShieldById(id: Long): Flowable<ShieldNoteBean?>

    /**
     * Takes the newest time across all user_shield rows.
     */
    @Query("select max(time) from user_shield")
    fun getMaxTime(): Long
}

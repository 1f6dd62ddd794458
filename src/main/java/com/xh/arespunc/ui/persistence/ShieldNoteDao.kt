/*
 * Room access to shield_note, keyed by peerId: single and list reads, a status count, REPLACE
 * upserts, a Flowable that watches one peer, and the newest time in the table.
 */
package com.xh.arespunc.ui.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

@Dao
interface ShieldNoteDao {

    @Query("select * from shield_note where peerId = :id")
    fun getShieldNoteById(id: Long): ShieldNoteBean

    @Query("delete from shield_note")
    fun deleteAllShieldNote()

    @Query("select * from shield_note where peerId in (:id)")
    fun getShieldNoteByIdList(id: List<Long>) :List<ShieldNoteBean>

    /**
     * Counts only peers in the list that have the given status, so with no match it returns 0.
     */
    @Query("select count(peerId) from shield_note where peerId in (:id) and status == :status")
    fun getShieldNumByIdListAndStatus(id: List<Long>, status : Int) :Int

    /**
     * peerId is the primary key, so a bean whose peerId already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReplaceShieldNoteList(shieldNoteBeanList: List<ShieldNoteBean>) : List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertShieldNote(shieldNoteBean: ShieldNoteBean): Long

    /**
     * Room re-runs this query on any change to shield_note.
     */
    @Query("select * from shield_note where peerId = :id")
    fun getRxShieldNoteById(id: Long): Flowable<ShieldNoteBean?>

    @Query("select max(time) from shield_note")
    fun getMaxTime(): Long
}

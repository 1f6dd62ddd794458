/*
 * Room access to oa_permission rows: reads by one user id, by id lists, by status or by code,
 * REPLACE inserts, deletes, a Flowable that watches one user, and the newest time. Room writes
 * each query body from its annotation.
 */
package com.xh.arespunc.ui.persistence

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

@Dao
interface OAPermissionDao {

    @Query("select * from oa_permission where userId = :id and status = :status")
    fun getOAPermissionsById(id: Long, status: Int): List<OAPermissionBean>


    /**
     * A user may have several rows, one per code. Room then fills this single result from the
     * first row it reads.
     */
    @Query("select * from oa_permission where userId = :id")
    fun getOAPermissionById(id: Long): OAPermissionBean


    @Query("select * from oa_permission where userId = :id and code = :code")
    fun getOAPermissionById(id: Long, code:String): OAPermissionBean

    @Query("delete from oa_permission")
    fun deleteAllOAPermission()

    /**
     * Room expands :id into one bound placeholder per list element. An empty list matches no rows.
     */
    @Query("select * from oa_permission where userId in (:id)")
    fun getOAPermissionByIdList(id: List<Long>) :List<OAPermissionBean>

    /**
     * Not grouped, so the single Int read here is the total across all the given user ids.
     */
    @Query("select count(1) from oa_permission where userId in (:id) and status == :status")
    fun getShieldNumByIdListAndStatus(id: List<Long>, status : Int) :Int

    /**
     * REPLACE acts only on a primary key clash. Beans still at id 0 get new ids instead of
     * overwriting a row. The returned row ids follow list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReplaceOAPermissionList(list: List<OAPermissionBean>) : List<Long>

    @Query("select * from oa_permission where userId in (:id) and code == :code")
    fun getOAPermissionByIdListAndCode(id: List<Long>, code: String) :List<OAPermissionBean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOAPermission(shieldNoteBean: OAPermissionBean): Long

    @Delete
    fun deleteOAPermissionList(list : List<OAPermissionBean>)

    /**
     * Room re-runs this query on any change to oa_permission, not only on this user's rows.
     */
    @Query("select * from oa_permission where userId = :id")
    fun getRxOAPermissionById(id: Long): Flowable<OAPermissionBean?>

    @Delete
    fun deleteOAPermission(oaPermissionBean: OAPermissionBean)

    /**
     * Takes the newest time across every user's rows in the table.
     */
    @Query("select max(time) from oa_permission")
    fun getMaxTime(): Long

}

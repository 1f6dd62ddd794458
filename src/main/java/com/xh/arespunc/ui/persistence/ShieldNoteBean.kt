/*
 * Room row for shield_note, with one row per peerId.
 */
package com.xh.arespunc.ui.persistence

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "shield_note")
data class ShieldNoteBean(@PrimaryKey var peerId : Long, var status : Int,var time : Long)

/*
 * Room row for user_shield, with one row per peerId.
 */
package com.xh.arespunc.ui.persistence

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_shield")
data class UserShieldBean(@PrimaryKey var peerId: Long, var status: Int, var time: Long)

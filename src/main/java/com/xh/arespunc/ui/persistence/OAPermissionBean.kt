package com.xh.arespunc.ui.persistence

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "oa_permission")
data class OAPermissionBean(var userId : Long, var status : Int, var code : String ,var time : Long) {
    /**
     * The key is generated, so rows with the same userId and code can coexist; REPLACE inserts
     * never merge them.
     */
    @PrimaryKey(autoGenerate = true)
    var id : Int = 0
}

/*
 * Holds one row: itemType picks the adapter's row type and isShield its checkbox image.
 */
package com.xh.arespunc.ui.views.mine.ui.notepermission

data class NotePermissionBean(
    var id: Long, var name: String, var itemType: Int, var isShield: Boolean,
    var peopleNum: Int? = null, var grade: Int = 0, var enrollYear: Int = 0, var innerOpenNum:Int? = null
)

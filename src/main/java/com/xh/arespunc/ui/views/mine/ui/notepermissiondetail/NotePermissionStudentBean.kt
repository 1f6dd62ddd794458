/*
 * Holds one student row of the note-permission list, along with its shield state.
 */
package com.xh.arespunc.ui.views.mine.ui.notepermissiondetail

data class NotePermissionStudentBean(
        var id: Long,
        var name: String,
        var itemType: Int,
        var isShield: Boolean
)

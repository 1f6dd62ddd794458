/*
 * Maps a row view type to a holder: type 1 inflates the all-classes row layout, and type 2
 * inflates the single-class layout.
 */
package com.xh.arespunc.ui.views.mine.ui.notepermission

import android.view.LayoutInflater
import android.view.ViewGroup
import com.xh.arespunc.R

object NotePermissionViewHolderFactory {

    fun createViewHolder(viewGroup: ViewGroup, viewType: Int): NotePermissionViewHolder = when (viewType) {
        1 -> {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_note_permission_all_class, viewGroup, false)
            AllClassViewHolder(view)
        }
        2 -> {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_note_permission_single_class, viewGroup, false)
            SingleClassViewHolder(view)
        }
        else -> throw RuntimeException("NotePermissionAdapter no such type")
    }
}

/*
 * Builds the row holder for a RecyclerView view type. Only type 1, which the view model gives
 * every row, is supported and returns an AllClassViewHolder. Any other type throws a
 * RuntimeException.
 */
package com.xh.arespunc.ui.views.mine.ui.notepermissiondetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.xh.arespunc.R

object NotePermissionViewHolderFactory {
    fun createViewHolder(viewGroup: ViewGroup, viewType:Int): NotePermissionViewHolder {
        val view:View
        return when(viewType){
            1 ->{
                // The row is inflated with attachToRoot false because RecyclerView attaches the
                // row itself.
                view= LayoutInflater.from(viewGroup.context).inflate(
                        R.layout.item_note_permission_single_student,viewGroup,false)
                AllClassViewHolder(view)
            }
            else -> throw RuntimeException("NotePermissionAdapter no such type")
        }
    }
}

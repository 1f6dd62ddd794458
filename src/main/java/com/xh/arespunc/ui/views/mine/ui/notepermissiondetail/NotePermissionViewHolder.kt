/*
 * Base holder for list rows; each subclass fills its views from a NotePermissionStudentBean in
 * onBindViewHolder.
 */
package com.xh.arespunc.ui.views.mine.ui.notepermissiondetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class NotePermissionViewHolder(tmpView: View)
    : RecyclerView.ViewHolder(tmpView){
    abstract fun onBindViewHolder(bean: NotePermissionStudentBean)
}

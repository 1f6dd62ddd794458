/*
 * Base holder for note permission rows; each subclass fills its views from a NotePermissionBean in
 * onBindViewHolder.
 */
package com.xh.arespunc.ui.views.mine.ui.notepermission

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class NotePermissionViewHolder(tmpView: View) : RecyclerView.ViewHolder(tmpView) {
    abstract fun onBindViewHolder(data: NotePermissionBean)
}

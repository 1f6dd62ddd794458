/*
 * A view holder subtype whose bind step leaves its inflated views unchanged.
 */
package com.xh.arespunc.ui.views.mine.ui.notepermissiondetail

import android.view.View

class AllClassViewHolder(tmpView: View) : NotePermissionViewHolder(tmpView) {

    override fun onBindViewHolder(bean: NotePermissionStudentBean) {
    }

}

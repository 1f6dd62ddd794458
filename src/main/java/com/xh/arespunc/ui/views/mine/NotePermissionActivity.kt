/*
 * Shows NotePermissionFragment in R.id.container, using the note_permission_activity layout and
 * the color_EEEEEE_2 status bar.
 */
package com.xh.arespunc.ui.views.mine

import com.xh.arespunc.R
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.arespunc.ui.views.mine.ui.notepermission.NotePermissionFragment

class NotePermissionActivity : CompactMvpActivity() {
    override fun initView() {
        super.initView()
        // The fragment is added only when mBundle is null, and commitNow applies it before
        // initView returns.
        if (mBundle == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, NotePermissionFragment.newInstance())
                .commitNow()
        }
    }

    override fun getLayoutResId(): Int = R.layout.note_permission_activity

    override fun getStatusBarColor(): Int = R.color.color_EEEEEE_2
}

/*
 * Callback that reports a click with its view, item type and position.
 */
package com.xh.arespunc.ui.views.mine.ui.notepermission

import android.view.View

interface OnItemClickListener {
    fun onClick(view: View, itemType: Int, position: Int)
}

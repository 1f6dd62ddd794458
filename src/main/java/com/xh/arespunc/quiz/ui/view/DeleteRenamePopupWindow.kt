/*
 * Shows a small drop-down menu with delete and rename entries below an anchor view. It reports the
 * tapped entry to one registered listener as ACTION_DELETE or ACTION_RENAME and then dismisses
 * itself. The init block sizes the popup to its content and makes it focusable and
 * outside-touchable before initView wires the two clicks.
 */
package com.xh.arespunc.quiz.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.xh.arespunc.R
import com.xh.arespunc.quiz.util.onClick

class DeleteRenamePopupWindow (val context:Context) : PopupWindow(){

    /**
     * Read at click time, not when initView runs, so a listener set after construction still
     * works, and while it is null a tap only dismisses.
     */
    private var childViewClickListener: OnChildViewClickListener? = null

    companion object{
        const  val ACTION_DELETE = 1
        const  val ACTION_RENAME = 2
    }

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.quiz_pop_delete_rename,null)

        width = ViewGroup.LayoutParams.WRAP_CONTENT

        height = ViewGroup.LayoutParams.WRAP_CONTENT

        isFocusable = true

        isOutsideTouchable = true

        // With no background drawable, only the inflated layout's own background is drawn.
        setBackgroundDrawable(null)

        initView()
    }

    /**
     * Returns the popup itself through apply, so show can be chained after it.
     */
    fun setChildClickListener(childViewClickListener: OnChildViewClickListener?) = this.apply {
        this.childViewClickListener = childViewClickListener
    }

    fun initView(){
        val tvDelete = contentView.findViewById<TextView>(R.id.tvDelete)
        val tvRename = contentView.findViewById<TextView>(R.id.tvRename)

        tvDelete.onClick {
            childViewClickListener?.onChildClick(it,ACTION_DELETE)
            dismiss()
        }

        tvRename.onClick {
            childViewClickListener?.onChildClick(it,ACTION_RENAME)
            dismiss()
        }
    }

    fun show(view: View){
        // Zero offsets put the popup's top-left corner at the anchor's bottom-left corner.
        this.showAsDropDown(view,0,0)
    }

}

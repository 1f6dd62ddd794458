/*
 * Builds and shows two custom dialogs on a transparent window. One confirms before running a
 * delete callback. The other lets the user pick exactly one group and passes it to a move
 * callback. Each runs the caller's lambda before dismissing itself.
 */
package com.xh.arespunc.quiz.ui.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.IndexBean
import com.xh.arespunc.ui.global.showToastShort

object QuizManagerStudentDialog {

    fun showDeleteDialog(context: Context, message: String, deleteAction: () -> Unit) {
        // Any exception while inflating, binding or showing is swallowed here, so a missing view
        // or unusable context means no dialog appears and no error surfaces.
        runCatching {
            val dialog = Dialog(context)
            dialog.setContentView(R.layout.dialog_quiz_alert_delete)
            dialog.findViewById<TextView>(R.id.tv_content).text = message
            dialog.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
                dialog.dismiss()
            }
            dialog.findViewById<TextView>(R.id.tv_delete)?.setOnClickListener {
                deleteAction.invoke()
                dialog.dismiss()
            }
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        }
    }

    fun showMoveIndexDialog(context: Context, indexList: List<IndexBean>, moveIndexAction: (IndexBean) -> Unit) {
        // With no groups there is nothing to choose, so a toast is shown and no dialog is built.
        if (indexList.isEmpty()) {
            "暂无分组".showToastShort()
            return
        }
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_quiz_move_index)
        dialog.findViewById<RecyclerView>(R.id.rv_list).apply {
            // Inside apply, this local shadows RecyclerView.adapter, which is why the assignment
            // below must write this.adapter.
            var adapter: MoveIndexListAdapter
            adapter = MoveIndexListAdapter().apply {
                setNewInstance(indexList)
                setChildItemClickListener { _, position, _ ->
                    val data = getItem(position)
                    // Single selection: every item is cleared, then only the tapped one is
                    // checked. Here this.data is the adapter's list, not the local data item.
                    this.data.forEach { it.isChecked = false }
                    data.isChecked = true
                    notifyItemRangeChanged(0, this.data.size)
                }
            }
            this.adapter = adapter
            dialog.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
                dialog.dismiss()
            }
            dialog.findViewById<TextView>(R.id.tv_delete)?.setOnClickListener {
                // Confirm takes the first checked item; with none picked it shows a toast and
                // closes the dialog without calling the action.
                val firstOrNull = adapter.data.firstOrNull { it.isChecked }
                if (firstOrNull == null) {
                    "请选择转移小组".showToastShort()
                    dialog.dismiss()
                    return@setOnClickListener
                }
                moveIndexAction.invoke(firstOrNull)
                dialog.dismiss()
            }
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        }
    }
}

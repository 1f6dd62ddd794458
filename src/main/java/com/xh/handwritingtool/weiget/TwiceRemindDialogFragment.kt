/*
 * Builds a confirm dialog in code with a checkbox. Confirming stores the no_more_remind flag if
 * the box is checked and then runs the callback, while cancel only closes the dialog.
 */
package com.xh.handwritingtool.weiget

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.xh.xhcore.common.util.XHSPUtil

/**
 * Asks once more before all strokes are cleared; "不再提醒" saves no_more_remind so the question is
 * skipped from then on.
 */
class TwiceRemindDialogFragment : DialogFragment() {
    /**
     * A dialog with no callback set only saves the flag on confirm.
     */
    private var onConfirm: (() -> Unit)? = null

    fun setOnConfirm(onConfirm: () -> Unit) {
        this.onConfirm = onConfirm
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val noMoreRemind = CheckBox(requireContext()).apply { text = "不再提醒" }
        return AlertDialog.Builder(requireContext())
            .setMessage("确定清空全部笔迹？")
            .setView(noMoreRemind)
            .setPositiveButton("确定") { _, _ ->
                if (noMoreRemind.isChecked) XHSPUtil.put("no_more_remind", true)
                onConfirm?.invoke()
            }
            .setNegativeButton("取消", null)
            .create()
    }

    /**
     * Shows this dialog under tag, first removing any fragment already shown with that tag.
     */
    fun removeAndShowDialog(activity: Activity?, tag: String, args: Bundle?) {
        // Nothing is shown when the activity is null or not a FragmentActivity.
        val manager = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        // The old fragment is removed synchronously, so it is gone before show adds this one under
        // the same tag.
        manager.findFragmentByTag(tag)?.let { manager.beginTransaction().remove(it).commitNowAllowingStateLoss() }
        arguments = args
        show(manager, tag)
    }
}

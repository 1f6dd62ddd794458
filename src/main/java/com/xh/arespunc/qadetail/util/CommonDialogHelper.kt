/*
 * Keeps at most one progress dialog, held in a singleton field, on top of whatever activity is
 * currently foremost. showProgress first hides any previous dialog, then builds a new one through
 * createProgress, which inflates the layout and hands it to showDialogProgress to build the
 * window. The dialog is optionally made cancellable and then shown. hideProgress dismisses the
 * dialog and clears the field, but only while the dialog is showing. When there is no top
 * activity, each builder returns null and nothing is shown.
 */
package com.xh.arespunc.qadetail.util

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.xh.arespunc.R
import com.xh.common.util.ContextMessage
import java.lang.ref.WeakReference

object CommonDialogHelper {
    private var progressDialog: Dialog? = null
    private var weakReference: WeakReference<Activity?>? = null

    /**
     * Only the first flag is read; with none, the Dialog's default cancelability stays.
     */
    fun showProgress(vararg canceLable: Boolean) {
        hideProgress()
        progressDialog = createProgress()
        if (progressDialog == null) {
            return
        }
        if (canceLable.size > 0) {
            progressDialog!!.setCancelable(canceLable.get(0))
        }
        try {
            if (!progressDialog!!.isShowing) {
                progressDialog?.show()
            }
        } catch (e: Exception) {

            // If show throws, the dialog is dismissed rather than left half-shown.
            progressDialog?.dismiss()
        }
    }

    fun createProgress(): Dialog? {
        val topActivity = ContextMessage.getTopActivity() ?: return null
        val view = LayoutInflater.from(topActivity)
            .inflate(R.layout.comment_process_dialog, null)
        return showDialogProgress(view)
    }

    fun hideProgress() {
        // The field is cleared only when the dialog was showing; a dialog that was never shown
        // stays referenced until the next showProgress replaces it.
        val dialog = progressDialog ?: return
        try {
            if (dialog.window != null) {
                if (dialog.isShowing) {
                    dialog.dismiss()
                    progressDialog = null
                }
            } else {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showDialogProgress(dialogView: View?): Dialog? {
        var mActivity: Activity? = null
        weakReference = WeakReference(ContextMessage.getTopActivity())
        // The also call assigns the referent to mActivity while the comparison tests it, so one
        // get() both reads and checks the activity.
        if (weakReference!!.get().also { mActivity = it } == null) {
            // retry once with a fresh reference to the current top activity
            weakReference = WeakReference(ContextMessage.getTopActivity())
            if (weakReference!!.get().also { mActivity = it } == null) {
                return null
            }
        }
        val mDialog = Dialog(mActivity!!)
        val win = mDialog.window
        win!!.setContentView(dialogView)
        // ColorDrawable(0) is fully transparent, so only the inflated view appears.
        win.setBackgroundDrawable(ColorDrawable(0))
        win.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        win.setBackgroundDrawable(ColorDrawable(0))
        val lp = win.attributes
        // With centre gravity, y shifts the dialog 20 pixels from the exact centre.
        lp.y = -20
        win.setGravity(Gravity.CENTER)
        win.setAttributes(lp)
        return mDialog
    }

}

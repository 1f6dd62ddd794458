/*
 * Base DialogFragment that pairs a layout with a ViewModel of type VM, scoped either to this
 * fragment or to its activity. onCreateView builds the ViewModel, inflates the layout and passes
 * the root to initView. onResume then clears the window background and applies the width and
 * height the subclass reports. A lazily built progress dialog can be shown and hidden, and it is
 * closed and released in onDestroy. Lifecycle hooks forward events to the Sensors Data auto-track
 * helper.
 */
package com.xh.common.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.common.ext.getVmClazz
import com.xh.common.util.DialogUtils
import com.xh.common.util.ViewUtils
import com.xh.common.widget.CustomProgressDialog
import java.lang.reflect.ParameterizedType

abstract class BaseDialogFragment<VM : BaseVM> : DialogFragment() {

    var contentView: View? = null

    /**
     * ViewModel
     */
    lateinit var mViewModel: VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //创建VM
        if (javaClass.genericSuperclass is ParameterizedType) {
            // Runs on every view creation. The provider returns the instance already stored for
            // the same owner and class, so a recreated view gets the same ViewModel.
            mViewModel = createViewModel()
        }
        contentView = inflater.inflate(getLayout(), container, false)
        // initView runs here, before the fragment's onViewCreated.
        initView(contentView!!)
        return contentView
    }

    private fun createViewModel(): VM {
        val clazz = getVmClazz(this) as Class<VM>
        return if (useSameViewModel()) {
            // Activity scope lets this dialog share state with the activity and with other
            // fragments that request the same class.
            ViewModelProviders.of(requireActivity()).get(clazz)
        } else {
            ViewModelProviders.of(this).get(clazz)
        }
    }

    /**
     * 布局
     */
    abstract fun getLayout(): Int

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume, so overridden size methods take effect every time the dialog
        // comes back.
        val window = dialog?.window
        //移除背景
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //重新设置宽高
        val layoutParams = window?.attributes
        layoutParams?.width = getDialogWidth()
        layoutParams?.height = getDialogHeight()
        window?.setLayout(layoutParams!!.width, layoutParams.height)
        window?.attributes = layoutParams

        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    abstract fun initView(root: View)

    /**
     * 宽度
     */
    open fun getDialogWidth() = WindowManager.LayoutParams.WRAP_CONTENT

    /**
     * 高度
     */
    open fun getDialogHeight() = WindowManager.LayoutParams.WRAP_CONTENT

    /**
     * 返回true时使用activity的ViewModel，默认不使用
     */
    open fun useSameViewModel() = false

    fun show(fragmentManager: FragmentManager) {
        // Every subclass uses the same fixed tag.
        show(fragmentManager, "BaseDialogFragment")
    }

    private var customProgressDialog: CustomProgressDialog? = null

    open fun showProgressDialog(hintMessage: String) {
        ViewUtils.runOnMain {
            // Skips the progress dialog when the fragment is detached or its activity is
            // finishing. The dialog is built on the activity rather than on the fragment's
            // context.
            if (context != null && activity != null && activity?.isFinishing == false) {
                DialogUtils.tryCloseDialog(customProgressDialog)
                if (customProgressDialog == null) {
                    customProgressDialog = activity?.let { act ->
                        CustomProgressDialog(act, hintMessage, R.style.Dialog_Fullscreen, R.drawable.animation_loading_running)
                    }
                }
                customProgressDialog?.show()
            }
        }
    }

    open fun hideProgressDialog() {
        ViewUtils.runOnMain {
            customProgressDialog?.let { dialog ->
                try {
                    // Dismisses, then hides. An IllegalArgumentException, such as one from a
                    // window that is no longer attached, is printed and ignored.
                    dialog.dismiss()
                    customProgressDialog!!.hide()
                } catch (e: java.lang.IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
        }

    }

    override fun onDestroy() {
        // Closes and drops the progress dialog so it does not outlive the fragment; a later show
        // builds a new one.
        DialogUtils.tryCloseDialog(customProgressDialog)
        customProgressDialog = null
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}

/*
 * Base class for custom DialogFragment dialogs: subclasses supply a layout id and view binding,
 * and tune window behaviour through a shared Configuration object. initConfiguration fills the
 * Configuration during onCreate, and onStart reads it to set cancel rules, size, vertical offset,
 * animation, dimming and gravity on the dialog window. Once the view exists, setup runs in the
 * fixed order initView, initListener, initData. Show and dismiss go through wrappers that tolerate
 * calls after state is saved, and a lazily built progress dialog can be shown on top. Lifecycle
 * hooks also forward events to the Sensors Data auto-track helper.
 */
package com.xh.common.base

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.common.util.DialogUtils
import com.xh.common.util.ScreenUtils
import com.xh.common.widget.CustomProgressDialog

abstract class BaseDialog : androidx.fragment.app.DialogFragment() {

    /**
     * 配置信息
     */
    protected val configuration: Configuration = Configuration()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onStart reads the configuration, so overrides made here take effect on the
        // first show.
        initConfiguration(configuration)
    }

    protected open fun initConfiguration(configuration: Configuration) {

    }

    /**
     * Built on first use and reused afterwards; stays null until a context is available.
     */
    private var customProgressDialog: CustomProgressDialog? = null

    open fun showProgressDialog(hintMessage: String = "", cancel: Boolean = true) {
        // Any current instance is closed through DialogUtils first; the object itself is kept and
        // shown again below.
        DialogUtils.tryCloseDialog(customProgressDialog)
        // The hint message is only used when the instance is first created, so later calls reuse
        // the earlier text. With no attached context nothing is created, and the safe calls below
        // skip the show.
        if (customProgressDialog==null){
            this@BaseDialog.context?.let {
                customProgressDialog = CustomProgressDialog(it, hintMessage,R.style.Dialog_Fullscreen, R.drawable.animation_loading_running)
            }
        }

        customProgressDialog?.canCancel(cancel)
        customProgressDialog?.show()
    }

    open fun hideProgressDialog() {
        DialogUtils.tryCloseDialog(customProgressDialog)
    }

    open fun initListener() {
    }

    open fun initData() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title feature has to be requested before the content is set. The window background
        // is made transparent so only the inflated layout is visible.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound before listeners and data loading, so those hooks can rely on them.
        initView(view)
        initListener()
        initData()
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Unchecked cast to the caller's type; when the fragment has no view yet or no longer has one,
     * the result is null.
     */
    fun <T : View?> findViewById(id: Int): T {
        return view?.findViewById<View>(id) as T
    }

    fun showCurrentDialog() {
        dialog?.show()
    }

    fun hideCurrentDialog() {
        dialog?.hide()
    }

    open fun show(manager: FragmentManager) {
        try {
            // Returns early if the dialog window is already visible, so repeated calls do not add
            // the fragment twice.
            if (isShowing()) {
                return
            }
            // Sets the private dismissed and shown-by-me flags by reflection so the fragment is
            // tracked as shown by this call. It is then added with commitAllowingStateLoss, so
            // showing after state is saved does not throw.
            val dismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissedField.isAccessible = true
            dismissedField[this] = false
            val shownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shownByMeField.isAccessible = true
            shownByMeField[this] = true
            val ft = manager.beginTransaction()
            ft.add(this, this.javaClass.name)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            try {
                e.printStackTrace()
                // Fallback when the reflection or the transaction throws: the standard show, with
                // the class name as tag. A failure here is only printed.
                show(manager, this.javaClass.name)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    open fun dismissDialog() {
        // Only dismisses a visible dialog, allowing state loss so it can run after
        // onSaveInstanceState.
        if (isShowing()) {
            this.dismissAllowingStateLoss()
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            // super.dismiss can throw, for example after state is saved; the fallback dismisses
            // without the state check.
            dismissDialog()
        }
    }

    /**
     * Returns false when the fragment has no dialog yet, as well as when the dialog is not
     * showing.
     */
    open fun isShowing(): Boolean {
        val dialog = this.dialog
        if (dialog != null) {
            if (dialog.isShowing) {
                return true
            }
        }
        return false
    }

    abstract fun initView(view: View)

    override fun onStart() {
        super.onStart()

        // Reapplied on every start, so Configuration changes made while the dialog is stopped take
        // effect the next time it starts.
        dialog?.let { dialog ->
            dialog.setCanceledOnTouchOutside(configuration.canceledOnTouchOutside)
            dialog.setCancelable(configuration.cancelable)
            dialog.window?.let { window ->
                val params = window.attributes
                if (configuration.measureViewHeight) {
                    view?.let {
                        // Measures with both specs 0 (unspecified), letting the view take its
                        // natural size. The height is capped at screen height minus 88dp: on a
                        // 1920px screen at density 3 the cap is 1920 - 264 = 1656, so a view
                        // measuring 2000 gets 1656. The result overwrites configuration.height.
                        it.measure(0, 0)
                        val maxHeight = ScreenUtils.getScreenHeight(it.context) - ScreenUtils.dipToPX(88f)
                        configuration.height = if (maxHeight >= it.measuredHeight) it.measuredHeight else maxHeight
                    }
                }
                // Zero means the window value is left alone; WRAP_CONTENT (-2) and MATCH_PARENT
                // (-1) are non-zero, so they are always applied.
                if (configuration.height != 0) {
                    params.height = configuration.height
                }
                if (configuration.width != 0) {
                    params.width = configuration.width
                }
                // The default marginTop of -1 is non-zero, so params.y is set to -1 unless
                // marginTop is set to 0.
                if (configuration.marginTop != 0) {
                    params.y = configuration.marginTop
                }
                window.attributes = params
                // The value -1 keeps the window's default animations.
                if (configuration.dialogAnimation != -1) {
                    window.setWindowAnimations(configuration.dialogAnimation)
                }
                if (configuration.isClearBehind) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                }
                window.setGravity(configuration.gravity)
            }
        }
    }

    abstract fun getLayoutId(): Int

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * Mutable window settings; the setters return this, so calls can be chained inside
     * initConfiguration.
     */
    class Configuration {
        /**
         * 点击外部取消
         */
        var canceledOnTouchOutside = true

        /**
         * 能否取消
         */
        var cancelable = true

        /**
         * 位置
         */
        var gravity: Int = Gravity.CENTER

        /**
         * 是否清除背景变暗
         */
        var isClearBehind = false

        fun setGravity(gravity: Int): Configuration {
            this.gravity = gravity
            return this
        }

        /**
         * 从底部弹出退出的动画
         *
         * @return
         */
        fun animFromBottom(): Configuration {
            dialogAnimation = R.style.XY_AnimBottomInOut
            return this
        }

        // dialog theme
        var dialogTheme = R.style.XY_Dialog_default_Style

        // dialog 动画，-1 表示不设置
        var dialogAnimation = -1

        /**
         * 显示全屏
         */
        fun fullScreen(): Configuration {
            height = ViewGroup.LayoutParams.MATCH_PARENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
            return this
        }

        /**
         * 使用宽度match parent
         */
        fun fullWidth(): Configuration {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            return this
        }

        fun fullHeight(): Configuration {
            height = ViewGroup.LayoutParams.MATCH_PARENT
            return this
        }

        var width = ViewGroup.LayoutParams.WRAP_CONTENT
        var height = ViewGroup.LayoutParams.WRAP_CONTENT
        var marginTop = -1

        /**
         * When true, onStart derives the height from the measured content and ignores the height
         * field.
         */
        var measureViewHeight = false

        fun measureViewHeight(): Configuration {
            measureViewHeight = true
            return this
        }
    }

}

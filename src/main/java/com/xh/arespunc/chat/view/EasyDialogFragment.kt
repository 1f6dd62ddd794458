/*
 * Builds a simple confirmation dialog fragment from values stored by chainable setters, all of
 * which must be called before the fragment is shown. When the host activity is created, init reads
 * those values once and fills the inflated layout: it shows or hides the title, message and
 * buttons, places an optional custom view, and wires the button clicks. showAllowingLoss adds the
 * fragment through a state-loss-tolerant transaction, and dismiss likewise removes it allowing
 * state loss. The companion helper combines these pieces into a reason-picker dialog that stays
 * open until a choice is made.
 */
package com.xh.arespunc.chat.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.common.util.ToastUtil
import com.xh.common.widget.WidthDensityTextView
import com.xh.xhcore.common.base.XhBaseApplication
import com.zalnerex.launcher.common.util.RippleUtil

/**
 * 简易dialog，通过链式setter设置标题、内容、按钮文字颜色、点击事件及自定义布局。
 */
open class EasyDialogFragment : DialogFragment() {

    /**
     * A null or empty text hides its view in init; a null color keeps the color from the layout.
     */
    private var mTitle: CharSequence? = null
    private var mTitleColor: Int? = null
    private var mMessage: CharSequence? = null
    private var mMessageColor: Int? = null
    private var mButtonPositiveText: CharSequence? = null
    private var mButtonPositiveTextColor: Int? = null
    private var mButtonNegativeText: CharSequence? = null
    private var mButtonNegativeTextColor: Int? = null
    private var mCustomView: View? = null

    /**
     * When true, either button dismisses the dialog after its listener runs; when false, the
     * listeners must call dismiss themselves.
     */
    private var needDismiss = true

    //取消按钮点击事件
    private var leftListener: View.OnClickListener? = null

    //确定按钮点击事件
    private var rightListner: View.OnClickListener? = null

    /**
     * Only inflates the layout; filling it happens later in init, after the view exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View {
        // Replaces the window's default background with transparent so only the inflated layout is
        // drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_simple_layout, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so requireView() inside init returns the inflated layout.
        init()
    }

    /**
     * Reads every stored field once; setters called after this point have no effect on the visible
     * dialog.
     */
    private fun init() {
        if (!mTitle.isNullOrEmpty()) {
            requireView().findViewById<WidthDensityTextView>(R.id.tv_title).text = mTitle
            if (mTitleColor != null) requireView().findViewById<WidthDensityTextView>(R.id.tv_title).setTextColor(mTitleColor!!)
        } else {
            requireView().findViewById<WidthDensityTextView>(R.id.tv_title).visibility = View.GONE
        }

        if (!mMessage.isNullOrEmpty()) {
            requireView().findViewById<WidthDensityTextView>(R.id.tv_message).text = mMessage
            if (mMessageColor != null) requireView().findViewById<WidthDensityTextView>(R.id.tv_message).setTextColor(mMessageColor!!)
        } else {
            requireView().findViewById<WidthDensityTextView>(R.id.tv_message).visibility = View.GONE
        }

        if (!mButtonNegativeText.isNullOrEmpty()) {
            requireView().findViewById<WidthDensityTextView>(R.id.tv_cancel).text = mButtonNegativeText
            if (mButtonNegativeTextColor != null) requireView().findViewById<WidthDensityTextView>(R.id.tv_cancel).setTextColor(mButtonNegativeTextColor!!)
            // Order on click: user listener, then optional dismiss, then click tracking.
            requireView().findViewById<WidthDensityTextView>(R.id.tv_cancel).setOnClickListener { view1 ->
                leftListener?.onClick(view1)
                if (needDismiss) dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view1)
            }
        } else {
            requireView().findViewById<WidthDensityTextView>(R.id.tv_cancel).visibility = View.GONE
            // The divider sits between the two buttons, so it is hidden as soon as either button
            // is missing.
            requireView().findViewById<View>(R.id.view_vertical_divider).visibility = View.GONE
        }

        if (!mButtonPositiveText.isNullOrEmpty()) {
            requireView().findViewById<WidthDensityTextView>(R.id.tv_confirm).text = mButtonPositiveText
            if (mButtonPositiveTextColor != null) requireView().findViewById<WidthDensityTextView>(R.id.tv_confirm).setTextColor(mButtonPositiveTextColor!!)
            requireView().findViewById<WidthDensityTextView>(R.id.tv_confirm).setOnClickListener { view1 ->
                rightListner?.onClick(view1)
                if (needDismiss) dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view1)
            }
        } else {
            requireView().findViewById<WidthDensityTextView>(R.id.tv_confirm).visibility = View.GONE
            requireView().findViewById<View>(R.id.view_vertical_divider).visibility = View.GONE
        }

        // With no buttons the whole bottom bar is hidden; with exactly one, that button gets the
        // shape_bottom_8 background. For example, positive "OK" and negative null gives tv_confirm
        // that background and hides tv_cancel.
        if (mButtonPositiveText.isNullOrEmpty() && mButtonNegativeText.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_bottom_operation).visibility = View.GONE
        } else if (!mButtonPositiveText.isNullOrEmpty() && mButtonNegativeText.isNullOrEmpty()) {
            requireView().findViewById<WidthDensityTextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.shape_bottom_8)
        } else if (mButtonPositiveText.isNullOrEmpty() && !mButtonNegativeText.isNullOrEmpty()) {
            requireView().findViewById<WidthDensityTextView>(R.id.tv_cancel).setBackgroundResource(R.drawable.shape_bottom_8)
        }

        // The view is detached from any previous parent first, because addView throws if the child
        // already has a parent, for example when the same view is reused in a second dialog.
        if (mCustomView != null) {
            (mCustomView?.parent as? ViewGroup)?.removeView(mCustomView)
            requireView().findViewById<FrameLayout>(R.id.outside_container).addView(mCustomView)
        }

        // A non-empty outside container replaces the inside container; otherwise the inside
        // container keeps whatever visibility it already had.
        val isOutsideContainerNotEmpty =
            requireView().findViewById<FrameLayout>(R.id.outside_container).childCount > 0
        requireView().findViewById<LinearLayout>(R.id.inside_container).setVisibility(if (isOutsideContainerNotEmpty) View.GONE else requireView().findViewById<LinearLayout>(R.id.inside_container).getVisibility())
        requireView().findViewById<FrameLayout>(R.id.outside_container).setVisibility(if (isOutsideContainerNotEmpty) View.VISIBLE else View.GONE)

        // Both buttons are converted even when one of them is hidden.
        RippleUtil.convertToRippleDrawableWithoutBackground(
            requireView().findViewById<WidthDensityTextView>(R.id.tv_confirm)
        )
        RippleUtil.convertToRippleDrawableWithoutBackground(
            requireView().findViewById<WidthDensityTextView>(R.id.tv_cancel)
        )

        // At this point the dialog exists, so this takes effect: back press and outside touch no
        // longer close it. Calls made earlier, before the dialog was created, found dialog null
        // and did nothing.
        canCancelable(false)
    }

    /**
     * Each setter only stores a value and returns this for chaining; the stored values are applied
     * when init runs.
     */
    fun setTitle(title: String): EasyDialogFragment {
        mTitle = title
        return this
    }

    fun setTitleColor(color: Int): EasyDialogFragment {
        mTitleColor = color
        return this
    }

    fun setMessage(message: String): EasyDialogFragment {
        mMessage = message
        return this
    }

    fun setMessageColor(color: Int): EasyDialogFragment {
        mMessageColor = color
        return this
    }

    fun setButtonPositiveText(positiveText: String): EasyDialogFragment {
        mButtonPositiveText = positiveText
        return this
    }

    fun setButtonPositiveTextColor(color: Int): EasyDialogFragment {
        mButtonPositiveTextColor = color
        return this
    }

    fun setPositiveClickListener(listener: View.OnClickListener): EasyDialogFragment {
        this.rightListner = listener
        return this
    }

    fun setButtonNegativeText(negativeText: String): EasyDialogFragment {
        mButtonNegativeText = negativeText
        return this
    }

    fun setButtonNegativeTextColor(color: Int): EasyDialogFragment {
        mButtonNegativeTextColor = color
        return this
    }

    fun setNegativeClickListener(listener: View.OnClickListener): EasyDialogFragment {
        this.leftListener = listener
        return this
    }

    fun isNeedDismiss(needDismiss: Boolean): EasyDialogFragment {
        this.needDismiss = needDismiss
        return this
    }

    fun setCustomView(view: View): EasyDialogFragment {
        mCustomView = view
        return this
    }

    /**
     * Works only while a dialog exists; before the fragment is shown, dialog is null and the call
     * changes nothing.
     */
    fun canCancelable(cancelable: Boolean): EasyDialogFragment {
        dialog?.setCanceledOnTouchOutside(cancelable)
        dialog?.setCancelable(cancelable)
        return this
    }

    /**
     * The default tag is this instance's hash code, so separate instances do not block each other
     * in the findFragmentByTag check.
     */
    open fun showAllowingLoss(manager: FragmentManager, tag: String? = this.hashCode().toString()) {
        try {
            // These early returns leave the function entirely, so an added fragment or a taken tag
            // means nothing is shown.
            if (this.isAdded) return
            if (manager.findFragmentByTag(tag) != null) return
            // Sets DialogFragment's private fields through reflection to the values show() would
            // set, so the fragment is treated as shown by this call.
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed[this] = false
            val shownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shownByMe.isAccessible = true
            shownByMe[this] = true
        } catch (e: Exception) {
            // If reflection fails, for example because the field names are absent, it falls back
            // to the normal show().
            show(manager, tag)
            return
        }
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
        // Runs the add at once, so isAdded and the tag lookup see this fragment on any following
        // call.
        manager.executePendingTransactions()
    }

    override fun dismiss() {
        // Without a fragment manager the fragment is not attached, so there is nothing to remove.
        if (this.fragmentManager == null) {
            return
        }
        super.dismissAllowingStateLoss()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    companion object {
        /**
         * Shows a reason chooser that calls block only with a non-empty selected reason.
         */
        fun showNotPassReasonDialog(manager: FragmentManager, block: (reason: String) -> Unit) {
            // Inflated from the application context with no parent; setCustomView later moves it
            // into the dialog's outside container.
            val choiceView = LayoutInflater.from(XhBaseApplication.mContext)
                .inflate(R.layout.quiz_layout_audit_reply_reason, null)
            // Captured by both listeners below; it stays empty until a radio button is checked.
            var reason: String = ""
            val rgChoice: RadioGroup = choiceView.findViewById(R.id.rg_choice)
            rgChoice.setOnCheckedChangeListener { group, checkedId ->
                reason = group.findViewById<RadioButton>(checkedId).text.toString()
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
            }
            EasyDialogFragment().apply {
                this.setButtonNegativeText("取消").setButtonPositiveText("确定").setTitle("未过审理由")
                    .setCustomView(choiceView).isNeedDismiss(false).setNegativeClickListener {
                        this.dismiss()
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }.setPositiveClickListener {
                        // With no choice a toast is shown and the dialog stays open; otherwise
                        // block gets the reason before the dialog is dismissed.
                        if (reason.isEmpty()) {
                            ToastUtil.showToastMessage("请选择未过审理由")
                        } else {
                            block(reason)
                            this.dismiss()
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }.showAllowingLoss(manager)
            }

        }
    }
}

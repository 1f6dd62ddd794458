/*
 * Asks whether to update an existing personal resource or create a new one under a typed name, and
 * reports the choice through ISavePersonResourceCallback. When createOnly is true, the radio
 * choice is hidden and the dialog works in create mode only. Checking rbUpdate hides the name row
 * and its hint. Confirm needs a non-empty name unless updating, then passes rbUpdate's state and
 * the text to the callback and dismisses.
 */
package com.xh.arespunc.chat.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.xh.arespunc.R
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.base.BaseDialog
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.util.DensityUtil

/**
 * Only true enables create-only mode; null behaves like false.
 */
class SavePersonResourceDialog(val createOnly: Boolean? = false) : BaseDialog() {
    interface ISavePersonResourceCallback {
        /**
         * isUpdate mirrors rbUpdate, so name may be empty or stale when isUpdate is true.
         */
        fun onPersonResourceCallback(isUpdate: Boolean, name: String)
    }

    val etName by lazy { findViewById<EditText>(R.id.et_name)!! }
    val ivClear by lazy { findViewById<ImageView>(R.id.iv_clear)!! }
    val tvHint by lazy { findViewById<TextView>(R.id.tv_hint)!! }
    val llName by lazy { findViewById<LinearLayout>(R.id.ll_name)!! }
    val rbUpdate by lazy { findViewById<RadioButton>(R.id.rb_update)!! }
    val rbCreate by lazy { findViewById<RadioButton>(R.id.rb_create)!! }
    /**
     * The caller sets this before Confirm is pressed; if it is null, Confirm just dismisses.
     */
    var iSavePersonResourceCallback: ISavePersonResourceCallback? = null

    override fun getLayoutId(): Int = R.layout.dialog_save_person_resource

    override fun initConfiguration(configuration: BaseDialog.Configuration) {
        super.initConfiguration(configuration)
        configuration.apply {
            width = DensityUtil.dp2px(480f)
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            canceledOnTouchOutside = false
        }
    }

    override fun initView(view: View) {
        // Unchecking rbUpdate matters here: the Confirm check and the isUpdate value passed to the
        // callback both read rbUpdate.isChecked.
        if (createOnly == true) {
            rbCreate?.visibility = View.GONE
            rbUpdate?.visibility = View.GONE
            rbUpdate?.isChecked = false
            llName?.visibility = View.VISIBLE
            tvHint?.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        super.initListener()
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    tvHint.visibility = View.VISIBLE
                } else {
                    tvHint.visibility = View.INVISIBLE
                }
                // Same 50-character cap as the rename dialog: the watcher truncates and re-fires
                // once at length 50.
                if ((s?.length ?: 0) > 50) {
                    ToastUtil.showToastMessage("名称最多50个字")
                    etName.setText(s?.subSequence(0, 50)?.toString())
                    etName.setSelection(50)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        ivClear.setOnClickListener {
            etName.setText("")
        }
        // Only rbUpdate is watched; checking rbCreate affects the layout only through rbUpdate
        // becoming unchecked.
        rbUpdate?.setOnCheckedChangeListener { buttonView, isChecked ->
            llName?.visibility = if (isChecked) View.GONE else View.VISIBLE
            tvHint?.visibility = if (isChecked) View.GONE else View.VISIBLE
        }
        findViewById<View>(R.id.tv_cancel)?.onClick {
            dismissDialog()
        }
        findViewById<View>(R.id.tv_determine)?.onClick {
            // A name is required unless an existing resource is being updated
            if (createOnly == true || !rbUpdate.isChecked) {
                // Returning here keeps the dialog open with no message when the name is blank.
                if (TextUtils.isEmpty(etName.text.toString())) return@onClick
            }
            iSavePersonResourceCallback?.onPersonResourceCallback(rbUpdate.isChecked, etName.text.toString())
            dismissDialog()
        }
    }

    companion object {
        /**
         * The dialog is built with createOnly left at false, so the update/create choice is shown.
         */
        fun newInstance(time: String, path: String, sessionId: String): SavePersonResourceDialog {
            val fragment = SavePersonResourceDialog()
            val bundle = Bundle()
            bundle.putString("time", time)
            bundle.putString("path", path)
            bundle.putString("sessionId", sessionId)
            fragment.arguments = bundle
            return fragment
        }
    }
}

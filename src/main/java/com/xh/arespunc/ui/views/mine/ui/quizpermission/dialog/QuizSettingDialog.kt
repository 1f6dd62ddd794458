/*
 * Dialog that lists AuthBean rows through QuizSettingAdapter. The caller sets the data and the
 * callback before the dialog is shown, because onCreateView reads data only once. The adapter is
 * given the same list object the submit button hands to the callback, so any change the adapter
 * makes to those beans reaches the caller. Cancel only dismisses.
 */
package com.xh.arespunc.ui.views.mine.ui.quizpermission.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.arespunc.databinding.DialogQuizSettingBinding
import com.xh.arespunc.ui.views.mine.ui.quizpermission.adapter.QuizSettingAdapter
import com.xh.arespunc.ui.views.mine.ui.quizpermission.bean.AuthBean

/**
 * 题圈权限设置：逐项开关，确定后把整张列表交给回调
 */
class QuizSettingDialog : DialogFragment() {
    private var data: MutableList<AuthBean> = mutableListOf()
    private var callBack: IQuizSettingDialogCallback? = null

    fun setPermissionData(data: MutableList<AuthBean>?) {
        // A null list becomes an empty one, so the adapter and the callback never get null from
        // here.
        this.data = data ?: mutableListOf()
    }

    fun setCallBack(callBack: IQuizSettingDialogCallback) {
        this.callBack = callBack
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogQuizSettingBinding.inflate(inflater, container, false)
        binding.rcContent.layoutManager = LinearLayoutManager(context)
        binding.rcContent.adapter = QuizSettingAdapter(data)
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvSubmit.setOnClickListener {
            callBack?.callBack(data)
            dismiss()
        }
        return binding.root
    }

    interface IQuizSettingDialogCallback {
        fun callBack(data: MutableList<AuthBean>?)
    }
}

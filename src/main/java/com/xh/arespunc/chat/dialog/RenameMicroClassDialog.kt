/*
 * Lets the user name a recorded micro-class file, renames the .cwp file on disk to that name, and
 * forwards it to one chat session through ShareFileUploadWorker. newInstance packs time, path and
 * sessionId into the arguments, and startSendCwp reads them back when a button is pressed. Both
 * Cancel and Confirm call startSendCwp before dismissing, so the file is sent either way. An empty
 * field sends the file under the placeholder name without renaming it.
 */
package com.xh.arespunc.chat.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.xh.arespunc.R
import com.xh.arespunc.chat.helper.ResourceType
import com.xh.arespunc.msgforward.ShareFileUploadWorker
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.share.bean.WebViewJsBean
import com.xh.common.base.BaseDialog
import com.xh.common.util.GsonUtil
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.DensityUtil
import java.io.File

class RenameMicroClassDialog : BaseDialog() {
    /**
     * These views are looked up lazily on first use, so they must only be read once the layout
     * exists; the !! throws if the lookup returns null.
     */
    val etName by lazy { findViewById<EditText>(R.id.et_name)!! }
    val ivClear by lazy { findViewById<ImageView>(R.id.iv_clear)!! }
    val tvHint by lazy { findViewById<TextView>(R.id.tv_hint)!! }

    override fun getLayoutId(): Int = R.layout.dialog_rename_micro_class

    override fun initConfiguration(configuration: BaseDialog.Configuration) {
        super.initConfiguration(configuration)
        configuration.apply {
            width = DensityUtil.dp2px(480f)
            canceledOnTouchOutside = false
            measureViewHeight().gravity = Gravity.CENTER
        }
    }

    override fun initListener() {
        super.initListener()
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The hint shows only while the field is empty.
                if (TextUtils.isEmpty(s)) {
                    tvHint.visibility = View.VISIBLE
                } else {
                    tvHint.visibility = View.INVISIBLE
                }
                // Caps the name at 50 characters: pasting 60 characters resets the text to the
                // first 50, the watcher fires again with length 50 and stops, and setSelection(50)
                // moves the cursor to the end.
                if ((s?.length ?: 0) > 50) {
                    ToastUtil.showToastMessage("名称最多50个字")
                    etName.setText(s?.subSequence(0, 50)?.toString())
                    etName.setSelection(50)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        ivClear.setOnClickListener {
            // setText("") runs the watcher again, which brings the hint back.
            etName.setText("")
        }
        findViewById<View>(R.id.tv_cancel)?.onClick {
            startSendCwp()
            dismissDialog()
        }
        findViewById<View>(R.id.tv_determine)?.onClick {
            startSendCwp()
            dismissDialog()
        }
    }

    private fun startSendCwp() {
        // Defaults apply when an argument is missing; time must hold a decimal integer, because it
        // is later passed through toInt().
        val time = arguments?.getString("time") ?: "0"
        var path = arguments?.getString("path") ?: ""
        val sessionId = arguments?.getString("sessionId") ?: ""
        // Null or empty text falls back to the placeholder name.
        val newName = (etName.text?.let {
            if (TextUtils.isEmpty(it)) "未命名"
            else etName.text.toString()
        } ?: "未命名")
        // The file is renamed only for a real name; typing the placeholder text itself also skips
        // the rename.
        if (newName != "未命名") {
            val file = File(path)
            // The file is kept in its folder with a new name, e.g. "/a/b/rec.cwp" with name
            // "Lesson1" becomes "/a/b/Lesson1.cwp".
            var path2 = path.substring(0, path.lastIndexOf("/"))
            path2 = "$path2/${newName}.cwp"
            val newFile = File(path2)
            if (file.renameTo(newFile)) {
                println("文件重命名成功！")
                // After a successful rename, path is updated so the size and filePath below refer
                // to the renamed file.
                path = path2
            } else {
                // The file keeps its old path (e.g. the name holds a "/"); it is still sent under
                // the typed name.
                println("文件重命名失败！")
            }
        }
        LogUtils.d("RenameMicroClassDialog", "newFileName:$path")
        // 封装为工作消息发送出去
        var fileBean = WebViewJsBean("", newName, File(path).length().toInt(), ResourceType.WEIKE.resourceType, time.toInt()).apply {
            filePath = path
        }
        // The bean goes out as JSON to a single-element session array.
        ShareFileUploadWorker.startUploadAndForward(arrayOf(sessionId), GsonUtil.toJsonStr(fileBean), "SINGLE_RES")
    }

    override fun initView(view: View) {

    }

    companion object {
        /**
         * The keys must match the ones startSendCwp reads.
         */
        fun newInstance(time: String, path: String, sessionId: String): RenameMicroClassDialog {
            val fragment = RenameMicroClassDialog()
            val bundle = Bundle()
            bundle.putString("time", time)
            bundle.putString("path", path)
            bundle.putString("sessionId", sessionId)
            fragment.arguments = bundle
            return fragment
        }
    }
}

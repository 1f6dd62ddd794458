/*
 * Shows and changes whether a chat group's note feature is open, closed, or closing after a
 * countdown, for the session passed in by launch. initView copies the session id and member list
 * from the intent, wires the two rows and fetches the current status. request and
 * requestUpdateGroupNoteStatus both get a LiveData result from the repository and hand a seconds
 * value to updateGroupCameraStatus. That method renders the label, and the one shared timer field
 * lets each new render cancel any earlier countdown.
 */
package com.xh.arespunc.ui.views.shield

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.xh.arespunc.R
import com.xh.arespunc.bean.ChatGroupMemberBean
import com.xh.arespunc.chat.beans.GroupCameraStatusBean
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.arespunc.ui.views.shield.data.GroupMemberShieldRepository
import com.xh.common.util.TimeUtil
import com.xh.common.widget.wheel.WheelDialog

class GroupStuNotePermissionActivity : CompactMvpActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_edit_chat_group_stu_note_permission

    override fun getStatusBarColor(): Int = R.color.color_f5f5f5

    private var totalMembers: ArrayList<ChatGroupMemberBean> = ArrayList()

    private var sessionId: String = ""

    private var mCountDownTimer: CountDownTimer? = null

    override fun initView() {
        super.initView()
        if (intent != null) {
            sessionId = intent.getStringExtra("session_id")!!
            totalMembers.addAll(
                intent.getParcelableArrayListExtra("total_members")!!
            )
        }

        findViewById<LinearLayout>(R.id.cl_note_setting).setOnClickListener {
            showCameraSettingDialog()
        }

        findViewById<ConstraintLayout>(R.id.cl_note_shield_list)
            .setOnClickListener {
                GroupStuNoteMemberUnShieldActivity.launch(this, totalMembers, sessionId)
            }
        // Clears the stored intent once its extras are copied into fields, so the null check at
        // the top of initView skips re-reading them on any later call.
        intent = null
        request()
    }

    private fun request() {
        showProgressDialog("")
        GroupMemberShieldRepository.getGroupNoteShieldInfo(sessionId)
            .observe(this) { currentBean ->
                hideProgressDialog()
                if (currentBean != null) {
                    // Turns the server answer into the seconds encoding that
                    // updateGroupCameraStatus expects. An open note with null or 0 seconds becomes
                    // -1, and a closed one with null seconds becomes 0. Any other value is kept,
                    // so a closed note with 300 seconds starts a 5-minute countdown.
                    when {
                        currentBean.isNote -> {
                            if (currentBean.seconds == null) {
                                currentBean.seconds = -1
                            } else if (currentBean.seconds == 0L) {
                                currentBean.seconds = -1
                            }
                        }
                        !currentBean.isNote -> {
                            if (currentBean.seconds == null) {
                                currentBean.seconds = 0
                            }
                        }
                    }
                    updateGroupCameraStatus(currentBean.seconds)
                }
            }
    }

    private fun showCameraSettingDialog() {
        val dialog = WheelDialog<GroupCameraStatusBean>(this, "群聊便签功能开关")
        val dataList = ArrayList<GroupCameraStatusBean>()
        // The option values use the same encoding as updateGroupCameraStatus: -1 open, 0 closed,
        // and 300, 600 and 2700 seconds for the timed options.
        dataList.add(GroupCameraStatusBean("开放", -1))
        dataList.add(GroupCameraStatusBean("关闭", 0))
        dataList.add(GroupCameraStatusBean("5分钟后关闭", 300))
        dataList.add(GroupCameraStatusBean("10分钟后关闭", 600))
        dataList.add(GroupCameraStatusBean("45分钟后关闭", 2700))
        dialog.setData(dataList)
        dialog.onWheelPickCallBack = object : WheelDialog.OnWheelPickCallBack<GroupCameraStatusBean> {

            override fun onCallBack(t: GroupCameraStatusBean, position: Int) {
                // Sends the picked option's second value, the number given in its constructor
                // above.
                requestUpdateGroupNoteStatus(t.second)
            }

        }
        dialog.show()
    }

    private fun requestUpdateGroupNoteStatus(seconds: Long) {
        showProgressDialog("")
        GroupMemberShieldRepository.updateGroupNoteTimes(seconds, sessionId).observe(this) {
            hideProgressDialog()
            if (it != null) {
                // Re-renders from the requested seconds rather than from the response, and only
                // when the response is non-null.
                updateGroupCameraStatus(seconds)
            }
        }
    }

    // -1 means open, 0 means closed, any other value closes after that many seconds
    private fun updateGroupCameraStatus(time: Long) {
        // Stops any earlier countdown so its ticks cannot overwrite the new label.
        mCountDownTimer?.cancel()
        if (time == -1L) {
            findViewById<TextView>(R.id.tv_note_setting_status).text = "开放"
        } else if (time == 0L) {
            findViewById<TextView>(R.id.tv_note_setting_status).text = "关闭"
        } else {
            // Counts down 1000 * time milliseconds in one-second ticks; for example, 300 seconds
            // gives 300000 ms.
            mCountDownTimer = object : CountDownTimer(1000 * time, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Shows one second less than the rounded remaining time: a first tick near
                    // 300000 ms gives round(300.0) - 1 = 299.
                    val sec = Math.round(millisUntilFinished.toDouble() / 1000) - 1
                    val str = TimeUtil.getFormatTimeBySecond(sec.toInt())
                    findViewById<TextView>(R.id.tv_note_setting_status).text = str
                }

                // When the countdown ends, the label shows the same closed text as the 0 case.
                override fun onFinish() {
                    findViewById<TextView>(R.id.tv_note_setting_status).text = "关闭"
                }
            }.apply {
                start()
            }
        }
    }

    companion object {
        fun launch(context: Context, chatGroupMemberBeanList: List<ChatGroupMemberBean>?, sessionId: String?) {
            val intent = Intent(context, GroupStuNotePermissionActivity::class.java)
            intent.putExtra("session_id", sessionId)
            // The cast requires the caller's list to be an ArrayList or null.
            intent.putParcelableArrayListExtra("total_members", chatGroupMemberBeanList as ArrayList<ChatGroupMemberBean>?)
            context.startActivity(intent)
        }
    }

}

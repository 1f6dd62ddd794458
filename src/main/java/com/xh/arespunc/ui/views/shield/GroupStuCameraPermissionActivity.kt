/*
 * Shows and edits a group's student photo-permission state. The session id and member list come
 * from the launch intent, the current setting comes from GroupMemberShieldRepository, and the
 * result is shown in tv_camera_setting_status. One seconds value drives the display: -1 means
 * open, 0 means closed, and a positive count runs a one-second CountDownTimer that ends on the
 * closed label. A wheel-dialog choice is sent to the repository and shown only after a non-null
 * reply, and mCountDownTimer is cancelled before each redraw so that one countdown at most writes
 * the label.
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
import com.xh.arespunc.bean.GroupPicBean
import com.xh.arespunc.chat.beans.GroupCameraStatusBean
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.arespunc.ui.views.shield.data.GroupMemberShieldRepository
import com.xh.common.util.TimeUtil
import com.xh.common.widget.wheel.WheelDialog

class GroupStuCameraPermissionActivity : CompactMvpActivity() {
    /**
     * Passed unchanged to GroupStuMemberUnShieldActivity when the shield-list row is tapped.
     */
    private var totalMembers = arrayListOf<ChatGroupMemberBean>()
    private var sessionId: String = ""
    private var mCountDownTimer: CountDownTimer? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_edit_chat_group_stu_camera_permission
    }

    override fun initView() {
        super.initView()

        if (intent != null) {
            // Both keys are the ones launch writes, and both are asserted non-null, so a launch
            // without them throws here.
            sessionId = intent.getStringExtra("session_id")!!
            totalMembers.addAll(intent.getParcelableArrayListExtra<ChatGroupMemberBean>("total_members")!!)
        }
        findViewById<LinearLayout>(R.id.cl_camera_setting).setOnClickListener {
            showCameraSettingDialog()
        }
        findViewById<ConstraintLayout>(R.id.cl_camera_shield_list).setOnClickListener {
            GroupStuMemberUnShieldActivity.launch(this, totalMembers, sessionId)
        }

        // The intent is cleared once its extras are read, so later code here must use the copied
        // fields, not getIntent().
        intent = null
        request()
    }

    private fun request() {
        showProgressDialog("")
        GroupMemberShieldRepository.getGroupPicShieldInfo(sessionId).observe(this) {
            hideProgressDialog()
            it?.let { groupPicBean: GroupPicBean ->
                if (groupPicBean.isPic && (groupPicBean.seconds == null || groupPicBean.seconds == 0L)) {
                    groupPicBean.seconds = -1L
                }
                if (!groupPicBean.isPic && groupPicBean.seconds == null) {
                    groupPicBean.seconds = 0L
                }
                // The value is non-null here for every case except isPic true with a non-zero
                // seconds value, which is passed on as given.
                updateGroupCameraStatus(groupPicBean.seconds!!)
            }
        }

    }

    private fun showCameraSettingDialog() {
        val dialog = WheelDialog<GroupCameraStatusBean>(this)
        val cameraStatusData = arrayListOf<GroupCameraStatusBean>()
        // Each option carries the code that updateGroupCameraStatus expects: -1 open, 0 closed, or
        // seconds until closing, e.g. 300 for five minutes.
        cameraStatusData.add(GroupCameraStatusBean("开放", -1))
        cameraStatusData.add(GroupCameraStatusBean("关闭", 0))
        cameraStatusData.add(GroupCameraStatusBean("5分钟后关闭", 300))
        cameraStatusData.add(GroupCameraStatusBean("10分钟后关闭", 600))
        cameraStatusData.add(GroupCameraStatusBean("45分钟后关闭", 2700))
        dialog.setData(cameraStatusData)
        dialog.onWheelPickCallBack = object : WheelDialog.OnWheelPickCallBack<GroupCameraStatusBean> {
            override fun onCallBack(t: GroupCameraStatusBean, position: Int) =
            requestUpdateGroupCameraStatus(t.second!!)
        }
        dialog.show()
    }

    private fun requestUpdateGroupCameraStatus(seconds: Long) {
        showProgressDialog("")
        // The label is redrawn with the requested seconds, not with data from the reply, and only
        // when the reply is non-null; a null reply leaves the old status shown.
        GroupMemberShieldRepository.updateGroupCameraTimes(seconds, sessionId).observe(this) {
            hideProgressDialog()
            it?.let {
                updateGroupCameraStatus(seconds)
            }
        }
    }

    private fun updateGroupCameraStatus(time: Long) {
        // Cancelling first, in every branch, stops an older countdown from overwriting the new
        // label.
        mCountDownTimer?.cancel()
        if (time == -1L) {
            findViewById<TextView>(R.id.tv_camera_setting_status).text = "开放"
        } else if (time == 0L) {
            findViewById<TextView>(R.id.tv_camera_setting_status).text = "关闭"
        } else {
            // The seconds become milliseconds with a 1000 ms tick, e.g. 600 gives a 600000 ms
            // countdown.
            mCountDownTimer = object : CountDownTimer(time * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // For example, millisUntilFinished 599600 rounds to 600, and subtracting 1
                    // gives 599 seconds for TimeUtil to format.
                    val second = (Math.round(millisUntilFinished.toDouble() / 1000) - 1L)
                    val cameraStatusStr = TimeUtil.getFormatTimeBySecond(second.toInt())
                    findViewById<TextView>(R.id.tv_camera_setting_status).text = cameraStatusStr
                }

                override fun onFinish() {
                    // When the countdown ends, the label shows the same closed text as code 0
                    // without a new request.
                    findViewById<TextView>(R.id.tv_camera_setting_status).text = "关闭"
                }
            }
            mCountDownTimer?.start()
        }
    }

    companion object {
        fun launch(
            context: Context,
            chatGroupMemberBeanList: List<ChatGroupMemberBean>,
            sessionId: String
        ) {
            val intent = Intent(context, GroupStuCameraPermissionActivity::class.java)
            intent.putExtra("session_id", sessionId)
            // The caller's list must already be an ArrayList at runtime, or this cast throws.
            intent.putParcelableArrayListExtra("total_members", chatGroupMemberBeanList as ArrayList<ChatGroupMemberBean>)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        // This stops ticks from writing to the view after the activity is destroyed.
        mCountDownTimer?.cancel()
        mCountDownTimer = null
        super.onDestroy()
    }

    override fun getStatusBarColor(): Int = R.color.color_f5f5f5
}

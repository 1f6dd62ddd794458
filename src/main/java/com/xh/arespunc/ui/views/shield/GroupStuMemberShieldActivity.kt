/*
 * Lists a group's non-teacher members so that students can be added to the photo-disabled set,
 * reusing shieldAdapter, totalMembers and sessionId from GroupMemberShieldActivity. parseIntent
 * filters the launch members and binds them to rv_members. request marks members already in the
 * server's offMembers as selected and locked. The title bar's right text sends the adapter's
 * selected user ids to the repository with false and closes the screen on a non-null reply.
 */
package com.xh.arespunc.ui.views.shield

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.R
import com.xh.arespunc.bean.ChatGroupMemberBean
import com.xh.arespunc.bean.GroupPicBean
import com.xh.arespunc.quiz.ui.view.CommonTitleBar
import com.xh.arespunc.ui.views.shield.data.GroupMemberShieldRepository
import com.xh.common.widget.CheckView

class GroupStuMemberShieldActivity : GroupMemberShieldActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_group_member_shield
    }

    override fun initView() {
        super.initView()
        findViewById<CommonTitleBar>(R.id.common_title).setTitle("添加拍照禁用学生")
        findViewById<CommonTitleBar>(R.id.common_title).setRightText("") {
            // With nothing selected, a tap sends no request.
            if (shieldAdapter.selectedList.isNotEmpty()) {
                showProgressDialog("")
                GroupMemberShieldRepository.updateGroupMemberCameraShield(
                    sessionId,
                    false,
                    shieldAdapter.selectedList.map { it.userId }
                ).observe(this) {
                    hideProgressDialog()
                    it?.let {
                        // Only a non-null reply closes the screen; a null reply keeps it open with
                        // the selection intact.
                        finish()
                    }
                }

            }
        }
    }

    override fun parseIntent() {
        if (intent != null) {
            // Members kept are those whose role is null or empty or does not contain "teacher";
            // e.g. "student" is kept and "head_teacher" is dropped.
            totalMembers.addAll(intent.getParcelableArrayListExtra<ChatGroupMemberBean>("total_members")!!.filter {
                it.role.isNullOrEmpty() || !it.role!!.contains(
                    "teacher"
                )
            })
            sessionId = intent.getStringExtra("session_id")!!
            // The list is bound only inside the intent check, so with a null intent rv_members
            // gets no adapter.
            findViewById<RecyclerView>(R.id.rv_members).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rv_members).adapter = shieldAdapter
            shieldAdapter.setData(totalMembers)
            // After each adapter action, rightObserverText refreshes the title's right text.
            shieldAdapter.setActionCallBack {
                rightObserverText()
            }
        }
    }

    override fun request() {
        showProgressDialog("")
        GroupMemberShieldRepository.getGroupPicShieldInfo(sessionId).observe(this) {
            hideProgressDialog()
            it?.let { groupPicBean: GroupPicBean ->
                groupPicBean.offMembers?.let { listStudentId ->
                    if (listStudentId.isNotEmpty()) {
                        totalMembers.forEach {
                            if (listStudentId.contains(it.userId)) {
                                // Members already disabled on the server start selected and
                                // locked.
                                it.isSelected = true
                                it.isSelectLocked = true
                            }
                        }
                        // 显示加 拍照允许全员的 views
                        if (listStudentId.size == totalMembers.size) {
                            findViewById<CheckView>(R.id.iv_check_all).setOnSelect(true)
                            findViewById<CheckView>(R.id.iv_check_all).isEnabled = false
                            findViewById<View>(R.id.ll_all_enable).visibility = View.VISIBLE
                        }
                        // The list is reset after the flags change so that rows redraw with their
                        // new states.
                        shieldAdapter.setList(totalMembers)
                    }
                }
            }

        }
    }

    companion object {
        fun launch(
            context: Context,
            chatGroupMemberBeanList: List<ChatGroupMemberBean>,
            sessionId: String
        ) {
            val intent = Intent(context, GroupStuMemberShieldActivity::class.java)
            intent.putExtra("session_id", sessionId)
            intent.putParcelableArrayListExtra("total_members", chatGroupMemberBeanList as ArrayList<ChatGroupMemberBean>)
            context.startActivity(intent)
        }
    }
}

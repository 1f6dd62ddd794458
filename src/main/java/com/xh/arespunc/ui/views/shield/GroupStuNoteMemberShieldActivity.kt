/*
 * Lets the user pick non-teacher group members and add them to the note whitelist. parseIntent()
 * fills totalMembers from the launch extras and binds the adapter. request() then marks members
 * already in openMembers as selected and locked. The title's right action sends the selected user
 * ids with true and closes the screen on a non-null result. Extras are read with the key constants
 * of GroupStuNoteMemberUnShieldActivity, the same ones launch() writes.
 */
package com.xh.arespunc.ui.views.shield

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.R
import com.xh.arespunc.bean.ChatGroupMemberBean
import com.xh.arespunc.quiz.ui.view.CommonTitleBar
import com.xh.arespunc.ui.views.shield.data.GroupMemberShieldRepository
import com.xh.common.widget.CheckView

class GroupStuNoteMemberShieldActivity : GroupMemberShieldActivity() {

    override fun initView() {
        super.initView()
        findViewById<CommonTitleBar>(R.id.common_title).setTitle("添加学生便签功能白名单")
        findViewById<CommonTitleBar>(R.id.common_title).setRightText("") {
            // With nothing selected the tap does nothing and no request is sent.
            if (shieldAdapter.selectedList.isNotEmpty()) {
                showProgressDialog("")
                val list = shieldAdapter
                    .selectedList.map {
                        it.userId
                    }
                GroupMemberShieldRepository.updateGroupMemberNoteShield(
                    sessionId, true, list
                ).observe(this) {
                    hideProgressDialog()
                    if (it != null) {
                        finish()
                    }
                }
            }
        }

    }

    override fun parseIntent() {
        if (intent != null) {
            val members =
                intent.getParcelableArrayListExtra<ChatGroupMemberBean>(GroupStuNoteMemberUnShieldActivity.TOTAL_MEMBERS)
            // Teachers are left out of the selectable members
            totalMembers.addAll(members?.filter {
                // The match is a substring test, so a role such as "head_teacher" is also
                // excluded, while a null or empty role keeps the member.
                it.role.isNullOrEmpty() || !it.role.contains("teacher")
            }!!)
            // The session id extra is required as well; without it the !! throws.
            sessionId = intent.getStringExtra(GroupStuNoteMemberUnShieldActivity.SESSION_ID)!!
            findViewById<RecyclerView>(R.id.rv_members).layoutManager =
                LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rv_members).adapter = shieldAdapter
            shieldAdapter.setData(totalMembers)
            shieldAdapter.setActionCallBack {
                rightObserverText()
            }
        }
    }

    override fun request() {
        showProgressDialog("")
        GroupMemberShieldRepository.getGroupNoteShieldInfo(sessionId).observe(this, {
            hideProgressDialog()
            if (it != null) {
                val disabledMembers = it.openMembers
                if (!disabledMembers.isNullOrEmpty()) {
                    // The flags are set on the member objects themselves, so the locked state is
                    // held inside totalMembers, which setList then hands to the adapter.
                    totalMembers.forEach {
                        if (disabledMembers.contains(it.userId)) {
                            it.isSelected = true
                            it.isSelectLocked = true
                        }
                    }
                    // Only counts are compared: 4 open ids against 4 listed members switch the
                    // check-all box on, disable it and show ll_all_enable.
                    if (disabledMembers.size == totalMembers.size) {
                        findViewById<CheckView>(R.id.iv_check_all).setOnSelect(true)
                        findViewById<CheckView>(R.id.iv_check_all).isEnabled = false
                        findViewById<View>(R.id.ll_all_enable).visibility = View.VISIBLE
                    }
                    shieldAdapter.setList(totalMembers)

                }
            }

        })
    }

    companion object {
        fun launch(
            context: Context,
            chatGroupMemberBeanList: List<ChatGroupMemberBean>?,
            sessionId: String?,
        ) {
            val intent = Intent(context, GroupStuNoteMemberShieldActivity::class.java)
            // Writes under the same keys parseIntent() reads, so the extras line up between launch
            // and parsing.
            intent.putExtra(GroupStuNoteMemberUnShieldActivity.SESSION_ID, sessionId)
            intent.putParcelableArrayListExtra(GroupStuNoteMemberUnShieldActivity.TOTAL_MEMBERS, chatGroupMemberBeanList as ArrayList<ChatGroupMemberBean>?)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_group_member_shield
    }
}

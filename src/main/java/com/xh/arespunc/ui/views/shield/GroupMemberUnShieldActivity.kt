/*
 * Shows the group members who are currently silenced and lets the user unsilence them one at a
 * time. initView filters the intent's members and wires each row's action to a removal request. A
 * successful removal drops that member from shieldMembers and from the adapter's data. Every
 * onResume fetches the silenced ids again and rebuilds the shown list from totalMembers. This
 * means members silenced in GroupMemberShieldActivity, opened from the "添加" button, appear after
 * the user returns.
 */
package com.xh.arespunc.ui.views.shield

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.arespunc.R
import com.xh.arespunc.bean.ChatGroupMemberBean
import com.xh.arespunc.chat.adapter.GroupMemberUnShieldAdapter
import com.xh.arespunc.chat.model.GroupShieldModel
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.arespunc.ui.views.shield.data.GroupMemberShieldRepository
import com.xh.arespunc.ui.views.shield.viewmodel.GroupMemberUnShieldViewModel
import com.xh.common.constants.UserInfo
import kotlinx.android.synthetic.main.activity_group_member_unshield.*

/**
 * 禁言成员列表
 */
open class GroupMemberUnShieldActivity : CompactMvpActivity() {

    // Set from the SESSION_ID extra in initView, before the first onResume calls request.
    var sessionId: String = ""

    // Holds only the filtered members; it is both the pool for the silenced list and the list
    // passed to the add screen.
    var totalMembers: ArrayList<ChatGroupMemberBean> = ArrayList()

    var viewModel: GroupMemberUnShieldViewModel? = null

    var groupShieldModel: GroupShieldModel? = null

    // The silenced subset of totalMembers; this same list is handed to the adapter.
    val shieldMembers = ArrayList<ChatGroupMemberBean>()

    val groupMemberUnShieldAdapter = GroupMemberUnShieldAdapter()

    override fun getLayoutResId(): Int {
        return R.layout.activity_group_member_unshield
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_ffffff_1
    }

    override fun initView() {
        super.initView()

        viewModel = ViewModelProviders.of(this).get(GroupMemberUnShieldViewModel::class.java)

        groupShieldModel = GroupShieldModel()

        commonTitle()

        if (null != intent) {
            // The !! throws if the extra is missing.
            val allMembers =
                intent.getParcelableArrayListExtra<ChatGroupMemberBean>(TOTAL_MEMBERS)!!
            val filterData = allMembers.filter {
                //排除自己以及没有角色或角色为teacher的成员
                it.userId.toString() != UserInfo.getUserId() && it.role?.contains("teacher") == false
            }

            totalMembers.addAll(filterData)
            sessionId = intent.getStringExtra(SESSION_ID)!!
            rv_members.layoutManager = LinearLayoutManager(this)
            rv_members.adapter = groupMemberUnShieldAdapter
        }
        groupMemberUnShieldAdapter.setActionCallBack {
            // Sends the removal for this one member's id only.
            val list = mutableListOf(it.userId)
            showProgressDialog("")
            viewModel?.updateGroupShieldInfo(
                sessionId,
                removeList = list)?.observe(this, Observer { value ->
                hideProgressDialog()
                if (null != value) {
                    // Local removal happens only after a non-null result and only if the member is
                    // still listed; otherwise the list stays as it is.
                    if (shieldMembers.contains(it)) {
                        shieldMembers.remove(it)
                        groupMemberUnShieldAdapter.data.remove(it)
                        groupMemberUnShieldAdapter.notifyDataSetChanged()
                    }
                }
            })
        }
    }

    // Fetching again on every resume picks up changes made on the add screen.
    override fun onResume() {
        super.onResume()
        request()
    }

    open fun request() {
        showProgressDialog("")
        GroupMemberShieldRepository.getGroupShieldInfo(sessionId).observe(this, Observer { value ->
            hideProgressDialog()
            if (null != value) {
                value.silenceMember?.let { values ->
                    if (values.isNotEmpty()) {
                        shieldMembers.clear()
                        // Example: silenced ids [7, 9] with members 5, 7 and 9 shows members 7 and
                        // 9.
                        shieldMembers.addAll(totalMembers.filter { values.contains(it.userId) })
                        groupMemberUnShieldAdapter.setList(shieldMembers)
                    }
                }
            }
        })
    }

    open fun commonTitle() {
        common_title.setRightText("添加") {
            // The filtered list is passed, so the add screen never offers the current user or
            // teachers.
            GroupMemberShieldActivity.launch(this, totalMembers, sessionId)
        }

        common_title.getCommonTitleBg()
            .setBackgroundColor(resources.getColor(R.color.color_ffffff_1))
        common_title.getRightTextView()
            .setBackgroundColor(resources.getColor(R.color.color_ffffff_1))
    }


    companion object {

        /**
         * These key values match the literal strings GroupMemberShieldActivity reads, so both
         * screens can share one intent layout.
         */
        const val TOTAL_MEMBERS = "total_members"

        const val SESSION_ID = "session_id"

        fun launch(context: Context, chatGroupMemberBeanList: List<ChatGroupMemberBean>?, sessionId: String) {
            val intent = Intent(context, GroupMemberUnShieldActivity::class.java)
            intent.putExtra(SESSION_ID, sessionId)
            intent.putParcelableArrayListExtra(TOTAL_MEMBERS, chatGroupMemberBeanList as ArrayList<ChatGroupMemberBean>?)
            context.startActivity(intent)
        }
    }
}

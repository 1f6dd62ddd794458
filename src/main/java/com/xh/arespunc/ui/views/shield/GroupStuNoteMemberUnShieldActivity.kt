/*
 * Shows the members whose ids are in the note shield info's openMembers and removes one per row
 * action. request() filters totalMembers into shieldMembers and sets the row label before handing
 * the list to the adapter. The row callback sends that user's id with false through mViewModel and
 * removes the row on a non-null result. The title button opens GroupStuNoteMemberShieldActivity to
 * add members.
 */
package com.xh.arespunc.ui.views.shield

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import com.xh.arespunc.R
import com.xh.arespunc.bean.ChatGroupMemberBean
import com.xh.arespunc.quiz.ui.view.CommonTitleBar
import com.xh.arespunc.ui.views.shield.data.GroupMemberShieldRepository
import com.xh.arespunc.ui.views.shield.viewmodel.GroupMemberNoteUnShieldViewModel

class GroupStuNoteMemberUnShieldActivity : GroupMemberUnShieldActivity() {


    /**
     * Null until initView() assigns it; while it is null the row callback sends no update.
     */
    var mViewModel: GroupMemberNoteUnShieldViewModel? = null

    override fun initView() {
        super.initView()
        // Fetched after super.initView() and scoped to this activity by ViewModelProviders, so the
        // same instance is returned across configuration changes.
        mViewModel = ViewModelProviders.of(this).get(GroupMemberNoteUnShieldViewModel::class.java)
        groupMemberUnShieldAdapter.setActionCallBack { item ->
            val list: MutableList<Int> = mutableListOf(item.userId)
            showProgressDialog("")
            mViewModel?.updateGroupMemberNoteShield(sessionId, false, list)?.observe(this) {
                hideProgressDialog()
                if (it != null) {
                    // A second response for an already removed item finds nothing to remove and
                    // leaves the list alone.
                    if (shieldMembers.contains(item)) {
                        shieldMembers.remove(item)
                        groupMemberUnShieldAdapter.data.remove(item)
                        groupMemberUnShieldAdapter.notifyDataSetChanged()
                    }
                }

            }
        }
    }

    override fun request() {
        showProgressDialog("")
        GroupMemberShieldRepository.getGroupNoteShieldInfo(sessionId).observe(this, {
            hideProgressDialog()
            if (it != null) {
                val disabledMembers = it.openMembers
                // A null or empty openMembers keeps whatever list and label were shown before.
                if (!disabledMembers.isNullOrEmpty()) {
                    shieldMembers.clear()
                    val result =
                        totalMembers.filter { bean ->
                            disabledMembers.contains(bean.userId)
                        }
                    shieldMembers.addAll(result)
                    // The label is set before setList, so rows bound from this list use it.
                    groupMemberUnShieldAdapter.shieldStr = "移除"
                    groupMemberUnShieldAdapter.setList(shieldMembers)
                }
            }

        })
    }

    override fun commonTitle() {
        super.commonTitle()
        findViewById<CommonTitleBar>(R.id.common_title).setTitle("学生便签功能白名单")
        findViewById<CommonTitleBar>(R.id.common_title).setRightText("添加") {
            GroupStuNoteMemberShieldActivity.launch(this, totalMembers, sessionId)
        }
    }

    companion object {
        /**
         * These keys are also read by GroupStuNoteMemberShieldActivity, so both screens share the
         * same extra names.
         */
        const val SESSION_ID = "session_id"
        const val TOTAL_MEMBERS = "total_members"
        fun launch(
            context: Context,
            chatGroupMemberBeanList: List<ChatGroupMemberBean>?,
            sessionId: String,
        ) {
            val intent = Intent(context, GroupStuNoteMemberUnShieldActivity::class.java)
            intent.putExtra(SESSION_ID, sessionId)
            intent.putParcelableArrayListExtra(TOTAL_MEMBERS, chatGroupMemberBeanList as ArrayList<ChatGroupMemberBean>?)
            context.startActivity(intent)
        }
    }
}

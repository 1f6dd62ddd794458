/*
 * Shows the group members whose ids appear in the picture shield info's offMembers and lets them
 * be taken off that list one at a time. request() filters the inherited totalMembers into
 * shieldMembers, which feeds the adapter. The row action set in initView() sends a camera shield
 * update for the tapped user and removes the row once a non-null result arrives. The title button
 * opens GroupStuMemberShieldActivity with the full member list and this session id.
 */
package com.xh.arespunc.ui.views.shield

import android.content.Context
import android.content.Intent
import com.xh.arespunc.R
import com.xh.arespunc.bean.ChatGroupMemberBean
import com.xh.arespunc.quiz.ui.view.CommonTitleBar
import com.xh.arespunc.ui.views.shield.data.GroupMemberShieldRepository

class GroupStuMemberUnShieldActivity : GroupMemberUnShieldActivity() {

    override fun initView() {
        super.initView()
        groupMemberUnShieldAdapter.setActionCallBack { item ->
            val list: MutableList<Int> = mutableListOf(item.userId)
            showProgressDialog("")
            viewModel?.updateGroupMemberCameraShield(sessionId, true, list)?.observe(this) {
                hideProgressDialog()
                if (it != null) {
                    // The contains check makes a repeated or late response for the same item do
                    // nothing, since the first success already removed it.
                    if (shieldMembers.contains(item)) {
                        shieldMembers.remove(item)
                        // Both shieldMembers and the adapter's data are pruned, so the backing
                        // list and the shown rows lose the same item.
                        groupMemberUnShieldAdapter.data.remove(item)
                        groupMemberUnShieldAdapter.notifyDataSetChanged()
                    }
                }

            }
        }
    }

    override fun request() {
        showProgressDialog("")
        GroupMemberShieldRepository.getGroupPicShieldInfo(sessionId).observe(this, {
            hideProgressDialog()
            if (it != null) {
                val disabledMembers = it.offMembers
                // A null or empty offMembers returns without touching the current list, so
                // previously shown rows stay. Example: totalMembers ids [1, 2, 3] with offMembers
                // [2, 5] gives shieldMembers holding only member 2; id 5 has no matching member
                // and is dropped.
                if (!disabledMembers.isNullOrEmpty()) {
                    shieldMembers.clear()
                    val result =
                        totalMembers.filter { bean ->
                            disabledMembers.contains(bean.userId)
                        }
                    shieldMembers.addAll(result)
                    groupMemberUnShieldAdapter.setList(shieldMembers)
                }
            }

        })
    }

    override fun commonTitle() {
        super.commonTitle()
        findViewById<CommonTitleBar>(R.id.common_title).setTitle("拍照禁用名单")
        findViewById<CommonTitleBar>(R.id.common_title).setRightText("添加") {
            GroupStuMemberShieldActivity.launch(this, totalMembers, sessionId)
        }
    }

    companion object {
        const val SESSION_ID = "session_id"
        const val TOTAL_MEMBERS = "total_members"
        fun launch(
            context: Context,
            chatGroupMemberBeanList: List<ChatGroupMemberBean>?,
            sessionId: String,
        ) {
            val intent = Intent(context, GroupStuMemberUnShieldActivity::class.java)
            intent.putExtra(SESSION_ID, sessionId)
            // The cast needs the list to be an ArrayList or null; a null list is put as a null
            // extra.
            intent.putParcelableArrayListExtra(TOTAL_MEMBERS, chatGroupMemberBeanList as ArrayList<ChatGroupMemberBean>?)
            context.startActivity(intent)
        }
    }
}

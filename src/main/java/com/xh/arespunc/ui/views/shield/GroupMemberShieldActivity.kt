/*
 * Lets the user pick group members to silence and submits the picked user ids. initView wires the
 * confirm button and the select-all toggle, then calls parseIntent to load the member list and
 * session id from the intent, and then request to fetch the ids already silenced. Members already
 * silenced are marked selected and locked on the same objects the adapter shows. parseIntent must
 * run before request, because request reads sessionId and totalMembers. A non-null result from the
 * update closes the screen.
 */
package com.xh.arespunc.ui.views.shield

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.arespunc.R
import com.xh.arespunc.bean.ChatGroupMemberBean
import com.xh.arespunc.chat.adapter.GroupMemberShieldAdapter
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.arespunc.ui.views.shield.data.GroupMemberShieldRepository
import kotlinx.android.synthetic.main.activity_group_member_shield.*

/**
 * 群聊禁言
 */
open class GroupMemberShieldActivity : CompactMvpActivity() {

    // The adapter's selectedList supplies both the count shown on the confirm button and the ids
    // that are submitted.
    var shieldAdapter = GroupMemberShieldAdapter()

    // Stays empty until parseIntent reads the "session_id" extra.
    var sessionId: String = ""

    // The same objects are passed to the adapter, so request changes their isSelected and
    // isSelectLocked flags in place.
    var totalMembers: ArrayList<ChatGroupMemberBean> = ArrayList()

    override fun getLayoutResId(): Int {
        return R.layout.activity_group_member_shield
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_ffffff_1
    }

    override fun initView() {
        super.initView()

        //操作栏
        common_title.setRightText("") {
            // An empty selection does nothing here, and rightObserverText also hides the button
            // when the count is zero.
            if (shieldAdapter.selectedList.isNotEmpty()) {
                showProgressDialog("")
                // Only userIds are sent; on a null result the screen stays open so the user can
                // try again.
                GroupMemberShieldRepository.updateGroupShieldInfo(sessionId,
                    shieldAdapter.selectedList.map { it.userId })
                    .observe(this, {
                        hideProgressDialog()
                        if (it != null) {
                            finish()
                        }
                    })
            }
        }
        //全员禁言
        iv_check_all.setOnClickListener {
            // Hands the toggle's current state to the adapter, then refreshes the count and the
            // select-all state.
            shieldAdapter.switchAllState(iv_check_all.isOnSelect)
            rightObserverText()
        }
        common_title.getCommonTitleBg()
            .setBackgroundColor(resources.getColor(R.color.color_ffffff_1))
        common_title.getRightTextView()
            .setBackgroundColor(resources.getColor(R.color.color_ffffff_1))
        // parseIntent fills sessionId and totalMembers, which request needs.
        parseIntent()
        request()
    }

    open fun parseIntent() {
        if (null != intent) {
            // Both extras are required; the !! throws if either one is missing.
            totalMembers.addAll(intent.getParcelableArrayListExtra<ChatGroupMemberBean>(
                "total_members")!!)
            sessionId = intent.getStringExtra("session_id")!!
            rv_members.layoutManager = LinearLayoutManager(this)
            rv_members.adapter = shieldAdapter
            shieldAdapter.setData(totalMembers)
            // Each selection change in a row refreshes the title count and the select-all toggle.
            shieldAdapter.setActionCallBack {
                rightObserverText()
            }
        }
    }

    open fun request() {
        showProgressDialog("")
        GroupMemberShieldRepository.getGroupShieldInfo(sessionId).observe(this, Observer { value ->
            hideProgressDialog()
            if (null != value) {
                // A null or empty silenced list leaves every member unselected.
                value.silenceMember?.let { values ->
                    if (values.isNotEmpty()) {
                        // 已禁言的成员默认选中且不可取消
                        for (member in totalMembers) {
                            if (values.contains(member.userId)) {
                                member.isSelected = true
                                member.isSelectLocked = true
                            }
                        }
                        // Only counts are compared: with 5 ids silenced among 5 members,
                        // select-all is checked and disabled, and the notice row is shown.
                        if (values.size == totalMembers.size) {
                            iv_check_all.setOnSelect(true)
                            iv_check_all.isEnabled = false
                            ll_all_enable.visibility = View.VISIBLE
                        }
                        // Setting the list again makes the adapter redraw the locked rows.
                        shieldAdapter.setList(totalMembers)
                    }
                }
            }
        })
    }

    // With 3 members selected the title reads "确定(3)"; at 0 it is hidden. Select-all is checked
    // only when every member is selected.
    fun rightObserverText() {
        common_title.setRightText("确定(${shieldAdapter.selectedList.size})")
        common_title.getRightTextView().visibility =
            if (shieldAdapter.selectedList.size > 0) View.VISIBLE else View.GONE
        iv_check_all.setOnSelect(totalMembers.filter { it.isSelected }.size == totalMembers.size)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {

        /**
         * The extra keys here must match the strings read in parseIntent.
         */
        fun launch(context: Context, chatGroupMemberBeanList: List<ChatGroupMemberBean>?, sessionId: String?) {
            val intent = Intent(context, GroupMemberShieldActivity::class.java)
            intent.putExtra("session_id", sessionId)
            intent.putParcelableArrayListExtra("total_members", chatGroupMemberBeanList as ArrayList<ChatGroupMemberBean>?)
            context.startActivity(intent)
        }
    }
}

/*
 * Lists the members of one chat group, identified by the sessionId extra, and keeps the title
 * showing the member count. Members come from GroupMembersViewModel as LiveData and are fed to
 * GroupMembersAdapter, and a search entry opens SearchGroupMemberActivity for the same session.
 * For teachers, the title bar's right text opens ContactListSelectActivity to add members, and a
 * successful result reloads the list.
 */
package com.xh.arespunc.chat.view

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.R
import com.xh.arespunc.chat.adapter.GroupMembersAdapter
import com.xh.arespunc.chat.viewmodel.GroupMembersViewModel
import com.xh.arespunc.contact.index.view.ContactListSelectActivity
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.base.BaseVmActivity
import com.xh.common.util.NumberUtil
import com.xh.common.widget.RegularTitleBar
import java.io.Serializable

class ChatGroupMembersActivity : BaseVmActivity<GroupMembersViewModel>() {

    val rv: RecyclerView by lazy {
        (findViewById<RecyclerView>(R.id.rv))
    }

    val adapter = GroupMembersAdapter()
    private val CODE_ADD = 101
    override fun initView() {
        super.initView()

        // 保存sessionId
        mViewModel?.sessionId = intent.getStringExtra("sessionId")
        mViewModel?.getMembers()
        initAdapter()
        // Observing after the request is made is fine, because LiveData hands its latest value to
        // an observer once that observer becomes active.
        mViewModel?.members?.observe(this, {

            // The title tracks the list size, so 12 members show as 群成员(12).
            findViewById<RegularTitleBar>(R.id.titleBar).getTitleText().text = "群成员(${it.size})"
            adapter?.setNewData(it)
        })
        findViewById<LinearLayout>(R.id.ll_search)?.setOnClickListener {
            // Passes the current sessionId on to the search screen.
            startActivity(Intent(this, SearchGroupMemberActivity::class.java).also {
                it.putExtra("sessionId", mViewModel?.sessionId)
            })
        }

        // Only teachers see the add button; for everyone else it is hidden.
        if (RoleManager.isTeacher()) {
            findViewById<RegularTitleBar>(R.id.titleBar)?.getRightText()?.let {
                (it)?.visibility = View.VISIBLE
                it.setOnClickListener {
                    val intent=Intent()
                    intent.putExtra("menuType", 2)
                    intent.putExtra("sessionId", mViewModel.sessionId)
                    intent.putExtra("groupChatType", NumberUtil.toInt(mViewModel.getGroupType()))
                    intent.putExtra("FROM_PAGE", "FROM_PAGE_EDIT_GROUP")
                    intent.setClass(it.context, ContactListSelectActivity::class.java)
                    intent.putExtra("updateType" , "updateAdd")
                    // The cast throws a ClassCastException if the returned list is not
                    // Serializable at runtime.
                    intent.putExtra("contactIds", mViewModel.getContactIdList() as Serializable)
                    startActivityForResult(intent, CODE_ADD)
                }
            }
        } else {
            findViewById<RegularTitleBar>(R.id.titleBar)?.getRightText()?.visibility = View.GONE
        }
    }

    private fun initAdapter() {

        rv?.layoutManager = LinearLayoutManager(this)
        rv?.adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code that comes back with RESULT_OK triggers a reload; CODE_ADD is not
        // checked.
        if (resultCode == RESULT_OK) {
            mViewModel?.getMembers()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_group_members
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_ffffff_1
    }

}

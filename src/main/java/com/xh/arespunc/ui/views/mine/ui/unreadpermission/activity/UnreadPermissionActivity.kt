/*
 * Read-permission entry screen with an inert presenter. It reuses NotePermissionViewModel for the
 * class list and shows only its single-class rows. When the sync fails, the rows stored locally
 * are shown instead. A class tap arrives as an event and opens UnreadPermissionDetailActivity with
 * the class name and id, unless the class has no students.
 */
package com.xh.arespunc.ui.views.mine.ui.unreadpermission.activity

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.arespunc.R
import com.xh.arespunc.databinding.ActivityUnreadBinding
import com.xh.arespunc.ui.views.mine.ui.notepermission.NotePermissionAdapter
import com.xh.arespunc.ui.views.mine.ui.notepermission.NotePermissionBean
import com.xh.arespunc.ui.views.mine.ui.notepermission.NotePermissionViewModel
import com.xh.common.base.BaseActivity
import com.xh.common.callback.Callback
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.base.XhBasePresenter

/**
 * 已读未读权限：班级列表，点击班级进入学生开关
 */
class UnreadPermissionActivity : BaseActivity<UnreadPermissionActivity.IUnreadView, UnreadPermissionActivity.DefaultPresenter>() {
    private val adapter = NotePermissionAdapter()

    override fun getLayoutResId(): Int = R.layout.activity_unread

    override fun getStatusBarColor(): Int = R.color.color_EEEEEE_2

    override fun initPresenter(): DefaultPresenter = DefaultPresenter()

    override fun initView() {
        super.initView()
        val binding = ActivityUnreadBinding.bind(findViewById(R.id.notepermission))
        binding.titleBar.setTitleText("已读权限")
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // The class list is the one the note permission keeps: synced by version into the database, then read.
        val classes = ViewModelProvider(this)[NotePermissionViewModel::class.java]
        classes.dataForAdapter.observe(this) { list ->
            adapter.addDataList(ArrayList(list.orEmpty().filter { it.itemType == NotePermissionAdapter.TYPE_SINGLE_CLASS }))
        }
        classes.getContactGroupList(object : Callback {
            override fun onNext() {}

            override fun onError(code: Int, msg: String?) {
                // Only the failure path reads the database here.
                classes.getDataFromDb()
            }
        })
    }

    override fun onMsgEvent(action: String?, obj: Any?) {
        super.onMsgEvent(action, obj)
        if (action == "SINGLE_CLASS_CLICK" && obj is NotePermissionBean) {
            // A null peopleNum counts as 0, so such a class shows the toast instead of opening.
            if ((obj.peopleNum ?: 0) > 0) {
                startActivity(Intent(this, UnreadPermissionDetailActivity::class.java)
                    .putExtra("name", obj.name)
                    .putExtra("GROUP_ID", obj.id))
            } else {
                ToastUtil.showToastMessage("无学生，暂不可操作")
            }
        }
    }

    /**
     * This empty view contract and presenter exist only to fill BaseActivity's type parameters;
     * the detail screen reuses them.
     */
    interface IUnreadView

    class DefaultPresenter : XhBasePresenter<IUnreadView>()
}

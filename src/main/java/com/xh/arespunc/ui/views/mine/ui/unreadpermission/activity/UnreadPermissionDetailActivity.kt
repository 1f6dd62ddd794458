/*
 * Read-permission switches for one class. load reads the class members from the local database on
 * the disk executor and asks the server which of them have the switch on. It then builds rows on
 * the main thread, where isShield true means the switch is off. Row taps and the all-students
 * switch call setPermission, which changes the beans only after the server accepts. showAll then
 * redraws the summary from the adapter's rows.
 */
package com.xh.arespunc.ui.views.mine.ui.unreadpermission.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.arespunc.R
import com.xh.arespunc.databinding.ActivityUnreadDetailBinding
import com.xh.arespunc.ui.global.AppExecutors
import com.xh.arespunc.ui.persistence.MineDatabase
import com.xh.arespunc.ui.views.mine.ui.notepermission.OnItemClickListener
import com.xh.arespunc.ui.views.mine.ui.notepermissiondetail.NotePermissionDetailAdapter
import com.xh.arespunc.ui.views.mine.ui.notepermissiondetail.NotePermissionStudentBean
import com.xh.arespunc.ui.views.mine.ui.unreadpermission.repository.UnreadPermissionRepository
import com.xh.common.base.BaseActivity
import com.xh.common.base.XHApplication
import com.xh.common.callback.Callback
import com.xh.common.constants.UserInfo
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.base.XhBasePresenter

/**
 * 一个班学生的已读权限开关；开启的学生 isShield = false
 */
class UnreadPermissionDetailActivity : BaseActivity<UnreadPermissionActivity.IUnreadView, UnreadPermissionActivity.DefaultPresenter>() {
    private lateinit var binding: ActivityUnreadDetailBinding
    private val adapter = NotePermissionDetailAdapter()

    override fun getLayoutResId(): Int = R.layout.activity_unread_detail

    override fun getStatusBarColor(): Int = R.color.color_ffffff_1

    override fun initPresenter() = UnreadPermissionActivity.DefaultPresenter()

    override fun initView() {
        super.initView()
        binding = ActivityUnreadDetailBinding.bind(findViewById(R.id.notepermission))
        binding.titleBar.setTitleText(intent.getStringExtra("name") ?: "")
        binding.allClass.txtAllClass.text = getString(R.string.mine_all_student)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(view: View, itemType: Int, position: Int) {
                val bean = adapter.mDataList[position]
                // Passing the current isShield as open flips the row: an off row asks to open, an
                // on row asks to close.
                setPermission(listOf(bean), bean.isShield)
            }
        })
        binding.allClass.checkbox.setOnClickListener {
            // If every row is off, everyone is opened; otherwise only the rows still on are
            // closed. Example: three rows with one on gives open false, so only that one row is
            // sent.
            val open = adapter.mDataList.all { it.isShield }
            setPermission(adapter.mDataList.filter { it.isShield == open }, open)
        }
        // A missing GROUP_ID reads as 0.
        load(intent.getLongExtra("GROUP_ID", 0))
    }

    private fun load(groupId: Long) {
        AppExecutors.mDiskIO.execute {
            // This block runs on the disk executor, which is why the adapter and views are touched
            // only inside mMainThread.execute.
            val students = MineDatabase.getInstance(XHApplication.mContext).groupMemberDao().getListByGroupId(groupId)
            UnreadPermissionRepository.getUnreadStudents(UserInfo.getUserId(), students.map { it.userId.toString() },
                object : UnreadPermissionRepository.IUnreadStudentsCallback {
                    override fun success(data: List<String>?) {
                        val open = data.orEmpty()
                        val list = ArrayList(students.map {
                            // A student counts as shielded unless the server listed their id among
                            // those switched on. A missing name gets placeholder text.
                            NotePermissionStudentBean(it.userId, it.name ?: "暂无", 1, !open.contains(it.userId.toString()))
                        })
                        AppExecutors.mMainThread.execute {
                            adapter.addDataList(list)
                            showAll()
                        }
                    }

                    override fun failed(code: Int, msg: String) {
                        // On failure no rows are added and the summary is not drawn.
                        ToastUtil.showToastMessage(msg)
                    }
                })
        }
    }

    private fun setPermission(beans: List<NotePermissionStudentBean>, open: Boolean) {
        UnreadPermissionRepository.setPermission(beans.map { it.id.toString() }, open, object : Callback {
            override fun onNext() {
                AppExecutors.mMainThread.execute {
                    // These beans are the same objects held in adapter.mDataList, so changing them
                    // after success and then notifying redraws the new states.
                    beans.forEach { it.isShield = !open }
                    adapter.notifyDataSetChanged()
                    showAll()
                }
            }

            override fun onError(code: Int, msg: String?) {
                AppExecutors.mMainThread.execute {
                    // The beans are left unchanged on error; the rows are redrawn from them.
                    adapter.notifyDataSetChanged()
                    ToastUtil.showToastMessage(msg)
                }
            }
        })
    }

    private fun showAll() {
        // The switch shows close_btn only when every row is off, which includes an empty list. The
        // count covers rows switched on: two on out of five gives 2.
        val allShield = adapter.mDataList.all { it.isShield }
        binding.allClass.checkbox.setBackgroundResource(if (allShield) R.drawable.close_btn else R.drawable.open_btn)
        binding.allClass.openNum.text = "${adapter.mDataList.count { !it.isShield }} 人开启"
    }
}

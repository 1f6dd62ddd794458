/*
 * Shows the members of one group with an OA permission switch for each student and one class-wide
 * switch. initView sets up the list, then initData reads the intent, builds the adapter and starts
 * getDataAsync. getDataAsync reads students and stored permissions from the local database on a
 * disk thread, then posts the rows and switch state to the main thread. Each switch calls
 * setOAPermission, which saves to the local database only after the network request succeeds, then
 * reports back on the main thread. A matching message event lets a teacher pull permissions from
 * the network into the database and reload the list.
 */
package com.xh.arespunc.ui.views.mine.ui

import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.arespunc.R
import com.xh.arespunc.ui.global.AppExecutors
import com.xh.arespunc.ui.persistence.MineDatabase
import com.xh.arespunc.ui.persistence.OAPermissionBean
import com.xh.arespunc.ui.repository.GetOAPermissionBean
import com.xh.arespunc.ui.repository.OAPermissionRepositoryCallback
import com.xh.arespunc.ui.repository.OnlineAnswerPermissionRepository
import com.xh.arespunc.ui.views.mine.ui.notepermission.OnItemClickListener
import com.xh.arespunc.ui.views.mine.ui.notepermissiondetail.NotePermissionDetailAdapter
import com.xh.arespunc.ui.views.mine.ui.notepermissiondetail.NotePermissionStudentBean
import com.xh.common.base.BaseActivity
import com.xh.common.base.XHApplication
import com.xh.common.http.DataCallback
import com.xh.common.util.ToastUtil
import com.xh.common.util.Util
import com.xh.common.widget.RecycleViewLineDecoration
import com.xh.common.widget.RegularTitleBar
import com.xh.xhcore.common.base.XhBasePresenter

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OAPermissionDetailActivity : BaseActivity<OAPermissionDetailActivity.IQAView, OAPermissionDetailActivity.DefaultPresenter>() {
    /**
     * Set from the "GROUP_ID" extra in initData (0 when absent) and read by getDataAsync when it
     * loads group members.
     */
    private var groupId: Long = 0L
    /**
     * Assigned in initData; getDataFromDbIml and initClassCheckBox read it, so initData must run
     * before any load or switch click.
     */
    lateinit var adapter: NotePermissionDetailAdapter

    override fun getLayoutResId(): Int = R.layout.activity_qa_permission_detail

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.txt_all_class).text = resources.getString(R.string.mine_all_student)
        // The layout manager and divider are set before initData attaches the adapter and starts
        // loading.
        initRecyclerView()
        initData()
    }

    /**
     * initialize the data of this activity
     */
    fun initData() {
        val name = intent?.getStringExtra("name") ?: ""
        groupId = intent.getLongExtra("GROUP_ID", 0)
        findViewById<RegularTitleBar>(R.id.titleBar).setTitleText(name)
        findViewById<TextView>(R.id.tip_reply_audit_permission).visibility = View.GONE

        adapter = NotePermissionDetailAdapter()
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(view: View, itemType: Int, position: Int) {
                val bean = adapter.mDataList[position]
                if (bean is NotePermissionStudentBean) {
                    // The current isShield is passed as isOpen, so a shielded student is opened
                    // and an open one is shielded.
                    setOAPermission(listOf(bean.id), bean.isShield, object : DataCallback<Unit>() {
                        override fun onSuccess(t: Unit?) {
                            // The local flag flips only after both network and database writes
                            // succeed. For example, with 3 students of whom 2 are shielded,
                            // shielding the third makes all() true and the class switch shows
                            // closed.
                            val shield = !bean.isShield
                            bean.isShield = shield
                            adapter.notifyItemChanged(position)
                            if (shield) {
                                val isAllShield = adapter.mDataList.all { it.isShield }
                                initClassCheckBox(isAllShield)
                            } else {
                                initClassCheckBox(false)
                            }

                        }

                        override fun onError(code: Int, msg: String?) {
                            super.onError(code, msg)
                            // Rebinds the row with its unchanged flag so the view matches the
                            // stored state again.
                            adapter.notifyItemChanged(position)
                            ToastUtil.showToastMessage("操作失败，请稍后重试！若多次操作不成功，请联系示例老师。")
                        }
                    })
                }
            }
        })
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        getDataAsync()
    }

    override fun initPresenter(): DefaultPresenter = DefaultPresenter()

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        val paddingColor = ContextCompat.getColor(this, R.color.list_view_divider)
        val itemDecoration = RecycleViewLineDecoration(paddingColor, 1)
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(itemDecoration)
    }

    fun getDataAsync() {
        // Database queries run on the disk executor, off the main thread.
        AppExecutors.mDiskIO.execute {
            getDataFromDbIml(groupId)
        }
    }

    private fun getDataFromDbIml(groupId: Long) {
        val list = ArrayList<NotePermissionStudentBean>()
        val context = XHApplication.mContext
        val studentList = MineDatabase.getInstance(context).groupMemberDao().getListByGroupId(groupId)
        val getIdList = studentList.map { it.userId }
        val oaList = MineDatabase.getInstance(context).oaPermissionDao().getOAPermissionByIdListAndCode(getIdList, "OA")
        // Permissions are keyed by userId converted to Int; a second row for the same key replaces
        // the first.
        val map = SparseArray<OAPermissionBean>()
        oaList.forEach {
            map.append(it.userId.toInt(), it)
        }
        var isAllShielded = false
        var shieldCount = 0
        studentList.forEach {
            // a student without a stored permission counts as shielded
            val ap = map.get(it.userId.toInt())
            // Status 1 means shielded. For example, with one student at status 0, one at status 1
            // and one with no row, two are shielded.
            val isShield = ap == null || ap.status == 1
            if (isShield) {
                shieldCount++
            }
            val name = it.name ?: "暂无"
            list.add(NotePermissionStudentBean(it.userId, name, 1, isShield))
        }
        // The adapter is changed only on the main thread; the switch update below is posted there
        // as well.
        AppExecutors.mMainThread.execute {
            adapter.addDataList(list)
        }
        // An empty group gives 0 >= 0, so the class switch shows all shielded.
        if (shieldCount >= studentList.size) {
            isAllShielded = true
        }
        initClassCheckBox(isAllShielded)
    }

    /**
     * Sets the class switch icon and a one-shot click listener that captures the isAllShield value
     * passed here.
     */
    fun initClassCheckBox(isAllShield: Boolean) {
        AppExecutors.mMainThread.execute {
            val checkbox = findViewById<ImageView>(R.id.checkbox)
            checkbox.setBackgroundResource(if (isAllShield) R.drawable.close_btn else R.drawable.open_btn)
            checkbox.setOnClickListener {
                if (Util.isFastClick()) {
                    return@setOnClickListener
                }
                // Removing the listener blocks repeated requests until getDataAsync or the error
                // path installs a new one.
                checkbox.setOnClickListener(null)
                checkbox.setBackgroundResource(if (isAllShield) R.drawable.open_btn_disabled else R.drawable.close_btn_disabled)
                val idList = arrayListOf<Long>()
                adapter.mDataList.forEach {
                    // If all students are shielded, this collects every student and opens them.
                    // Otherwise it collects only the open ones and shields them, giving one shared
                    // state.
                    if (it.isShield == isAllShield) {
                        idList.add(it.id)
                    }
                }
                setOAPermission(idList, isAllShield, object : DataCallback<Unit>() {
                    override fun onSuccess(t: Unit?) {
                        // Reloading from the database rebuilds the rows and calls
                        // initClassCheckBox again, which restores the listener.
                        getDataAsync()
                    }

                    override fun onError(msg: String?) {
                        // Restores the icon and the listener with the state unchanged.
                        initClassCheckBox(isAllShield)
                    }
                })
            }
        }
    }

    /**
     * The network call goes first, and only its success triggers the database write. isOpen true
     * stores status 0 and false stores status 1, matching how getDataFromDbIml reads status.
     */
    fun setOAPermission(idList: List<Long>, isOpen: Boolean, callback: DataCallback<Unit>) {
        OnlineAnswerPermissionRepository.setOaPermission(idList, isOpen, object : OAPermissionRepositoryCallback<String> {
            override fun success(t: String?) {
                
                // The single emitted value only starts the map step, which does the database write
                // on the io scheduler.
                val single = Flowable.just("")
                        .subscribeOn(Schedulers.io())
                        .map {// net success, and then operate the db
                            val context1 = XHApplication.mContext
                            MineDatabase.getInstance(context1).oaPermissionDao().insertReplaceOAPermissionList(
                                    idList.map {
                                        OAPermissionBean(it, if (isOpen) 0 else 1, "OA", 0L)
                                    }
                            )
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                // The success and error callbacks both run on the main thread because of
                // observeOn.
                single.subscribe({
                    callback.onSuccess(null)
                }, {
                    Log.e("shieldStudentIml", "unable to get uername")
                    callback.onError("操作失败")
                })
            }

            override fun failed(code: Int, msg: String) {
                // Shows the server message, then forwards the code and message to the caller's
                // callback.
                ToastUtil.showToastMessage(msg)
                callback.onError(code, msg)
            }
        })

    }

    override fun getStatusBarColor(): Int = R.color.color_ffffff_1

    /**
     * An empty view interface and presenter that fill the generic parameters of BaseActivity.
     */
    interface IQAView
    class DefaultPresenter : XhBasePresenter<IQAView>() {

    }

    override fun onMsgEvent(msgCode: String?, obj: Any?) {
        super.onMsgEvent(msgCode, obj)
        when (msgCode) {
            "REQUEST_GET_NOTE_SHIELD_FOR_PERMISSION_DETAIL" -> {
                // Only teachers refresh. On success the network data has been stored in the
                // database, so getDataAsync reloads from there.
                if (XHApplication.getXHApplication().isTeacher()) {
                    OnlineAnswerPermissionRepository.getOAPermissionListFromNetIntoDB(object : OAPermissionRepositoryCallback<GetOAPermissionBean> {
                        override fun success(t: GetOAPermissionBean?) {
                            getDataAsync()
                        }

                        // A failed refresh is ignored and the current list stays on screen.
                        override fun failed(code: Int, msg: String) {
                        }
                    })
                }
            }
        }
    }
}

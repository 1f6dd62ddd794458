/*
 * Builds a per-class permission list. It first syncs contact groups from the network into the
 * local database, then reads the stored groups and creates one NotePermissionBean per group with
 * its member count. For type 4 it also asks QuizPermissionRepository about every group's students
 * at the same time and counts those with status 1. The finished list goes to NotePermissionAdapter
 * on the main thread. Later PermissionCountRefreshEvent posts update one row's count, and a row
 * click opens a detail screen chosen by type, which initView must read before the view and data
 * setup run.
 */
package com.xh.arespunc.ui.views.mine.ui

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.arespunc.R
import com.xh.arespunc.bean.event.PermissionCountRefreshEvent
import com.xh.arespunc.quiz.data.model.QuizStudentPermissionDetailModel
import com.xh.arespunc.quiz.data.model.QuizStudentPermissionModel
import com.xh.arespunc.quiz.data.repository.QuizPermissionRepository
import com.xh.arespunc.quiz.ui.activity.QuizPermissionDetailActivity
import com.xh.arespunc.ui.global.AppExecutors
import com.xh.arespunc.ui.persistence.MineDatabase
import com.xh.arespunc.ui.repository.ContactGroupRepository
import com.xh.arespunc.ui.repository.GetContactGroupNetResponseBean
import com.xh.arespunc.ui.repository.ShieldNoteRepositoryCallback
import com.xh.arespunc.ui.views.mine.ui.notepermission.NotePermissionAdapter
import com.xh.arespunc.ui.views.mine.ui.notepermission.NotePermissionBean
import com.xh.common.base.BaseActivity
import com.xh.common.base.XHApplication
import com.xh.common.util.ToastUtil
import com.xh.common.widget.RecycleViewLineDecoration
import com.xh.common.widget.RegularTitleBar
import com.xh.xhcore.common.base.XhBasePresenter
import com.xh.xhcore.common.http.strategy.LogUtils

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAPermissionActivity : BaseActivity<OAPermissionActivity.IQAView,
        OAPermissionActivity.DefaultPresenter>(){
    private lateinit var notePermissionAdapter: NotePermissionAdapter
    /**
     * Coroutines launched by getDataFromDbIml run here, with the dispatcher given at each launch.
     */
    val coroutineScope: CoroutineScope = CoroutineScope(EmptyCoroutineContext)
    /**
     * 1 提问 2 回复 3 提问拍照 4回复审核
     */
    private var type  = 0
    override fun initPresenter(): DefaultPresenter = DefaultPresenter()

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        // A missing extra or a null intent leaves type at 0, which selects the default title and
        // OAPermissionDetailActivity.
        type = intent?.getIntExtra("type",0)?: 0
        initRecyclerView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: Any) {
        // Events of any other type are ignored.
        when(event) {
            is PermissionCountRefreshEvent -> {
               // Rows are matched by group id; if the list has not loaded yet or no row matches,
               // the event is dropped.
               val matchedItem = notePermissionAdapter.mDataList.firstOrNull {
                    it.id == event.groupId
                }
                if (matchedItem!=null) {
                    matchedItem.innerOpenNum = event.count
                    notePermissionAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    fun initRecyclerView() {
        // The audit tip is visible only for type 4.
        findViewById<TextView>(R.id.tip_reply_audit_permission).visibility = if(type == 4) View.VISIBLE else View.GONE
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        val mNoteDividerColor = ContextCompat.getColor(this, R.color.list_view_divider)
        recyclerView.addItemDecoration(
            RecycleViewLineDecoration(
                mNoteDividerColor,
                1,
                true
            )
        )
    }

    fun initData() {
        findViewById<RegularTitleBar>(R.id.titleBar).let {
            // Any type outside 1 to 4, including the default 0, gets the last title.
            it.setTitleText(when(type) {
                1-> "提问权限"
                2-> "回复权限"
                3-> "提问拍照权限"
                4-> "回复审核权限"
                else-> "语音答疑权限"
            })
        }

        // The adapter starts empty; getDataFromDbIml fills it on the main thread once groups are
        // read.
        notePermissionAdapter = NotePermissionAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).adapter = notePermissionAdapter
        getContactGroupList()
    }

    fun getContactGroupList() {
        // The request runs on the network executor. Each changed group is stamped with t.version
        // below, so the max time read here follows the last version written.
        AppExecutors.mNetworkIO.execute {
            ContactGroupRepository.getContactGroups(
                MineDatabase.getInstance(XHApplication.mContext).groupDao().getMaxTime(),
                object : ShieldNoteRepositoryCallback<GetContactGroupNetResponseBean> {
                    override fun success(t: GetContactGroupNetResponseBean?) {

                        // Database writes go to the disk executor. getDataFromDbIml runs even when
                        // t is null, so cached groups still load.
                        AppExecutors.mDiskIO.execute {
                            if (t != null) {
                                val memberDao =
                                    MineDatabase.getInstance(XHApplication.mContext)
                                        .groupMemberDao()
                                val groupDao =
                                    MineDatabase.getInstance(XHApplication.mContext).groupDao()
                                // Each member gets its group id before insert, so getListByGroupId
                                // in getDataFromDbIml can find it.
                                for (ccb in t.changes) {
                                    ccb.time = t.version
                                    if (ccb.members != null) {
                                        for (mcb in ccb.members!!) {
                                            mcb.groupId = ccb.id
                                        }
                                        if (ccb.members!!.isNotEmpty()) {
                                            memberDao.insertOrReplaceNoteGroupMemberBeanList(
                                                ccb.members!!
                                            )
                                        }
                                    }
                                }
                                // An empty change list writes nothing, and the existing rows stay.
                                if (t.changes.size > 0) {
                                    groupDao.insertOrReplaceNoteGroupBeanList(t.changes)
                                }
                            }
                            getDataFromDbIml()
                        }
                    }

                    // On failure only a toast is shown; getDataFromDbIml is not called, so the
                    // list stays empty.
                    override fun failed(code: Int, msg: String) {
                        ToastUtil.showToastMessage(msg)
                    }
                }
            )
        }
    }

    private fun getDataFromDbIml() {
        val beanList = ArrayList<NotePermissionBean>()
        val cxt = XHApplication.mContext
        // This query runs on the calling thread, the disk executor, before the coroutine starts.
        val list = MineDatabase.getInstance(cxt).groupDao().getGroupByType(1,5)
        // Filled only for type 4 and only for groups that have students; each detail model starts
        // with status 0.
        val needCheckPermissionMap = HashMap<Long, List<QuizStudentPermissionDetailModel>>()

        coroutineScope.launch(Dispatchers.IO) {
            list.forEach {  group ->
                val students = MineDatabase.getInstance(cxt).groupMemberDao().getListByGroupId(group.id)
                val count = students.size
                if (type == 4 && students.isNotEmpty()) {
                    needCheckPermissionMap[group.id] = students.map {
                        QuizStudentPermissionDetailModel(0,it.userId,it.name?:"")
                    }
                }
                beanList.add(
                    NotePermissionBean(group.id, group.name, 2, false, count, group.grade, group.enrollYear)
                )
            }
                // One async request is started per group before any is awaited, so the requests
                // overlap. Each one inherits Dispatchers.IO from the launch.
                if (type == 4) {
                    val checkPermissionListData = arrayListOf<Pair<Long,Deferred<List<QuizStudentPermissionModel>?>>>()
                    needCheckPermissionMap.forEach {
                        val data = it.value
                        val task = async {
                            QuizPermissionRepository.getStudentConfig(data.map { it.studentId },type)
                        }
                        checkPermissionListData.add(it.key to task)
                    }

                    // Results are awaited in insertion order. An exception, including one from
                    // first() finding no match, is caught, leaves that group's innerOpenNum unset
                    // and lets the other groups continue.
                    checkPermissionListData.forEach {
                        try {
                            val result = it.second.await()
                            val matchedItem = beanList.first {  it2 ->
                                it2.id == it.first
                            }
                            // Example: statuses [1, 0, 1] give innerOpenNum 2, and a null result
                            // gives 0.
                            matchedItem.innerOpenNum = result?.count { it.status == 1 }?: 0
                            LogUtils.w("permission","num = ${matchedItem.innerOpenNum}")
                            // Copies each returned status onto the detail model with the same
                            // studentId in that group's list.
                            result?.forEach { it1 ->
                                val childMatchItem = needCheckPermissionMap[it.first]!!.first { it2->
                                    it2.studentId == it1.studentId
                                }
                                childMatchItem.status = it1.status
                            }
                        }catch (e:Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            // The adapter is only touched on the main thread; for types other than 4 this runs
            // right after the groups are read.
            withContext(Dispatchers.Main) {
                LogUtils.w("permission","addData")
                notePermissionAdapter.addDataList(beanList)
            }
        }
    }

    override fun onMsgEvent(action: String?, obj: Any?) {
        super.onMsgEvent(action, obj)
        when (action) {
            "SINGLE_CLASS_CLICK" -> if (obj is NotePermissionBean) {
                // A null peopleNum counts as 0, so groups without students only show a toast.
                if ((obj.peopleNum ?: 0) > 0) {
                    // Only type 0 opens OAPermissionDetailActivity; every other type opens the
                    // quiz detail screen with the same name, GROUP_ID and type extras.
                    val  intent = if (type == 0) Intent(this, OAPermissionDetailActivity::class.java)
                    else Intent(this, QuizPermissionDetailActivity::class.java)
                    intent.putExtra("name", obj.name)
                    intent.putExtra("GROUP_ID", obj.id)
                    intent.putExtra("type",type)
                    startActivity(intent)
                } else {
                    ToastUtil.showToastMessage("无学生，暂不可操作")
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_qa
    }

    /**
     * 更改状态栏颜色
     */
    override fun getStatusBarColor(): Int {
        return R.color.color_EEEEEE_2
    }
    /**
     * Marker view interface; it declares no methods.
     */
    interface IQAView

    /**
     * Presenter with no behavior of its own, created by initPresenter.
     */
    class DefaultPresenter: XhBasePresenter<IQAView>()
}

/*
 * Shows one group's students with a permission switch each. initData reads the intent extras and
 * starts a member lookup in the local database on the disk executor. Each member is seeded with a
 * default status, and the rows are handed to the main thread. The repository is then asked for the
 * real statuses. Row clicks and the select-all checkbox send changes through the repository, and
 * every result goes through processModel. That method merges statuses into configs, refreshes the
 * list, recomputes the checkbox and open count, and posts a PermissionCountRefreshEvent.
 */
package com.xh.arespunc.quiz.ui.activity

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.bean.event.PermissionCountRefreshEvent
import com.xh.arespunc.quiz.data.model.QuizStudentPermissionDetailModel
import com.xh.arespunc.quiz.data.model.QuizStudentPermissionModel
import com.xh.arespunc.quiz.data.repository.QuizPermissionRepository
import com.xh.arespunc.quiz.ui.adapter.QuizPermissionAdapter
import com.xh.arespunc.quiz.ui.adapter.RecyclerViewItemClickListener
import com.xh.arespunc.ui.global.AppExecutors
import com.xh.arespunc.ui.persistence.MineDatabase
import com.xh.common.base.BaseActivity
import com.xh.common.base.XHApplication
import com.xh.common.widget.RecycleViewLineDecoration
import com.xh.xhcore.common.base.XhBasePresenter

import kotlinx.android.synthetic.main.activity_qa_permission_detail.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class QuizPermissionDetailActivity :
    BaseActivity<QuizPermissionDetailActivity.IQAView, QuizPermissionDetailActivity.DefaultPresenter>() {
    /**
     * Comes from the "GROUP_ID" extra and defaults to 0. It selects the members queried from the
     * database and is sent with every count event.
     */
    private var groupId = 0L
    /**
     * Sent to the repository on every fetch and change. A value of 4 shows the tip and count views
     * and seeds members as status 0 rather than 1.
     */
    private var type = 0
    /**
     * Runs on the Main dispatcher, so code launched here can call processModel, which touches
     * views directly.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main)

    override fun initPresenter(): DefaultPresenter {
        return DefaultPresenter()
    }

    interface IQAView

    class DefaultPresenter : XhBasePresenter<IQAView>()

    override fun getLayoutResId(): Int {
        return R.layout.activity_qa_permission_detail
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_white
    }

    private lateinit var adapter: QuizPermissionAdapter
    /**
     * Holds every loaded member id. The select-all checkbox applies its change to all of them at
     * once.
     */
    private val allStudentIds = arrayListOf<Long>()
    /**
     * The adapter is built on this same list instance. Rows must therefore be changed in place,
     * followed by notifyDataSetChanged; replacing the list would leave the adapter showing stale
     * rows.
     */
    val configs = arrayListOf<QuizStudentPermissionDetailModel>()
    fun initData() {
        val className = intent?.getStringExtra("name") ?: ""
        type = intent?.getIntExtra("type", 0) ?: 0
        groupId = intent.getLongExtra("GROUP_ID", 0L)
        titleBar.setTitleText(className)
        // The status is still counted and posted for other types; only these two views are hidden.
        if (type == 4) {
            tip_reply_audit_permission.visibility = View.VISIBLE
            open_num.visibility = View.VISIBLE
        } else {
            tip_reply_audit_permission.visibility = View.GONE
            open_num.visibility = View.GONE
        }
        getDataAsync()
    }

    override fun initView() {
        super.initView()
        txt_all_class.text = resources.getString(R.string.mine_all_student)
        // Must run before initData, because the main-thread step after the database read uses the
        // lateinit adapter.
        initRecyclerView()
        initData()
        checkbox.setOnClickListener {
            // A selected checkbox means every student is open, so a click requests the opposite
            // for all ids. For example, three students all at status 1 give isOpen false, which
            // closes all three.
            changeStudentConfig(!it.isSelected, allStudentIds)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }

    private fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recycler_view.layoutManager = linearLayoutManager
        adapter = QuizPermissionAdapter(configs)
        recycler_view.adapter = adapter
        val color = ContextCompat.getColor(this, R.color.color_E5E5E5)
        val itemOffsetDecoration = RecycleViewLineDecoration(color, 1)
        recycler_view.addItemDecoration(itemOffsetDecoration)
        adapter.itemClickListener = (object : RecyclerViewItemClickListener {
            override fun onClick(view: View, position: Int, type: Int) {
                // Only click type 1 toggles a row. Status 0 sends an open request, and any other
                // status sends a close request.
                if (type == 1) {
                    val studentPermissionConfigEntity = configs[position]
                    val isOpen = studentPermissionConfigEntity.status == 0
                    changeStudentConfig(
                        isOpen,
                        listOf(studentPermissionConfigEntity.studentId)
                    )
                }
            }
        })
    }


    private fun getDataAsync() {
        // The database is read off the main thread. The results come back through the main-thread
        // hop in getDataFromDbIml.
        AppExecutors.mDiskIO.execute { getDataFromDbIml(groupId) }
    }

    /**
     * Runs on the disk executor. Rows are collected into local lists here and copied into the
     * shared lists on the main thread after the hop below, so the network call sees the full id list.
     */
    private fun getDataFromDbIml(groupId: Long) {
        val mineDatabase = MineDatabase.getInstance(XHApplication.mContext)
        val ids = arrayListOf<Long>()
        val models = arrayListOf<QuizStudentPermissionDetailModel>()
        // A null list and null rows are skipped. Each member starts at status 0 for type 4 and 1
        // otherwise, until a server result replaces it.
        mineDatabase.groupMemberDao().getListByGroupId(groupId).orEmpty().filterNotNull().forEach {
            ids.add(it.userId)
            models.add(
                QuizStudentPermissionDetailModel(
                    if (type == 4) 0 else 1,
                    it.userId,
                    it.name ?: ""
                )
            )
        }
        AppExecutors.mMainThread.execute {
            allStudentIds.addAll(ids)
            configs.addAll(models)
            adapter.notifyDataSetChanged()
            getDataFromNet(allStudentIds, type)
        }
    }

    private fun getDataFromNet(ids: MutableList<Long>, type: Int) {
        coroutineScope.launch {
            val studentConfig = QuizPermissionRepository.getStudentConfig(ids, type)
            // On a null result the seeded statuses remain, and the checkbox and count are not
            // computed.
            if (studentConfig != null) {
                processModel(studentConfig)
            }
        }
    }

    private fun changeStudentConfig(isOpen: Boolean, ids: List<Long>) {
        // The returned LiveData is observed with this activity as lifecycle owner. Each emission
        // is merged through processModel.
        QuizPermissionRepository.setStudentPermission(isOpen, type, ids)
            .observe(this) {
                processModel(it)
            }
    }

    /**
     * Entries are matched to rows by studentId, and ids with no row are ignored. For example, rows
     * [A:1, B:0, C:1] with the response [B:1] become all 1, the checkbox is selected and the count
     * is 3. A null or empty input skips the merge but still recomputes everything. An empty
     * configs list gives a selected checkbox and a count of 0.
     */
    fun processModel(studentConfig: List<QuizStudentPermissionModel>?) {
        if (!studentConfig.isNullOrEmpty()) {
            for (studentPermissionConfigEntity in studentConfig) {
                val configEntity =
                    configs.firstOrNull {
                        it.studentId == studentPermissionConfigEntity.studentId
                    }
                configEntity?.status = studentPermissionConfigEntity.status
            }
        }
        checkbox.isSelected =
            configs.all { it.status == 1 }
        adapter.notifyDataSetChanged()
        val allCount = configs.count {
            it.status == 1
        }
        showOpenMemberCount(allCount)
        EventBus.getDefault().post(PermissionCountRefreshEvent(groupId, allCount))
    }

    private fun showOpenMemberCount(allCount: Int) {
        // Fills the permission_open_count format string with the number of rows at status 1.
        open_num.text = String.format(getString(R.string.permission_open_count), allCount)
    }


}

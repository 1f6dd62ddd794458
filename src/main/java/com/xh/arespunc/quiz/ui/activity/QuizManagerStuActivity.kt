/*
 * Runs a screen for managing quiz student groups: a group list (indexAdapter), the students of the
 * selected group (listAdapter), and on/off switches for camera, question and reply, set per
 * student, for a selection, or for the whole class. Control starts with requestManagerState, whose
 * LiveData result goes to managerState(); in whole-class mode that sets the class-wide switches,
 * otherwise requestTeamList picks a group and requestTeamStudentList fills the student list.
 * selectTeamId and selectStudentList are shared by every handler. Each change goes through a
 * QuizManagerStuRepository callback and updates the local models and views only on success. A
 * RefreshStuManagerEvent sets a flag that onResume uses to reload.
 */
package com.xh.arespunc.quiz.ui.activity

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.xh.arespunc.R
import com.xh.arespunc.picker.data.model.QuizAddStudentRequest
import com.xh.arespunc.quiz.data.model.IndexBean
import com.xh.arespunc.quiz.data.model.ManagerState
import com.xh.arespunc.quiz.data.model.ManagerStudent
import com.xh.arespunc.quiz.data.model.RefreshStuManagerEvent
import com.xh.arespunc.quiz.data.model.deepCopy
import com.xh.arespunc.quiz.data.repository.QuizManagerStuRepository
import com.xh.arespunc.quiz.lowcode.SelectDialogX
import com.xh.arespunc.quiz.ui.adapter.OnChildItemViewClickListener
import com.xh.arespunc.quiz.ui.adapter.QuizManagerStuIndexAdapter
import com.xh.arespunc.quiz.ui.adapter.QuizManagerStuListAdapter
import com.xh.arespunc.quiz.ui.view.DeleteRenamePopupWindow
import com.xh.arespunc.quiz.ui.view.OnChildViewClickListener
import com.xh.arespunc.quiz.ui.view.QuizManagerStudentDialog
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.quiz.viewmodel.QuizManagerStuViewModel
import com.xh.arespunc.router.RouteUtil
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.common.dialog.TwoButtonHintDialog
import com.xh.common.http.DataCallback
import com.xh.common.util.ToastUtil
import com.xh.common.widget.SearchEditText
import kotlinx.android.synthetic.main.quiz_activity_manager_stu.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * EventBus registration happens at the end of initView and is undone in onDestroy, so events reach
 * oRefreshStuManagerEvent only between those two calls.
 */
class QuizManagerStuActivity : CompactMvpActivity() {
    private val indexAdapter by lazy { QuizManagerStuIndexAdapter() }
    private val listAdapter by lazy { QuizManagerStuListAdapter() }
    internal val viewModel by lazy { QuizManagerStuViewModel() }
    /**
     * -1L means no group is selected; search and adding students check for it. It is set by a
     * group click or by requestTeamList, and is sent with every member request.
     */
    private var selectTeamId = -1L
    /**
     * Set by oRefreshStuManagerEvent and cleared in onResume once the reload has started.
     */
    private var needRefreshPage = false
    private var isSelectAllStudent = false
    /**
     * Holds the same ManagerStudent objects as listAdapter.data, so requestFeatureMember's success
     * path changes the visible rows in place.
     */
    var selectStudentList = mutableListOf<ManagerStudent>()
    override fun initView() {
        super.initView()
        // Stays disabled until requestTeamList gets back a non-empty group list.
        tvAddStudent.isEnabled = false
        initListener()
        initData()
        EventBus.getDefault().register(this)
        adaptP615c()
    }

    /**
     * Sets the select-all box's left margin and three spacer widths from dimension resources;
     * getDimension gives float pixels, which toInt truncates.
     */
    private fun adaptP615c() {
        (cbAllStudent.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = resources.getDimension(R.dimen.dp_24).toInt()
            // Assigning layoutParams back makes the view request a new layout; changing the margin
            // field alone would not.
            cbAllStudent.layoutParams = this
        }
        arrayListOf(space1, space2, space3).forEach {
            it.layoutParams = it.layoutParams.apply { width = resources.getDimension(R.dimen.dp_16).toInt() }
        }
    }

    private fun initListener() {
        // A search needs a selected group and a non-blank keyword; otherwise a toast is shown and
        // no request is sent.
        searchEditText.setOnSearchClickListener(object : SearchEditText.OnSearchClickListener {
            override fun onSearchClick(view: View, keyword: String?) {
                if (selectTeamId == -1L) {
                    showToastMessage("请添加分组")
                    return
                }
                if (keyword.isNullOrBlank()) {
                    showToastMessage("请输入搜索内容")
                    return
                }
                requestSearchList(keyword)
            }

            // Closing the search reloads the whole group; requestTeamStudentList keeps checked any
            // row whose id is in selectStudentList.
            override fun onCloseClick(view: View) {
                requestTeamStudentList()
            }
        })

        tvAddIndex.onClick {
            // A null initial name opens the dialog empty, for a new group; the dialog is closed
            // before the add request starts.
            SelectDialogX.createIndexDialog(this@QuizManagerStuActivity, null) { dialog, input ->
                dialog.dismiss()
                requestAddTeam(input)
            }.show()
        }

        tvAddStudent.onClick {
            if (selectTeamId == -1L) {
                showToastMessage("请添加分组")
            } else {
                // The add-students screen receives the current group id in a QuizAddStudentRequest
                // under the "request" key.
                RouteUtil.startActivity("/app/quizTeacherAddStudents",
                    "request", QuizAddStudentRequest(selectTeamId))
            }
        }

        iv_back.setOnClickListener {
            finish()
        }

        // updateCheckedChange with ACTION_STUDENT sets selectStudentList to all rows or to none;
        // the three feature boxes are then recomputed from that selection.
        cbAllStudent.setOnClickListener {
            isSelectAllStudent = (it as CheckBox).isChecked
            updateCheckedChange(ACTION_STUDENT, it)
            updateCheckBoxSelectedState()
        }

        // When a click listener runs, the box has already toggled, so isChecked is the state the
        // user wants; setting it to its negation undoes the click.
        cbCamera.setOnClickListener {
            it as CheckBox
            if (it.isChecked) {
                if (selectStudentList.isEmpty()) {
                    it.isChecked = !it.isChecked
                    showToastMessage("请选择学生")
                    return@setOnClickListener
                }
                // Turning the camera on runs the server check first; turning it off goes straight
                // to the batch update below.
                QuizManagerStuRepository.checkQuestionOn(ACTION_CAMERA, getSelectStudentIds(), CameraCheckCallback(this, it))
            } else {
                // Turning the feature off sends the request for the whole selection and then
                // reloads the student list.
                updateCheckedChange(ACTION_CAMERA, it)
            }
        }

        cbQuiz.setOnClickListener {
            it as CheckBox
            if (it.isChecked) {
                if (selectStudentList.isEmpty()) {
                    it.isChecked = !it.isChecked
                    showToastMessage("请选择学生")
                    return@setOnClickListener
                }
                // Same flow as the camera box.
                QuizManagerStuRepository.checkQuestionOn(ACTION_QUESTION, getSelectStudentIds(), QuestionCheckCallback(this, it))
            } else {
                updateCheckedChange(ACTION_QUESTION, it)
            }
        }

        // Reply has no server check; both directions go to updateCheckedChange, which itself
        // undoes the click and shows a toast when nothing is selected.
        cbReply.setOnClickListener {
            it as CheckBox
            updateCheckedChange(ACTION_REPLY, it)
        }

        // showMoveIndexDialog(null) moves the whole selection.
        tvMoveIndex.onClick {
            if (selectStudentList.isEmpty()) {
                showToastMessage("请选择要转移的学生")
                return@onClick
            }
            showMoveIndexDialog(null)
        }

        // A null bean makes deleteStudent use the whole selection.
        tvDelete.onClick {
            if (selectStudentList.isEmpty()) {
                showToastMessage("请选择要删除的学生")
                return@onClick
            }
            deleteStudent(null)
        }

        // The whole-class question control stores its state in isSelected, set by
        // setWholeSubStates. Turning it off asks for confirmation first, because it also closes
        // the camera and answer switches; turning it on sends the request at once.
        cb_whole_ask.setOnClickListener {
            if (it.isSelected) {
                val hint = TwoButtonHintDialog()
                hint.title = "“提问”关闭后全体学生\n即关闭学生答疑"
                hint.cancel = "取消"
                hint.confirm = "关闭答疑"
                hint.confirmColor = ContextCompat.getColor(this@QuizManagerStuActivity, R.color.red)
                hint.successCallBack = { setQuestionStatus(false) }
                hint.show(supportFragmentManager)
            } else {
                setQuestionStatus(true)
            }
        }

        // isPressed is true only during a touch, so isChecked changes made in code (for example by
        // setWholeSubStates) fire this listener without sending a request.
        cb_whole_camera.setOnCheckedChangeListener { _, isChecked ->
            if (cb_whole_camera.isPressed) {
                showProgressDialog("")
                viewModel.setManagerState(ManagerState(photoOn = isChecked), object : DataCallback<String>() {
                    override fun onSuccess(t: String) {
                        // The cached state is changed in place without setValue, so observers are
                        // not called and the screen is not rebuilt.
                        viewModel.managerState.value?.photoOn = isChecked
                        hideProgressDialog()
                    }

                    override fun onError(msg: String) {
                        super.onError(msg)
                        hideProgressDialog()
                    }
                })
            }
        }

        cb_whole_answer.setOnCheckedChangeListener { _, isChecked ->
            if (cb_whole_answer.isPressed) {
                showProgressDialog("")
                viewModel.setManagerState(ManagerState(replyOn = isChecked), object : DataCallback<String>() {
                    override fun onSuccess(t: String) {
                        viewModel.managerState.value?.replyOn = isChecked
                        hideProgressDialog()
                    }

                    override fun onError(msg: String) {
                        super.onError(msg)
                        hideProgressDialog()
                    }
                })
            }
        }

        // Safe calls let these handlers run when the layout lacks these views.
        tv_add_student?.setOnClickListener {
            if (selectTeamId == -1L) {
                showToastMessage("请添加分组")
            } else {
                RouteUtil.startActivity("/app/quizTeacherAddStudents",
                    "request", QuizAddStudentRequest(selectTeamId))
            }
        }
        // Batch mode is entered here and left by both the complete and the cancel button.
        tv_batch_setting?.setOnClickListener {
            batchSetting(true)
        }

        tv_complete?.setOnClickListener {
            batchSetting(false)
        }

        tv_cancel?.setOnClickListener {
            batchSetting(false)
        }
    }

    /**
     * Only questionOn is sent. On success the cached state is updated and setWholeSubStates runs
     * again, so the camera and answer switches become enabled or disabled together with questions.
     */
    internal fun setQuestionStatus(questionOn: Boolean) {
        showProgressDialog("")
        viewModel.setManagerState(ManagerState(questionOn = questionOn), object : DataCallback<String>() {
            override fun onSuccess(t: String) {
                viewModel.managerState.value?.questionOn = questionOn
                setWholeSubStates(viewModel.managerState.value)
                hideProgressDialog()
            }

            override fun onError(msg: String) {
                super.onError(msg)
                ToastUtil.showToastMessage((if (questionOn) "打开" else "关闭") + "提问失败！msg:$msg")
                Log.d("xhhyj", (if (!questionOn) "关闭" else "打开") + "提问失败！msg:$msg")
                hideProgressDialog()
            }
        })
    }

    /**
     * true shows the complete/cancel buttons, the bottom bar and the row checkboxes, and turns off
     * the mode switch, search and group controls; false reverses this. Both clear the selection,
     * every row's check and all four bottom boxes.
     */
    private fun batchSetting(boolean: Boolean) {
        tv_batch_setting?.visibility = if (boolean) View.GONE else View.VISIBLE
        tv_add_student?.visibility = if (boolean) View.GONE else View.VISIBLE
        tv_complete?.visibility = if (boolean) View.VISIBLE else View.GONE
        tv_cancel?.visibility = if (boolean) View.VISIBLE else View.GONE
        ll_bottom?.visibility = if (boolean) View.VISIBLE else View.GONE
        // Takes effect when notifyDataSetChanged below rebinds the rows.
        listAdapter.showCheckBox = boolean
        selectStudentList.clear()
        tv_count?.text = "已选" + selectStudentList.size + "条"
        for (data in listAdapter.data) {
            data.isChecked = false
        }
        cbAllStudent.isChecked = false
        cbCamera.isChecked = false
        cbReply.isChecked = false
        cbQuiz.isChecked = false
        listAdapter.notifyDataSetChanged()
        tv_switch?.isEnabled = !boolean
        layout?.isEnabled = !boolean
        ll_search?.isEnabled = !boolean
        ll_add_index?.isEnabled = !boolean
        tvAddIndex?.isEnabled = !boolean
        searchEditText.isEnabled = !boolean
        indexAdapter.set = boolean
        indexAdapter.notifyDataSetChanged()
        // While curSet is true, group clicks in initData are ignored, so the group cannot change
        // during batch mode.
        curSet = boolean
    }

    private var curSet = false

    private fun initData() {
        rvIndex.adapter = indexAdapter.apply {
            setChildItemClickListener(object : OnChildItemViewClickListener {
                override fun onChildClick(view: View, position: Int, type: Int) {
                    // Group clicks are ignored during batch mode.
                    if (curSet) {
                        return
                    }
                    val item = getItem(position)
                    // Type 1 switches to the clicked group; type 2 opens the delete/rename popup
                    // for it.
                    when (type) {
                        1 -> {
                            // Clicking the group already selected does nothing, so its list and
                            // selection stay as they are.
                            if (item.id == selectTeamId) return
                            selectTeamId = item.id
                            // Only one group is marked: every group is cleared, the clicked one is
                            // marked, and all rows are rebound.
                            for (data in data) {
                                data.isChecked = false
                            }
                            item.isChecked = true
                            notifyItemRangeChanged(0, data.size)
                            // The selection belonged to the old group, so it is cleared, and the
                            // search is reset so that the new group's full list loads.
                            selectStudentList.clear()
                            cbAllStudent.isChecked = false
                            tv_count?.text = "已选" + selectStudentList.size + "条"
                            updateCheckBoxSelectedState()
                            searchEditText.resetSearch()
                            requestTeamStudentList()
                        }

                        2 -> {
                            showPopupWindow(item, view, position)
                        }
                    }
                }
            })
        }
        rvStudent.adapter = listAdapter.apply {
            setChildItemClickListener(object : OnChildItemViewClickListener {
                override fun onChildClick(view: View, position: Int, type: Int) {
                    // This local data is the clicked row's student and hides the adapter's list of
                    // the same name.
                    val data = data[position]
                    when (type) {
                        // Passing the row's student as bean limits the request to that one
                        // student; on success the bottom boxes are recomputed from the selection.
                        QuizManagerStuListAdapter.ACTION_STUDENT -> {
                            requestFeatureMember(ACTION_STUDENT, view as CheckBox, data) {
                                updateCheckBoxSelectedState()
                            }
                        }

                        QuizManagerStuListAdapter.ACTION_CAMERA -> {
                            requestFeatureMember(ACTION_CAMERA, view as CheckBox, data) {
                                updateCheckBoxSelectedState()
                            }
                        }

                        QuizManagerStuListAdapter.ACTION_QUESTION -> {
                            requestFeatureMember(ACTION_QUESTION, view as CheckBox, data) {
                                updateCheckBoxSelectedState()
                            }
                        }

                        QuizManagerStuListAdapter.ACTION_REPLY -> {
                            requestFeatureMember(ACTION_REPLY, view as CheckBox, data) {
                                updateCheckBoxSelectedState()
                            }
                        }

                        // Move and delete on a row work on that single student, not on the
                        // selection.
                        QuizManagerStuListAdapter.ACTION_MOVE_INDEX -> {
                            showMoveIndexDialog(data)
                        }

                        QuizManagerStuListAdapter.ACTION_DELETE -> {
                            deleteStudent(data)
                        }
                    }
                }
            })
        }

        // Every posted ManagerState changes the layout between whole-class and group mode;
        // requestManagerState starts the first load.
        viewModel.managerState.observe(this) {
            managerState(it)
        }
        requestManagerState()
        // The switch does nothing until a state has loaded. It sends the negation of enabled, with
        // a missing value treated as false, so null sends true. Success only hides the progress
        // dialog.
        tv_switch?.setOnClickListener {
            if (viewModel.managerState.value != null) {
                showProgressDialog("")
                viewModel.setManagerState(ManagerState(enabled = !(viewModel.managerState.value?.enabled ?: false)),
                    object : DataCallback<String>() {
                        override fun onSuccess(t: String) {
                            hideProgressDialog()
                        }

                        override fun onError(msg: String) {
                            super.onError(msg)
                            hideProgressDialog()
                        }
                    })
            }
        }
    }

    /**
     * The label is chosen only from enabled; a null state gets the second label.
     */
    internal fun managerState(managerState: ManagerState?) {
        tv_switch?.text = if (managerState?.enabled == true) "分组管理" else "统一管理"
        setManagerEnable(managerState)
    }

    /**
     * enabled == true shows the whole-class panel and applies its switches; false or null shows
     * the group panel and reloads the groups.
     */
    private fun setManagerEnable(managerState: ManagerState?) {
        cl_group_whole?.visibility = if (managerState?.enabled == true) View.VISIBLE else View.GONE
        ll_group_split?.visibility = if (managerState?.enabled != true) View.VISIBLE else View.GONE
        if (managerState?.enabled == true) {
            setWholeSubStates(managerState)
        } else {
            requestTeamList(false)
        }
    }

    /**
     * questionOn gates whether the camera and answer switches can be used, and null fields count
     * as false. The !! cannot throw here, since enabled == true already implies the state is not
     * null.
     */
    private fun setWholeSubStates(managerState: ManagerState?) {
        if (managerState?.enabled == true) {
            cb_whole_ask.isSelected = managerState!!.questionOn ?: false
            cl_whole_sub.isEnabled = managerState!!.questionOn ?: false
            cb_whole_camera.isEnabled = managerState!!.questionOn ?: false
            cb_whole_camera.isChecked = managerState!!.photoOn ?: false
            cb_whole_answer.isEnabled = managerState!!.questionOn ?: false
            cb_whole_answer.isChecked = managerState!!.replyOn ?: false
        }
    }

    private fun requestManagerState() {
        viewModel.requestManagerState()
    }

    /**
     * The confirmation dialog comes first. With a null bean the shared selectStudentList itself is
     * sent; otherwise a one-item list.
     */
    internal fun deleteStudent(bean: ManagerStudent? = null) {
        QuizManagerStudentDialog.showDeleteDialog(this, "确定要删除吗？") {
            requestDeleteMember(if (bean == null) {
                selectStudentList
            } else {
                mutableListOf(bean)
            }, bean)
        }
    }

    /**
     * Returns the selected user ids in selection order, or an empty list when nothing is selected.
     */
    private fun getSelectStudentIds(): MutableList<Long> {
        val mutableListOf = mutableListOf<Long>()
        if (selectStudentList.isNotEmpty()) {
            selectStudentList.forEach {
                mutableListOf.add(it.userId)
            }
        }
        return mutableListOf
    }

    /**
     * Checks the box only if the list has rows and every row passes the test; with cameraOn true,
     * true, false the camera box ends unchecked, and an empty list always unchecks it.
     */
    internal fun updateCheckBoxState(checkBox: CheckBox, function1: (data: ManagerStudent) -> Boolean) {
        checkBox.isChecked.let {
            val data = listAdapter.data
            if (data.isNotEmpty()) {
                checkBox.isChecked = data.all { data ->
                    function1.invoke(data)
                }
            } else {
                checkBox.isChecked = false
            }
        }
    }

    /**
     * Works on the selection, not the whole list: a box is checked only if every selected student
     * has that feature on, so one selected student with replyOn false clears the reply box. An
     * empty selection clears all three.
     */
    internal fun updateCheckBoxSelectedState() {
        if (selectStudentList.isNotEmpty()) {
            var camera = true
            var quiz = true
            var reply = true
            selectStudentList.forEach {
                if (!it.cameraOn) camera = false
                if (!it.questionOn) quiz = false
                if (!it.replyOn) reply = false
            }
            cbCamera.isChecked = camera
            cbQuiz.isChecked = quiz
            cbReply.isChecked = reply
        } else {
            cbCamera.isChecked = false
            cbQuiz.isChecked = false
            cbReply.isChecked = false
        }
    }

    /**
     * A single bean is moved alone; otherwise the selection is copied, so later changes to
     * selectStudentList do not change the list being moved.
     */
    internal fun showMoveIndexDialog(bean: ManagerStudent? = null) {
        val selectStudentList = if (bean != null) {
            mutableListOf(bean)
        } else {
            arrayListOf<ManagerStudent>().apply { addAll(selectStudentList) }
        }
        if (selectStudentList.isEmpty()) {
            showToastMessage("请选择要转移的学生")
            return
        }
        // 弹窗使用分组数据的副本
        val data = indexAdapter.data
        val indexBean = arrayListOf<IndexBean>()
        data.forEach {
            indexBean.add(it.deepCopy())
        }
        val toMutableList = indexBean.toMutableList()
        QuizManagerStudentDialog.showMoveIndexDialog(this, toMutableList) {
            // Picking the group the students are already in does nothing.
            if (selectTeamId == it.id) return@showMoveIndexDialog
            requestMoveMember(it, selectStudentList, bean)
        }
    }

    /**
     * After a move or delete, each affected student is taken out of the adapter and the selection
     * by equality, and the rows are rebound. The count and empty view are updated, and the bottom
     * boxes are recomputed over the remaining rows.
     */
    private fun updateStudentRemoved(bean: ManagerStudent? = null) {
        val selectStudentList = if (bean != null) {
            mutableListOf(bean)
        } else {
            // A copy is needed because the loop removes from this.selectStudentList; removing from
            // a list while iterating it throws ConcurrentModificationException.
            arrayListOf<ManagerStudent>().apply { addAll(selectStudentList) }
        }
        selectStudentList.forEach { bean ->
            val removeAt = listAdapter.data.indexOf(bean)
            listAdapter.removeAt(removeAt)
            this.selectStudentList.remove(bean)
            listAdapter.notifyItemRemoved(removeAt)
        }
        tv_count?.text = "已选" + this.selectStudentList.size + "条"
        if (listAdapter.data.isEmpty()) {
            listAdapter.setEmptyView(R.layout.layout_empty_view)
        }
        updateCheckBoxState(cbCamera) {
            it.cameraOn
        }
        updateCheckBoxState(cbReply) {
            it.replyOn
        }
        updateCheckBoxState(cbQuiz) {
            it.questionOn
        }
        // The select-all box stays checked only if every remaining row is still checked.
        updateCheckBoxState(cbAllStudent) {
            it.isChecked
        }
    }

    /**
     * ACTION_STUDENT rebuilds the selection from the select-all box and sets every row's check to
     * match. Any other action sends the feature request for the selection and reloads the list.
     */
    internal fun updateCheckedChange(action: String, checkBox: CheckBox) {
        if (action == ACTION_STUDENT) {
            selectStudentList.clear()
            if (checkBox.isChecked) {
                selectStudentList.addAll(listAdapter.data)
            }
            tv_count?.text = "已选" + selectStudentList.size + "条"
        }
        // && binds tighter than ||: feature actions need a selection, and select-all fails when it
        // is checked but the group has no rows; for example, with 0 students, checking it undoes
        // the click.
        if (selectStudentList.isEmpty() && (action != ACTION_STUDENT) || (selectStudentList.isEmpty() && action == ACTION_STUDENT && checkBox.isChecked)) {
            checkBox.isChecked = !checkBox.isChecked
            showToastMessage("请选择学生")
            return
        }
        if (action != ACTION_STUDENT) {
            requestFeatureMember(action, checkBox, null) {
                requestTeamStudentList()
            }
        } else {
            listAdapter.data.forEach {
                it.isChecked = checkBox.isChecked
            }
            listAdapter.notifyItemRangeChanged(0, listAdapter.data.size)
        }
    }

    /**
     * Popup type 1 deletes the group after confirmation; type 2 renames it, opening the dialog
     * with the current name.
     */
    private fun showPopupWindow(data: IndexBean, view: View, position: Int) {
        DeleteRenamePopupWindow(this).apply {
            setChildClickListener(object : OnChildViewClickListener {
                override fun onChildClick(view: View, type: Int) {
                    when (type) {
                        1 -> {
                            QuizManagerStudentDialog.showDeleteDialog(this@QuizManagerStuActivity,
                                "确定要删除分组吗？") {
                                requestDeleteTeam(data, position)
                            }
                        }

                        2 -> {
                            SelectDialogX.createIndexDialog(this@QuizManagerStuActivity, data.name) { dialog, input ->
                                dialog.dismiss()
                                requestEditTeam(data, input)
                            }.show()
                        }
                    }
                }
            })
            show(view)
        }
    }

    /**
     * Only sets a flag; the reload runs in onResume, when the screen is visible again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun oRefreshStuManagerEvent(event: RefreshStuManagerEvent) {
        needRefreshPage = true
    }

    override fun onResume() {
        super.onResume()
        if (needRefreshPage) {
            // Forcing the refresh reloads the students of the group that stays selected, not only
            // the group list.
            requestTeamList(true)
            needRefreshPage = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.quiz_activity_manager_stu
    }

    override fun getStatusBarColor(): Int {
        return R.color.white_1
    }

    /**
     * On success the progress dialog is left up; requestTeamList shows its own and hides it when
     * its result arrives.
     */
    private fun requestAddTeam(name: String) {
        showProgressDialog("添加中...")
        QuizManagerStuRepository.addTeam(name, object : DataCallback<IndexBean>() {
            override fun onSuccess(data: IndexBean) {
                searchEditText.resetSearch()
                requestTeamList(false)
            }

            override fun onError(msg: String) {
                super.onError(msg)
                hideProgressDialog()
                showToastMessage(msg)
            }
        })
    }

    private fun requestEditTeam(data: IndexBean, name: String) {
        showProgressDialog("编辑中...")
        QuizManagerStuRepository.editTeam(data.id, name, object : DataCallback<Boolean>() {
            override fun onSuccess(result: Boolean) {
                hideProgressDialog()
                requestTeamList(false)
            }

            override fun onError(msg: String) {
                super.onError(msg)
                hideProgressDialog()
            }
        })
    }

    /**
     * position is the index captured when the popup opened. If the deleted group was the selected
     * one, reloading finds no match for selectTeamId and selects the first group.
     */
    internal fun requestDeleteTeam(data: IndexBean, position: Int) {
        showProgressDialog("删除中...")
        QuizManagerStuRepository.deleteTeam(data.id, object : DataCallback<Boolean>() {
            override fun onSuccess(d: Boolean) {
                hideProgressDialog()
                indexAdapter.removeAt(position)
                indexAdapter.notifyItemRemoved(position)
                if (data.id == selectTeamId) {
                    searchEditText.resetSearch()
                    requestTeamList(false)
                }
            }

            override fun onError(msg: String) {
                super.onError(msg)
                hideProgressDialog()
            }
        })
    }

    /**
     * On success the moved students are removed from this group's list.
     */
    private fun requestMoveMember(it: IndexBean, list: MutableList<ManagerStudent>, bean: ManagerStudent?) {
        showProgressDialog("移动中...")
        QuizManagerStuRepository.moveMember(it.id, list, object : DataCallback<Boolean>() {
            override fun onSuccess(t: Boolean) {
                hideProgressDialog()
                updateStudentRemoved(bean)
            }

            override fun onError(msg: String) {
                super.onError(msg)
                hideProgressDialog()
            }
        })
    }

    /**
     * Rows that match a selected student by id are checked again. return@forEach ends only the
     * current lambda call, so scanning goes on, but isSelect stays true.
     */
    private fun requestTeamStudentList() {
        showProgressDialog("加载中...")
        QuizManagerStuRepository.teamStudentList(selectTeamId, object : DataCallback<List<ManagerStudent>>() {
            override fun onSuccess(data: List<ManagerStudent>) {
                hideProgressDialog()
                if (selectStudentList.isNotEmpty() && data.isNotEmpty()) {
                    data.forEach { student ->
                        var isSelect = false
                        selectStudentList.forEach {
                            if (it.id == student.id) {
                                isSelect = true
                                return@forEach
                            }
                        }
                        student.isChecked = isSelect
                    }
                }
                listAdapter.setNewInstance(data.toMutableList())
                if (data.isEmpty()) {
                    listAdapter.setEmptyView(R.layout.layout_empty_view)
                }
            }

            override fun onError(msg: String) {
                super.onError(msg)
                hideProgressDialog()
            }
        })
    }

    /**
     * A non-null bean limits the request to that student; otherwise a copy of the selection is
     * sent. The box's new state is sent as the value, and on success it is written to the flag for
     * that feature on the bean or on every selected student. STUDENT matches no flag.
     */
    internal fun requestFeatureMember(
        feature: String, checkBox: CheckBox, bean: ManagerStudent? = null, successAction: () -> Unit
    ) {
        showProgressDialog("加载中...")
        val selectStudentList = if (bean != null) {
            mutableListOf(bean)
        } else {
            arrayListOf<ManagerStudent>().apply { addAll(selectStudentList) }
        }

        QuizManagerStuRepository.featureMember(selectTeamId, feature, selectStudentList, checkBox.isChecked,
            object : DataCallback<Boolean>() {
                override fun onSuccess(t: Boolean) {
                    hideProgressDialog()
                    if (bean != null) {
                        if (TextUtils.equals(feature, ACTION_CAMERA)) bean.cameraOn = checkBox.isChecked
                        if (TextUtils.equals(feature, ACTION_QUESTION)) bean.questionOn = checkBox.isChecked
                        if (TextUtils.equals(feature, ACTION_REPLY)) bean.replyOn = checkBox.isChecked
                    } else {
                        this@QuizManagerStuActivity.selectStudentList.forEach {
                            if (TextUtils.equals(feature, ACTION_CAMERA)) it.cameraOn = checkBox.isChecked
                            if (TextUtils.equals(feature, ACTION_QUESTION)) it.questionOn = checkBox.isChecked
                            if (TextUtils.equals(feature, ACTION_REPLY)) it.replyOn = checkBox.isChecked
                        }
                    }
                    successAction.invoke()
                }

                override fun onError(msg: String) {
                    super.onError(msg)
                    // On failure the user's toggle is undone, so the box again shows the server
                    // state.
                    checkBox.isChecked = !checkBox.isChecked
                    hideProgressDialog()
                }
            })
    }

    /**
     * A selected group that is still in the list stays selected; otherwise the first group is
     * selected and its students loaded. At startup selectTeamId is -1, so the first group is
     * taken. An empty list selects nothing and leaves selectTeamId unchanged.
     */
    private fun requestTeamList(forceRefreshList: Boolean = false) {
        showProgressDialog("加载中...")
        QuizManagerStuRepository.teamList(object : DataCallback<List<IndexBean>>() {
            override fun onSuccess(data: List<IndexBean>) {
                hideProgressDialog()
                val find = data.find { it.id == selectTeamId }
                if (data.isNotEmpty()) {
                    if (find == null) {
                        selectTeamId = data[0].id
                        data[0].isChecked = true
                        requestTeamStudentList()
                    } else {
                        find.isChecked = true
                        if (forceRefreshList) {
                            requestTeamStudentList()
                        }
                    }
                }
                tvAddStudent.isEnabled = data.isNotEmpty()
                // The list is handed over after marking the selected item, so the adapter binds it
                // as checked.
                indexAdapter.setNewInstance(data.toMutableList())
            }

            override fun onError(msg: String) {
                super.onError(msg)
                hideProgressDialog()
            }
        })
    }

    /**
     * On success, updateStudentRemoved takes the deleted students off the list and out of the
     * selection.
     */
    internal fun requestDeleteMember(list: MutableList<ManagerStudent>, bean: ManagerStudent? = null) {
        showProgressDialog("删除中...")
        QuizManagerStuRepository.deleteMember(selectTeamId, list, object : DataCallback<Boolean>() {

            override fun onSuccess(t: Boolean) {
                hideProgressDialog()
                updateStudentRemoved(bean)
            }

            override fun onError(msg: String) {
                super.onError(msg)
                hideProgressDialog()
            }
        })
    }

    /**
     * Search results replace the list. The selection is cleared, and the feature boxes are
     * recomputed over all result rows.
     */
    private fun requestSearchList(keyword: String) {
        showProgressDialog("搜索中...")
        QuizManagerStuRepository.searchList(selectTeamId, keyword, object : DataCallback<List<ManagerStudent>>() {
            override fun onSuccess(data: List<ManagerStudent>) {
                hideProgressDialog()
                listAdapter.setNewInstance(data.toMutableList())
                if (data.isEmpty()) {
                    listAdapter.setEmptyView(R.layout.layout_empty_view)
                }
                cbAllStudent.isChecked = false
                selectStudentList.clear()
                tv_count?.text = "已选" + selectStudentList.size + "条"
                updateCheckBoxState(cbCamera) {
                    it.cameraOn
                }
                updateCheckBoxState(cbReply) {
                    it.replyOn
                }
                updateCheckBoxState(cbQuiz) {
                    it.questionOn
                }
            }

            override fun onError(msg: String) {
                super.onError(msg)
                hideProgressDialog()
            }
        })
    }

    /**
     * Cancel reports onError("") and confirm reports onSuccess(true); both close the dialog.
     * ColorDrawable(0) is a transparent color, so only the layout's own background shows.
     */
    internal fun showHintDialog(hint: String, callback: DataCallback<Boolean>) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_quiz_question)
        dialog.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            callback.onError("")
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.tv_content)?.text = hint
        dialog.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            callback.onSuccess(true)
            dialog.dismiss()
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
    }

    /**
     * These strings are sent to the repository as feature names and compared with TextUtils.equals
     * in requestFeatureMember.
     */
    companion object {
        const val ACTION_QUESTION = "QUESTION"
        const val ACTION_CAMERA = "CAMERA"
        const val ACTION_REPLY = "REPLY"
        const val ACTION_STUDENT = "STUDENT"
    }
}

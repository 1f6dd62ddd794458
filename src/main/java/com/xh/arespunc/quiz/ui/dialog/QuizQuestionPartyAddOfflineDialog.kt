/*
 * Collects the details of an offline question session in a bottom sheet dialog and then saves or
 * deletes it through QuizTimeManagerRepository. The caller sets partyModel, localDate and
 * groupList before the dialog is shown. initView builds the hour, minute, group and head-count
 * wheels, then fills them from partyModel when editing or from the current time when creating.
 * onConfirm checks the fields, builds a SaveQuestionPartyRequest and, once the save succeeds,
 * posts an EventBus event and calls createOrEditCallBack. delete sends the model's id, posts a
 * delete event and calls deleteCallBack.
 */
package com.xh.arespunc.quiz.ui.dialog

import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.event.QuizQuestionPartyChangeEvent
import com.xh.arespunc.quiz.data.event.QuizQuestionPartyDeleteEvent
import com.xh.arespunc.quiz.data.model.QuizQuestionPartyModel
import com.xh.arespunc.quiz.data.model.QuizTeamDTO
import com.xh.arespunc.quiz.data.model.SaveQuestionPartyRequest
import com.xh.arespunc.quiz.data.repository.QuizTimeManagerRepository
import com.xh.arespunc.quiz.helper.QuizQuestionPartyConfigHelper
import com.xh.arespunc.quiz.helper.RepeatViewHelper
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.base.BaseDialog
import com.xh.common.util.ToastUtil
import com.xh.common.widget.wheel.DefineTimeNumericWheelAdapter
import com.xh.common.widget.wheel.ListWheelAdapter
import com.xh.common.widget.wheel.OnWheelScrollListener
import com.xh.common.widget.wheel.WheelView
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate
import org.joda.time.LocalTime

/**
 * 创建线下答疑 弹窗
 */
class QuizQuestionPartyAddOfflineDialog :  BaseDialog() {

    /**
     * A null value means the dialog creates a new session, and a non-null value means it edits
     * that one. It must be set before the dialog is shown, because isCreate caches the null check
     * the first time it is read.
     */
    var partyModel : QuizQuestionPartyModel? = null

    // 答疑创建/编辑成功回调
    // isCreate 是否是新建的 ，partyMode 新创建/编辑的答疑
    var createOrEditCallBack : ((isCreate : Boolean,partyMode : QuizQuestionPartyModel)->Unit)? = null

    // 答疑删除成功回调
    var deleteCallBack : ((partyMode : QuizQuestionPartyModel)->Unit)? = null

    private val startHourView by lazy { findViewById<WheelView>(R.id.startHourView) }
    private val startMinView by lazy { findViewById<WheelView>(R.id.startMinView) }
    private val endHourView by lazy { findViewById<WheelView>(R.id.endHourView) }
    private val endMinView by lazy { findViewById<WheelView>(R.id.endMinView) }
    private val groupView by lazy { findViewById<WheelView>(R.id.groupView) }
    private val groupCount by lazy { findViewById<WheelView>(R.id.groupCount) }
    private val answerCb by lazy { findViewById<CheckBox>(R.id.cb_answer) }
    private val deleteTv by lazy { findViewById<View>(R.id.tv_delete) }
    private val locationEt by lazy { findViewById<EditText>(R.id.et_location) }

    /**
     * This is the day that every start and end time is placed on, and its midnight is also sent as
     * appointmentTime.
     */
    var localDate: LocalDate = LocalDate.now()

    /**
     * The dialog dismisses itself in initView when this list is empty, so it must be filled before
     * the dialog is shown.
     */
    var groupList: List<QuizTeamDTO> = arrayListOf()

    val repeatViewHelper by lazy { RepeatViewHelper() }

    /**
     * This is lazy, so the value is fixed on first read, which is in initView. Setting partyModel
     * after that does not change the create or edit mode.
     */
    private val isCreate by lazy {
        partyModel == null
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_quiz_question_party_offline_add
    }

    override fun initConfiguration(configuration: BaseDialog.Configuration) {
        super.initConfiguration(configuration)
        configuration.fullWidth().measureViewHeight().setGravity(Gravity.BOTTOM).animFromBottom()

    }

    override fun initView(view: View) {
        // Nothing can be picked without at least one group, so the dialog closes before any wheel
        // is built.
        if(groupList.isEmpty()) {
            // 数据为空，不显示
            dismissDialog()
            return
        }
        // Adapters must be attached before the currentItem assignments below, so the wheels have
        // items to select.
        initStartHour()
        initStartMin()
        initEndHour()
        initEndMin()
        initGroup()

        // Passes the existing repeat days when editing, or null when creating. getDateList reads
        // the choice back in onConfirm.
        repeatViewHelper.bindView(view,localDate,partyModel?.daysOfWeek)

        // A new session has nothing to delete, so the delete action is hidden.
        deleteTv?.visibility = if(isCreate) View.GONE else View.VISIBLE
        deleteTv?.onClick {
            delete()
        }


        partyModel?.let {
            // 编辑
            it.getStartTimeLocalTimeReal()?.let { localTime ->
                startHourView?.currentItem = localTime.hourOfDay
                startMinView?.currentItem = localTime.minuteOfHour
            }

            it.getEndTimeLocalTimeReal()?.let { localTime ->
                endHourView?.currentItem = localTime.hourOfDay
                endMinView?.currentItem = localTime.minuteOfHour
            }

            locationEt?.setText(it.location ?: "")
            // The group wheel lists groupList in order, so the index of the first group whose id
            // equals teamId is the wheel position.
            groupView?.currentItem = groupList.indexOfFirst { groupModel -> groupModel.id == it.teamId }
            // The head-count wheel holds "unlimited" followed by 2, 4 … 20, so index i stands for
            // 2*i. For example, studentLimits 6 gives index 3, which shows "6". A null or negative
            // limit becomes 0, which selects "unlimited".
            groupCount?.currentItem = ((if((it.studentLimits ?: 0) >= 0) it.studentLimits else 0) ?: 0) / 2
            answerCb?.isChecked = it.replyOn ?: false
        } ?: run {
            // 新建

            val nowTm = LocalTime.now()
            // Start and end both begin at the current hour and minute.
            nowTm?.let {
                startHourView?.currentItem = it.hourOfDay
                startMinView?.currentItem = it.minuteOfHour
            }

            val endTm = LocalTime.now()
            endTm?.let {
                endHourView?.currentItem = it.hourOfDay
                endMinView?.currentItem = it.minuteOfHour

            }

            // Prefills the location saved after the last successful save.
            locationEt?.setText(QuizQuestionPartyConfigHelper.getLastLocation() ?: "")
        }
    }

    override fun initListener() {
        super.initListener()

        findViewById<View>(R.id.tv_cancel)?.onClick {
            dismissDialog()
        }

        findViewById<View>(R.id.tv_confirm)?.onClick {
            onConfirm()
        }
    }

    private fun onConfirm() {
        // If any wheel view is missing, the confirm does nothing.
        val startHour = startHourView ?: return
        val startMin = startMinView ?: return
        val endHour = endHourView ?: return
        val endMin = endMinView ?: return
        val groupView = groupView ?: return
        val groupCount = groupCount ?: return

        // 保存的请求参数
        val saveRequest = SaveQuestionPartyRequest(id = partyModel?.id, type = 1, appointmentTime = localDate.toDate().time)

        // 开始时间
        val startTime = localDate.toLocalDateTime(LocalTime(startHour.currentItem,startMin.currentItem)).toDate().time
        // The wheels give only an hour and a minute, so the seconds are zero, and the time is
        // combined with localDate in the default zone.
        saveRequest.startTime = startTime

        // A start before the current moment is rejected before any request is sent.
        if(saveRequest.startTime!! < System.currentTimeMillis()) {
            ToastUtil.showToastMessage("开始时间不能设置过去的时间")
            return
        }

        // 结束时间
        val endTime = localDate.toLocalDateTime(LocalTime(endHour.currentItem,endMin.currentItem)).toDate().time
        saveRequest.endTime = endTime
        // An end equal to the start passes. Only an earlier end is rejected.
        if(saveRequest.endTime!! < saveRequest.startTime!!) {
            ToastUtil.showToastMessage("结束时间不能早于开始时间")
            return
        }

        // 设置组信息
        val selectGroupModel = groupList.getOrNull(groupView.currentItem) ?: return
        // If the wheel index falls outside groupList, getOrNull gives null and the confirm stops
        // without a message.
        saveRequest.teamId = selectGroupModel.id

        // 地点
        val location = locationEt?.text?.toString()?.trim()
        // The text is trimmed first, so input made only of spaces counts as blank.
        if(location.isNullOrBlank()) {
            ToastUtil.showToastMessage("请输入答疑地点")
            return
        }
        saveRequest.location = location

        // 设置人数上限
        saveRequest.studentLimits = groupCount.currentItem * 2

        // 设置获取回复
        saveRequest.replyOn = answerCb?.isChecked ?: false

        // 重复日期
        saveRequest.daysOfWeek = repeatViewHelper.getDateList()

        // Past this point, the head-count index has been doubled into studentLimits, so
        // "unlimited" at index 0 is sent as 0.
        showProgressDialog()
        // The result is observed with the dialog as owner, and the progress indicator is hidden
        // before the outcome is checked.
        QuizTimeManagerRepository.saveQuestionParty(saveRequest).observe(this) {
            hideProgressDialog()
            if(it.isSuccess) {
                // The location is remembered only after a successful save, so a failed save does
                // not change the next prefill.
                QuizQuestionPartyConfigHelper.saveLastLocation(location)

                // The event and the callback fire only when the response carries a model, but the
                // dialog is dismissed either way.
                it.data?.let {
                    EventBus.getDefault().post(QuizQuestionPartyChangeEvent(isCreate = isCreate, partyModel = it))
                    createOrEditCallBack?.invoke(isCreate,it)
                }

                dismissDialog()
            } else {
                // On failure the dialog stays open with its input, so the user can try again.
                ToastUtil.showToastMessage(it.msg)
            }
        }
    }

    /**
     * This runs only for an existing model that has an id; otherwise the click does nothing.
     */
    private fun delete() {
        val cPartyModel = partyModel ?: return
        val id = cPartyModel.id ?: return
        showProgressDialog()
        // The repository takes a list of ids, so the single id is wrapped in a list.
        QuizTimeManagerRepository.deleteQuestionParty(arrayListOf(id)).observe(this) {
            hideProgressDialog()
            if(it.isSuccess) {
                // The delete event is posted on any success. The callback waits for non-null data.
                EventBus.getDefault().post(QuizQuestionPartyDeleteEvent(partyModel = cPartyModel))
                it.data?.let {
                    deleteCallBack?.invoke(cPartyModel)
                }
                dismissDialog()
            } else {
                ToastUtil.showToastMessage(it.msg)
            }
        }
    }

    private fun initStartHour() {
        val wheelView = startHourView ?: return
        val ctx = wheelView.context
        // The wheel shows 0 to 23, so the item index equals the hour, which initView and onConfirm
        // both rely on.
        val adapter = DefineTimeNumericWheelAdapter(ctx, 0, 23).apply {
            label = "时"
            textSize = 22
            textColor = ContextCompat.getColor(requireContext(), R.color.color_CC000000_2)
        }
        wheelView.visibleItems = 3
        wheelView.viewAdapter = adapter
        wheelView.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView?) {

            }

            // When scrolling stops, the adapter's position is set to the wheel's current item,
            // which keeps the two in sync.
            override fun onScrollingFinished(wheel: WheelView?) {
                adapter?.position = wheelView.currentItem
            }
        })
    }

    /**
     * This works like initStartHour, but the range is 0 to 59, so the index equals the minute.
     */
    private fun initStartMin() {
        val wheelView = startMinView ?: return
        val ctx = wheelView.context
        val adapter = DefineTimeNumericWheelAdapter(ctx, 0, 59).apply {
            label = "分"
            textSize = 22
            textColor = ContextCompat.getColor(requireContext(), R.color.color_CC000000_2)
        }
        wheelView.visibleItems = 3
        wheelView.viewAdapter = adapter
        wheelView.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView?) {

            }

            override fun onScrollingFinished(wheel: WheelView?) {
                adapter?.position = wheelView.currentItem
            }
        })
    }

    /**
     * This is the same hour wheel as initStartHour, bound to the end-hour view.
     */
    private fun initEndHour() {
        val wheelView = endHourView ?: return
        val ctx = wheelView.context
        val adapter = DefineTimeNumericWheelAdapter(ctx, 0, 23).apply {
            label = "时"
            textSize = 22
            textColor = ContextCompat.getColor(requireContext(), R.color.color_CC000000_2)
        }
        wheelView.visibleItems = 3
        wheelView.viewAdapter = adapter
        wheelView.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView?) {

            }

            override fun onScrollingFinished(wheel: WheelView?) {
                adapter?.position = wheelView.currentItem
            }
        })
    }

    /**
     * This is the same minute wheel as initStartMin, bound to the end-minute view.
     */
    private fun initEndMin() {
        val wheelView = endMinView ?: return
        val ctx = wheelView.context
        val adapter = DefineTimeNumericWheelAdapter(ctx, 0, 59).apply {
            label = "分"
            textSize = 22
            textColor = ContextCompat.getColor(requireContext(), R.color.color_CC000000_2)
        }
        wheelView.visibleItems = 3
        wheelView.viewAdapter = adapter
        wheelView.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView?) {

            }

            override fun onScrollingFinished(wheel: WheelView?) {
                adapter?.position = wheelView.currentItem
            }
        })
    }

    /**
     * The group and head-count wheels are built together, and nothing is built unless both views
     * exist.
     */
    private fun initGroup() {
        val groupView = groupView ?: return
        val groupCount = groupCount ?: return

        val ctx = groupView.context

        // Group names keep groupList order, so a wheel index maps straight back to a QuizTeamDTO.
        // A null name shows as an empty entry.
        ListWheelAdapter(ctx,groupList.map { it.name ?: "" }).apply {
            textSize = 22
            textColor = ContextCompat.getColor(requireContext(), R.color.color_CC000000_2)
        }.let {
            groupView.visibleItems = 3
            groupView.viewAdapter = it
            groupView.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView?) {

                }

                override fun onScrollingFinished(wheel: WheelView?) {
                    it?.position = groupView.currentItem
                }
            })
        }

        // This wheel's index is the value that onConfirm doubles into studentLimits.
        ListWheelAdapter(ctx,getSelectCountList()).apply {
            textSize = 22
            textColor = ContextCompat.getColor(requireContext(), R.color.color_CC000000_2)
        }.let {
            groupCount.visibleItems = 3
            groupCount.viewAdapter = it
            groupCount.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView?) {
                }

                override fun onScrollingFinished(wheel: WheelView?) {
                    it?.position = groupCount.currentItem
                }
            })
        }
    }

    /**
     * The result is 11 entries: index 0 is the unlimited label (empty if the context is gone),
     * then 2, 4 … 20. The loop stops before 22, so the list keeps the value-equals-twice-the-index
     * rule.
     */
    private fun getSelectCountList() : List<String> {
        val start = 2
        val end = 22
        return mutableListOf<String>().apply {
            val unlimitedText = context?.getString(R.string.unlimited_number_of_people) ?: ""
            add(unlimitedText)
            (start until end).step(2).forEach {
                add(it.toString())
            }
        }
    }
}

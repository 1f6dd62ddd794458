/*
 * Shows a bottom sheet for creating or editing an online quiz party, where the user picks an end
 * hour and minute, a team, a player limit, answer replies and repeat days. The caller sets
 * partyModel (null means create), groupList and localDate before the dialog shows. initView fills
 * the wheels, either from the model or from the current time. onConfirm turns the wheel positions
 * into a SaveQuestionPartyRequest. When the save or delete succeeds, it posts an EventBus event,
 * calls the matching callback and dismisses.
 */
package com.xh.arespunc.quiz.ui.dialog

import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.event.QuizQuestionPartyChangeEvent
import com.xh.arespunc.quiz.data.event.QuizQuestionPartyDeleteEvent
import com.xh.arespunc.quiz.data.model.QuizQuestionPartyModel
import com.xh.arespunc.quiz.data.model.QuizTeamDTO
import com.xh.arespunc.quiz.data.model.SaveQuestionPartyRequest
import com.xh.arespunc.quiz.data.repository.QuizTimeManagerRepository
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

//快问快答-创建/编辑在线派对
class QuizQuestionPartyAddOnlineDialog : BaseDialog() {

    /**
     * Party being edited. It must be assigned before the view is built, because isCreate reads it
     * only once.
     */
    var partyModel: QuizQuestionPartyModel? = null

    //创建/更改回调
    var createOrEditCallBack: ((isCreate: Boolean, model: QuizQuestionPartyModel) -> Unit)? =
        null

    //删除回调
    var deleteCallBack: ((model: QuizQuestionPartyModel) -> Unit)? = null

    /**
     * Hour wheel whose adapter spans 0..23, so currentItem is the hour itself.
     */
    private val hourView: WheelView? by lazy {
        findViewById(R.id.hourView)
    }

    private val minView: WheelView? by lazy {
        findViewById(R.id.minView)
    }

    private val groupView: WheelView? by lazy {
        findViewById(R.id.groupView)
    }

    /**
     * Player-limit wheel. Index 0 means unlimited, and index k means 2k players.
     */
    private val groupCount: WheelView? by lazy {
        findViewById(R.id.groupCount)
    }

    private val answerCb: CheckBox? by lazy {
        findViewById(R.id.cb_answer)
    }

    private val deleteTv: View? by lazy {
        findViewById(R.id.tv_delete)
    }

    /**
     * Day of the party. The request's start time and end time are both built from this date.
     */
    var localDate: LocalDate = LocalDate.now()
    /**
     * Teams offered by groupView, which uses the same order, so a wheel index maps directly to a
     * team here.
     */
    var groupList: List<QuizTeamDTO> = ArrayList()

    val repeatViewHelper: RepeatViewHelper by lazy {
        RepeatViewHelper()
    }

    /**
     * Full-width sheet sized to its content, pinned to the bottom and animated up from the bottom.
     */
    override fun initConfiguration(configuration: Configuration) {
        super.initConfiguration(configuration)
        configuration.fullWidth().measureViewHeight().setGravity(Gravity.BOTTOM).animFromBottom()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_quiz_question_party_online_add
    }

    /**
     * Evaluated on first access and then fixed, so reassigning partyModel later does not switch
     * the dialog between create and edit.
     */
    private val isCreate: Boolean by lazy {
        partyModel == null
    }

    override fun initView(view: View) {
        // With no teams there is nothing to pick for teamId, so the dialog closes before any wheel
        // is set up.
        if (groupList.isEmpty()) {
            dismissDialog()
            return
        }
        initHour()
        initMin()
        initGroup()
        // Passes the model's existing repeat days, if any, so the repeat selector starts from them
        // in edit mode.
        repeatViewHelper.bindView(view, localDate, partyModel?.daysOfWeek)

        deleteTv?.visibility = if (isCreate) View.GONE else View.VISIBLE
        deleteTv?.onClick {
            delete()
        }

        //更改
        partyModel?.apply {
            this.getEndTimeLocalTimeReal()?.let {
                hourView?.currentItem = it.hourOfDay
                minView?.currentItem = it.minuteOfHour
            }
            groupView?.let { wheelView ->
                wheelView.currentItem = groupList.indexOfFirst {
                    it.id == this.teamId
                }
            }
            // Maps the stored limit to a wheel index by halving it. A limit of 8 gives index 4,
            // which shows "8". A null or negative limit falls back to index 0, which is unlimited.
            groupCount?.currentItem = ((this.studentLimits ?: 0).takeIf { it >= 0 } ?: 0) / 2
            answerCb?.isChecked = this.replyOn ?: false
        } ?: run {
            // In create mode the time wheels start at the current hour and minute.
            LocalTime.now()?.let {
                hourView?.currentItem = it.hourOfDay
                minView?.currentItem = it.minuteOfHour
            }
        }
    }

    override fun initListener() {
        super.initListener()

        findViewById<View>(com.lzy.imagepicker.R.id.tv_cancel)?.onClick {
            dismissDialog()
        }
        findViewById<View>(R.id.tv_confirm)?.onClick {
            onConfirm()
        }
    }

    /**
     * Each wheel must exist, or confirming silently does nothing.
     */
    private fun onConfirm() {
        hourView ?: return
        minView ?: return
        groupView ?: return
        groupCount ?: return

        val request = SaveQuestionPartyRequest(
            partyModel?.id,
            2,
            localDate.toDate().time
        )

        // Combines localDate with the chosen hour and minute in the default zone, then converts to
        // epoch milliseconds.
        request.endTime =
            localDate.toLocalDateTime(LocalTime(hourView!!.currentItem, minView!!.currentItem))
                .toDate().time
        // Rejects end times already past. For example, if localDate is today and it is 10:00,
        // choosing 09:30 shows the toast and nothing is saved.
        if (request.endTime!! < System.currentTimeMillis()) {
            ToastUtil.showToastMessage("不能设置过去的时间")
            return
        }
        // If the team index is outside groupList, the method returns before the progress dialog is
        // shown or any request is sent.
        request.teamId = (groupList.getOrNull(groupView!!.currentItem) ?: return).id
        request.replyOn = answerCb?.isChecked ?: false
        // Inverse of the mapping in initView. Index 0 gives 0 (unlimited), and index 4 gives 8.
        request.studentLimits = groupCount!!.currentItem * 2
        request.daysOfWeek = repeatViewHelper.getDateList()
        showProgressDialog()
        QuizTimeManagerRepository.saveQuestionParty(request)
            .observe(this) { result ->
                hideProgressDialog()
                // Dismisses on any success. The event and the callback fire only when the response
                // carries the saved model.
                if (result.isSuccess) {
                    result.data?.let {
                        EventBus.getDefault().post(QuizQuestionPartyChangeEvent(isCreate, it))
                        createOrEditCallBack?.invoke(isCreate, it)
                    }
                    dismissDialog()
                } else {
                    ToastUtil.showToastMessage(result.msg)
                }
            }
    }

    /**
     * Needs an existing party with an id. In create mode, or when the id is null, it does nothing.
     */
    private fun delete() {
        val partyModel = partyModel ?: return
        val partyId = partyModel.id ?: return
        showProgressDialog()
        QuizTimeManagerRepository.deleteQuestionParty(arrayListOf(partyId))
            .observe(this) { result ->
                hideProgressDialog()
                if (result.isSuccess) {
                    result.data?.let {
                        // Sends the locally held model rather than the response data, because the
                        // response's content is not used beyond the null check.
                        EventBus.getDefault().post(QuizQuestionPartyDeleteEvent(partyModel))
                        deleteCallBack?.invoke(partyModel)
                    }
                    dismissDialog()
                } else {
                    ToastUtil.showToastMessage(result.msg)
                }
            }
    }

    private fun initHour() {
        hourView ?: return
        val numericWheelAdapter = DefineTimeNumericWheelAdapter(hourView!!.context, 0, 23)
        numericWheelAdapter.label = "时"
        numericWheelAdapter.textSize = 22
        numericWheelAdapter.textColor =
            ContextCompat.getColor(requireContext(), R.color.color_CC000000_2)
        hourView!!.visibleItems = 3
        hourView!!.viewAdapter = numericWheelAdapter
        hourView!!.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView?) {

            }

            override fun onScrollingFinished(wheel: WheelView?) {
                // Keeps the adapter's position in step with the wheel once scrolling stops.
                numericWheelAdapter.position = hourView!!.currentItem
            }

        })
    }

    private fun initMin() {
        minView ?: return
        val numericWheelAdapter = DefineTimeNumericWheelAdapter(minView!!.context, 0, 59)
        numericWheelAdapter.label = "分"
        numericWheelAdapter.textSize = 22
        numericWheelAdapter.textColor =
            ContextCompat.getColor(requireContext(), R.color.color_CC000000_2)
        minView!!.visibleItems = 3
        minView!!.viewAdapter = numericWheelAdapter
        minView!!.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView?) {

            }

            override fun onScrollingFinished(wheel: WheelView?) {
                numericWheelAdapter.position = minView!!.currentItem
            }

        })
    }

    /**
     * Sets up two wheels: team names, with a missing name shown as empty text, and the
     * player-limit list from getSelectCountList.
     */
    private fun initGroup() {
        groupView ?: return
        groupCount ?: return
        val numericWheelAdapter =
            ListWheelAdapter(groupView!!.context, groupList.map { it.name.orEmpty() })
        numericWheelAdapter.textSize = 22
        numericWheelAdapter.textColor =
            ContextCompat.getColor(requireContext(), R.color.color_CC000000_2)
        groupView!!.visibleItems = 3
        groupView!!.viewAdapter = numericWheelAdapter
        groupView!!.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView?) {

            }

            override fun onScrollingFinished(wheel: WheelView?) {
                numericWheelAdapter.position = groupView!!.currentItem
            }

        })

        val numericWheelAdapter2 =
            ListWheelAdapter(groupView!!.context, getSelectCountList())
        numericWheelAdapter2.textSize = 22
        numericWheelAdapter2.textColor =
            ContextCompat.getColor(requireContext(), R.color.color_CC000000_2)
        groupCount!!.visibleItems = 3
        groupCount!!.viewAdapter = numericWheelAdapter2
        groupCount!!.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView?) {

            }

            override fun onScrollingFinished(wheel: WheelView?) {
                numericWheelAdapter2.position = groupCount!!.currentItem
            }

        })
    }

    /**
     * Builds 11 entries: the unlimited label at index 0, then 2, 4 and so on up to 20, so an
     * entry's index times 2 equals its player count.
     */
    private fun getSelectCountList(): List<String> {
        val data: MutableList<String> = ArrayList()
        data.add(context?.getString(R.string.unlimited_number_of_people).orEmpty())
        for (player in 2..20 step 2) {
            data.add(player.toString())
        }
        return data
    }
}

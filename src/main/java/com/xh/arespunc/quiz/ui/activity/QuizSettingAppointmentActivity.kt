/*
 * Shows a calendar of offline and online question parties, one pager range at a time, and lets the
 * user create, edit or batch-delete them. Each calendar page change calls getQuestionPartyList,
 * which asks the view model for parties between the first and last shown dates. The view model's
 * LiveData result is passed to calendar.addParties. Single clicks open add or edit dialogs through
 * QuizQuestionPartyConfigHelper. Batch mode instead gathers clicked cells and selected parties so
 * a delete can clear matching slots locally. The helper's config LiveData drives the advance-days
 * label, and checkConfig runs again on init, on resume and on every range load.
 */
package com.xh.arespunc.quiz.ui.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.QuestionPartyConfigModel
import com.xh.arespunc.quiz.data.model.QuizQuestionPartyModel
import com.xh.arespunc.quiz.helper.DateChangeHelper
import com.xh.arespunc.quiz.helper.QuizQuestionPartyConfigHelper
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.quiz.viewmodel.QuizSettingAppointmentVM
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.common.widget.calendar.QuizSettingAppointmentCalendar
import com.xh.common.widget.calendar.bean.QuizQuestionParties
import org.joda.time.LocalDate

class QuizSettingAppointmentActivity : CompactMvpActivity() {

    /**
     * Time in milliseconds of the last party click, used to block clicks less than a second apart
     * outside batch mode. Its starting value of zero lets the first click through.
     */
    private var onPartyClickLastTime = 0L

    private val viewModel: QuizSettingAppointmentVM by lazy {
        ViewModelProviders.of(this).get(QuizSettingAppointmentVM::class.java)
    }

    private val calendar: QuizSettingAppointmentCalendar by lazy {
        findViewById<QuizSettingAppointmentCalendar>(R.id.calendar)
    }

    /**
     * Kept in step with calendar.isBatchManager by batchManagerClick, the only place that toggles
     * it.
     */
    var isBatchManager = false
    /**
     * Day cells clicked while in batch mode. The same cell is added again on each click.
     */
    var quizQuestionPartiesList: ArrayList<QuizQuestionParties> = arrayListOf()

    /**
     * Parties chosen for deletion, kept unique by id through updateDeleteList.
     */
    var deletePartyList: ArrayList<QuizQuestionPartyModel> = arrayListOf()

    override fun getLayoutResId(): Int {
        return R.layout.quiz_act_setting_appointment;
    }

    override fun initView() {
        super.initView()
        initListener()
        initObserver()
        initCalendar()

        checkConfig()

    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_back)?.onClick {
            finish()
        }

        // The helper hands the current config model to the change callback. The dialog's boolean
        // callback then shows or hides the progress dialog while it works.
        findViewById<TextView>(R.id.tv_change_config)?.onClick {
            QuizQuestionPartyConfigHelper.get()
                .onChangeClick {
                    QuizQuestionPartyConfigHelper.get()
                        .showQuestionPartyConfigDialog(
                            model = it,
                            fragmentManager = supportFragmentManager
                        ) {
                            if (it) {
                                showProgressDialog("")
                            } else {
                                hideProgressDialog()
                            }
                        }
                }

        }

        findViewById<TextView>(R.id.tv_today)?.onClick {
            calendar.toToday();
        }

        findViewById<TextView>(R.id.batch_manager).onClick {
            batchManagerClick()
        }

        // Deletes each chosen party that has an id. Once the view model calls back, any offline or
        // online slot holding one of those ids is cleared in every clicked cell. batchManagerClick
        // then leaves batch mode, which also empties both lists and redraws the calendar.
        findViewById<TextView>(R.id.tv_delete).onClick {
            showProgressDialog("")
            // For chosen parties with ids 5, 9 and null, deleteList becomes [5, 9].
            val deleteList = deletePartyList.filter { it?.id != null }.map { it.id!! }
            viewModel.delete(this, deleteList) {
                hideProgressDialog()
                quizQuestionPartiesList.forEach {
                    if (deleteList.contains(it.getOfflineParty()?.id)) {
                        it.setOfflineParty(null)
                    }

                    if (deleteList.contains(it.getOnlineParty()?.id)) {
                        it.setOnlineParty(null)
                    }
                }
                batchManagerClick()
            }
        }

    }

    /**
     * Flips batch mode and resets the selection. Both lists and the calendar selection are cleared
     * on entry and on exit, so no selection carries over between modes. The delete bar is visible
     * only while batch mode is on.
     */
    private fun batchManagerClick() {
        isBatchManager = !isBatchManager
        findViewById<TextView>(R.id.batch_manager).text = if (isBatchManager) "完成" else "批量管理"
        findViewById<FrameLayout>(R.id.fl_delete).visibility =
            if (isBatchManager) View.VISIBLE else View.GONE

        quizQuestionPartiesList.clear()
        deletePartyList.clear()

        calendar.clearSelect()

        calendar.isBatchManager = isBatchManager
        calendar.notifyParties()
    }

    private fun initCalendar()
    {
        // On each page change the header shows the year and month, and the parties for the new
        // page's date range are requested.
        calendar.setOnCalendarChangedListener { baseCalendar, year, month, localDate, dateChangeBehavior ->
            findViewById<TextView>(R.id.tv_date)?.let {
                it.text = year.toString() + "年" + month + "月"
            }

            getQuestionPartyList(calendar.pagerInitialDate, calendar.currPagerDateList)
        }

        calendar.onPartyClick = { quizQuestionParties: QuizQuestionParties, clickType: Int ->
            if (System.currentTimeMillis() - onPartyClickLastTime < 1000 && !calendar.isBatchManager) {
                showToast("请勿频繁点击")
            } else {
                // 1：线下，2：线上
                when (clickType) {
                    1 -> {
                        if (calendar.isBatchManager) {
                            // Records the cell, then adds its offline party to deletePartyList or
                            // removes it, depending on the party's isSelect flag.
                            quizQuestionPartiesList.add(quizQuestionParties)
                            updateDeleteList(quizQuestionParties.getOfflineParty())
                        } else {
                            showQuestionPartyAddOfflineDialog(quizQuestionParties)
                        }
                    }

                    2 -> {
                        if (calendar.isBatchManager) {
                            quizQuestionPartiesList.add(quizQuestionParties)
                            updateDeleteList(quizQuestionParties.getOnlineParty())
                        } else {
                            showQuestionPartyAddOnlineDialog(quizQuestionParties)
                        }
                    }
                }
            }
            onPartyClickLastTime = System.currentTimeMillis()
        }

        // After initView, a date change reported by DateChangeHelper for this lifecycle redraws
        // the calendar and jumps to the new date.
        calendar.initView()
        // 日期变化
        DateChangeHelper.onDateChange(this, lifecycle) { _: LocalDate, newDate: LocalDate ->
            calendar.notifyCalendar()
            calendar.jumpDate(newDate)
        }

    }

    /**
     * A selected party is added only if its id is not already present; otherwise every entry with
     * its id is removed. A null party takes the else branch and removes entries whose id is null.
     * Example: with ids [3], selected party 7 gives [3, 7], and then deselected party 3 gives [7].
     */
    private fun updateDeleteList(party: QuizQuestionPartyModel?) {
        if (party != null && party.isSelect) {
            val map = deletePartyList.map { it.id }
            if (map.contains(party.id).not()) {
                deletePartyList.add(party)
            }
        } else {
            deletePartyList.removeAll(deletePartyList.filter { party?.id == it.id }.toSet())
        }
    }

    private fun initObserver() {
        QuizQuestionPartyConfigHelper.get().configLv.observe(
            this,
            Observer<QuestionPartyConfigModel> {
                setConfig(it)
            })

        // Successful data goes to the calendar and a failure shows its message. A success with
        // null data is ignored.
        viewModel.questionPartyListLv.observe(this, Observer {
            if (it.isSuccess) {
                it.data?.let {
                    calendar.addParties(it)
                }
            } else {
                showToast(it.msg)
            }
        })
    }

    private fun setConfig(config: QuestionPartyConfigModel) {
        findViewById<TextView>(R.id.tv_config)?.let {
            it.text = "提前 ${config.daysInAdvance}天 可以发问"
        }
    }

    /**
     * Requests parties from the first to the last date of the current pager list, passing
     * pagerInitialDate along. Nothing is requested if the initial date is null or the list is null
     * or empty. Each request also rechecks the config.
     */
    private fun getQuestionPartyList(
        pagerInitialDate: LocalDate?,
        currPagerDateList: List<LocalDate>?
    ) {
        pagerInitialDate ?: return
        if (currPagerDateList.isNullOrEmpty()) {
            return
        }
        val firstItem = currPagerDateList.firstOrNull() ?: return
        val lastItem = currPagerDateList.lastOrNull() ?: return
        viewModel.getQuestionPartyList(pagerInitialDate, firstItem, lastItem)
        checkConfig()
    }

    override fun onResume() {
        super.onResume()
        checkConfig()
    }

    private fun checkConfig() {
        QuizQuestionPartyConfigHelper.get()
            .checkConfig()
    }

    // region 添加/修改见面会
    fun showQuestionPartyAddOnlineDialog(parties: QuizQuestionParties) {

        // Opens the online party dialog for the cell's date, passing its current online party, if
        // any. Delete clears that slot and redraws the calendar. Create or edit stores the
        // returned party, redraws, then reloads the current page range.
        QuizQuestionPartyConfigHelper.get()
            .showQuestionPartyAddOnlineDialog(
                fragmentManager = supportFragmentManager,
                date = parties.localDate,
                model = parties.getOnlineParty(),
                loading = {
                    if (it) {
                        showProgressDialog("")
                    } else {
                        hideProgressDialog()
                    }
                },
                deleteCall = {
                    parties.setOnlineParty(null)
                    calendar.notifyParties()
                },
                createOrEditCall = { isEdit, partyModel ->
                    parties.setOnlineParty(partyModel)
                    calendar.notifyParties()
                    getQuestionPartyList(calendar.pagerInitialDate, calendar.currPagerDateList)
                }
            )
    }

    fun showQuestionPartyAddOfflineDialog(parties: QuizQuestionParties) {

        // Follows the same flow as the online dialog, but reads and writes the cell's offline
        // slot.
        QuizQuestionPartyConfigHelper.get().showQuestionPartyAddOfflineDialog(
            fragmentManager = supportFragmentManager,
            date = parties.localDate,
            model = parties.getOfflineParty(),
            loading = {
                if (it) {
                    showProgressDialog("")
                } else {
                    hideProgressDialog()
                }
            },
            deleteCall = {
                parties.setOfflineParty(null)
                calendar.notifyParties()
            },
            createOrEditCall = { isEdit, partyModel ->
                parties.setOfflineParty(partyModel)
                calendar.notifyParties()
                getQuestionPartyList(calendar.pagerInitialDate, calendar.currPagerDateList)
            }
        )
    }
    // endregion
}

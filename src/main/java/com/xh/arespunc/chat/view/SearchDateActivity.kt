/*
 * Shows a month calendar of one chat session's stored messages so the user can jump to a chosen
 * day. initView asks the view model for all of the session's messages and observes the resulting
 * list. From that list it takes the from and to months, sets up the calendar over that range, and
 * binds each day cell to a message by date. Tapping a bound day opens ChatDetailActivity at that
 * message. The month label follows the scroll position, and a SELECT_TIME message event carrying a
 * LocalDate scrolls the calendar to that date.
 */
package com.xh.arespunc.chat.view

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendar.core.atStartOfMonth
import com.kizitonwose.calendar.view.CalendarView
import com.xh.arespunc.R
import com.xh.arespunc.chat.dialog.SelectYearMonthDialog
import com.xh.arespunc.chat.helper.DateSearchViewHelper
import com.xh.arespunc.chat.viewmodel.SearchDateViewModel
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.base.BaseVM
import com.xh.common.base.BaseVmActivity
import com.xh.common.db.ChatMsg
import com.xh.common.ext.toLocalDate
import com.xh.common.util.ToastUtil
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId

class SearchDateActivity : BaseVmActivity<BaseVM>() {
    val exTwoCalendar by lazy {
        findViewById<CalendarView>(R.id.exTwoCalendar)
    }

    val searchHelper by lazy {
        DateSearchViewHelper()
    }

    val searchDateViewModel by lazy {
        SearchDateViewModel()
    }
    val tvYearMonth by lazy {
        findViewById<TextView>(R.id.tv_month)
    }

    /**
     * Placeholder months that are only replaced once a non-empty message list arrives.
     */
    var from = YearMonth.of(2023, 1)
    var to = YearMonth.of(2023, 1)

    override fun getLayoutResId(): Int = R.layout.activity_search_date

    override fun initView() {
        super.initView()
        // Throws if the extra is absent, since the query needs a session id.
        val sessionId = intent.getStringExtra(SearchChatMsgActivity.SESSION_ID)!!
        searchDateViewModel.getAllMsg(sessionId)
        searchDateViewModel.msgListMutableLiveData.observe(this) {
            it?.let { list ->
                if (list.isEmpty()) {
                    ToastUtil.showToastMessage("暂无本地历史消息")
                    finish()
                    return@observe
                }
                // Messages are ordered newest first: the range runs from the last to the first one
                from = (list.last() as ChatMsg).createdTime.toLocalDate()!!.run {
                    YearMonth.of(year, monthOfYear)
                }
                to = (list.first() as ChatMsg).createdTime.toLocalDate()!!.run {
                    YearMonth.of(year, monthOfYear)
                }
                setMonth(from)
            }
            // The calendar covers only the months between the oldest and newest message; for
            // example, messages from March to May 2023 give three months.
            exTwoCalendar.setup(from, to, DayOfWeek.MONDAY)
            // Messages are keyed by their local calendar date in the device time zone. associateBy
            // keeps the last entry per key, so with a newest-first list each day maps to its
            // earliest message.
            searchHelper.configureBinders(calendarView = exTwoCalendar, msgs = it!!.associateBy {
                (Instant.ofEpochMilli(it.createdTime).atZone(ZoneId.systemDefault())).toLocalDate()
            }) { chatMsgId ->
                val intent = Intent(this@SearchDateActivity, ChatDetailActivity::class.java)
                intent.putExtra("sessionId", sessionId)
                intent.putExtra("chatMsgId", chatMsgId)
                startActivity(intent)
            }
        }

        exTwoCalendar.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The label is updated only when scrolling stops, not on every intermediate frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val visibleMonth =
                        exTwoCalendar.findFirstVisibleMonth()?.yearMonth
                    setMonth(visibleMonth)
                }
            }
        })
        tvYearMonth.onClick {
            // The dialog's selectable range is the first day of the from month to the first day of
            // the to month.
            val selectYearMonthDialog = SelectYearMonthDialog.newInstance(from.atStartOfMonth(), to.atStartOfMonth(), LocalDate.of(2024, 3, 1))
            selectYearMonthDialog.show(supportFragmentManager)
        }
    }

    private fun setMonth(visibleMonth: YearMonth?) {
        // For example, 2023-03 is shown as "2023年3月"; a null month shows "null" in both places.
        tvYearMonth.text = "${visibleMonth?.year}年${visibleMonth?.month?.value}月"
    }

    override fun onMsgEvent(action: String?, `object`: Any?) {
        super.onMsgEvent(action, `object`)
        if (action == SELECT_TIME) {
            exTwoCalendar.smoothScrollToDate(`object` as LocalDate)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the anonymous scroll listener added in initView, which refers back to this
        // activity.
        exTwoCalendar.clearOnScrollListeners()
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_f5f5f5
    }

    companion object {
        val SELECT_TIME = "SELECT_TIME"
    }
}

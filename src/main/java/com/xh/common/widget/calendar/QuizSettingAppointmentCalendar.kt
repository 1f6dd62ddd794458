/*
 * A month calendar view that draws quiz batch parties through one lazily created
 * QuizSettingAppointmentPainter. Callers run initView to set the date range, single-check mode and
 * painter, then feed data with addParties. Each data change is followed by notifyCalendar to
 * redraw. The isBatchManager flag is mirrored into the painter and also decides whether a party
 * click triggers a redraw.
 */
package com.xh.common.widget.calendar

import android.content.Context
import android.util.AttributeSet
import com.xh.calendar.calendar.MonthCalendar
import com.xh.calendar.enumeration.CheckModel
import com.xh.common.widget.calendar.bean.PartyListWrapper
import com.xh.common.widget.calendar.bean.QuizQuestionParties
import com.xh.common.widget.calendar.painter.QuizSettingAppointmentPainter
import org.joda.time.LocalDate

// <editor-fold defaultstate="collapsed" desc="描述">
/**
 * <p> 问卷下布题目派批次时间展示
 * </p>
 *
 */
// </editor-fold>
class QuizSettingAppointmentCalendar(context: Context, attrs: AttributeSet?) :
    MonthCalendar(context, attrs) {

    private val painter by lazy {
        val mPainter = QuizSettingAppointmentPainter(context)
        // In batch-manager mode a click redraws the calendar before the external onPartyClick
        // callback runs.
        mPainter.setOnPartyClick { t, i ->
            if (mPainter.isBatchManager) {
                //更改选中起始时间节点
                notifyParties()
            }
            onPartyClick?.invoke(t, i)
        }
        mPainter
    }

    /**
     * 是否属于批次管理中警告页面
     */
    var isBatchManager = false
        set(value) {
            field = value
            // Reading painter here creates it if needed, so the flag can be set before initView.
            painter.isBatchManager = value
        }

    /**
     * 点击批次Item
     */
    var onPartyClick: ((QuizQuestionParties, Int) -> Unit)? = null

    fun initView() {
        val (dateStart, initDate, dateEnd) = updateDateInterval()

        setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED)
        setLastNextMonthClickEnable(false)
        setCalendarPainter(painter)
        // Posted so the jump runs later on the UI thread rather than inside initView.
        post { jumpDate(initDate) }
    }

    fun addParties(partyListWrapper: PartyListWrapper) {
        painter.addParties(partyListWrapper)
        notifyCalendar()
    }

    fun notifyParties() {
        notifyCalendar()
    }

    /***==================================================================================*
     *                                     private
     ****==================================================================================*/

    private fun updateDateInterval(): Triple<LocalDate, LocalDate, LocalDate> {
        val (dateStart, initDate, dateEnd) = CalendarHelper.getMainDateInterval()
        // Hands the range to MonthCalendar as yyyy-MM-dd strings in start, end, initial order,
        // which differs from the order of the returned triple.
        setDateInterval(
            CalendarHelper.toDateIntervalText(dateStart),
            CalendarHelper.toDateIntervalText(dateEnd),
            CalendarHelper.toDateIntervalText(initDate)
        )
        return Triple(dateStart, initDate, dateEnd)
    }

    /***==================================================================================*
     *                                     public
     ****==================================================================================*/

    fun clearSelect() {
        painter.clearSelect()
    }


}

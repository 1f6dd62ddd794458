/*
 * Keeps parties per day in parties and the day drawn in each cell in shown, which onClick
 * hit-tests against the slot rectangles drawDay last wrote. addParties and clearSelect change only
 * the data, so the calendar must redraw before a change shows. Greyed and disabled days take their
 * cell out of shown, so they never react to clicks.
 */
package com.xh.common.widget.calendar.painter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.xh.calendar.painter.CalendarPainter
import com.xh.common.widget.calendar.CalendarHelper
import com.xh.common.widget.calendar.TextMeasureHelper
import com.xh.common.widget.calendar.bean.PartyListWrapper
import com.xh.common.widget.calendar.bean.QuizQuestionParties
import com.xh.arespunc.quiz.data.model.QuizQuestionPartyModel
import org.joda.time.LocalDate

/**
 * Draws a month of question parties: each day of the month shows its number and two slots, the
 * online party (1st) and the offline party (2nd). An empty slot of a day that can still be edited
 * shows "+". A click on a slot (onClick, in page coordinates) reports the day and the slot type
 * (1 offline, 2 online); in batch-manager mode only filled slots react, toggling their selection.
 */
class QuizSettingAppointmentPainter(context: Context) : CalendarPainter {
    private val density = context.resources.displayMetrics.density
    private val parties = HashMap<LocalDate, QuizQuestionParties>()
    // the day drawn last in each cell (by its top-left corner): days of other pages keep slots there
    private val shown = HashMap<Pair<Float, Float>, QuizQuestionParties>()
    private var onPartyClick: ((QuizQuestionParties, Int) -> Unit)? = null
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val slotPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var isBatchManager = false

    fun setOnPartyClick(listener: (QuizQuestionParties, Int) -> Unit) {
        onPartyClick = listener
    }

    /**
     * Replaces the parties of the wrapper's date range with its list.
     */
    fun addParties(wrapper: PartyListWrapper) {
        // Dropping every day in the range first, including the empty days drawDay created, lets a
        // party missing from the new list disappear.
        parties.keys.removeAll { CalendarHelper.isBetweenDateRanges(wrapper.startDate, wrapper.endDate, it) }
        for (party in wrapper.list) {
            val day = parties.getOrPut(party.localDateReal) { QuizQuestionParties.of(party.localDateReal) }
            // Each party goes into one slot of its day according to isOffLine; days outside the
            // range are left as they were.
            if (party.isOffLine()) day.setOfflineParty(party) else day.setOnlineParty(party)
        }
    }

    fun clearSelect() {
        parties.values.forEach {
            it.getOnlineParty()?.isSelect = false
            it.getOfflineParty()?.isSelect = false
        }
    }

    /**
     * Hit-tests the slots of the days drawn last; true when a slot took the click.
     */
    override fun onClick(x: Float, y: Float): Boolean {
        // The first hit wins, and the online slot is tested before the offline one.
        for (day in shown.values) {
            if (day.onlinePartyRect.contains(x, y)) return click(day, day.getOnlineParty(), 2)
            if (day.offlinePartyRect.contains(x, y)) return click(day, day.getOfflineParty(), 1)
        }
        return false
    }

    private fun click(day: QuizQuestionParties, party: QuizQuestionPartyModel?, type: Int): Boolean {
        if (isBatchManager) {
            // In batch mode empty slots never react; a filled one toggles its selection and still
            // reports the click.
            party ?: return false
            party.isSelect = !party.isSelect
        } else if (party == null && !day.isCanEdit()) {
            return false
        }
        onPartyClick?.invoke(day, type)
        return true
    }

    override fun onDrawToday(canvas: Canvas, rectF: RectF, localDate: LocalDate, selectedDateList: List<LocalDate>) {
        drawDay(canvas, rectF, localDate, Color.parseColor("#47C399"))
    }

    override fun onDrawCurrentMonthOrWeek(canvas: Canvas, rectF: RectF, localDate: LocalDate, selectedDateList: List<LocalDate>) {
        drawDay(canvas, rectF, localDate, Color.BLACK)
    }

    override fun onDrawLastOrNextMonth(canvas: Canvas, rectF: RectF, localDate: LocalDate, selectedDateList: List<LocalDate>) {
        // The cell now shows another month's day, so its earlier slots must stop taking clicks.
        shown.remove(rectF.left to rectF.top)
        drawNumber(canvas, rectF, localDate, Color.LTGRAY)
    }

    override fun onDrawDisableDate(canvas: Canvas, rectF: RectF, localDate: LocalDate) {
        shown.remove(rectF.left to rectF.top)
        drawNumber(canvas, rectF, localDate, Color.LTGRAY)
    }

    private fun drawNumber(canvas: Canvas, rect: RectF, date: LocalDate, color: Int) {
        textPaint.color = color
        // The size is set on every call because drawSlot leaves the shared paint at 11 dp.
        textPaint.textSize = 16 * density
        canvas.drawText(date.dayOfMonth.toString(), rect.centerX(), rect.top + 20 * density, textPaint)
    }

    private fun drawDay(canvas: Canvas, rect: RectF, date: LocalDate, color: Int) {
        drawNumber(canvas, rect, date, color)
        // getOrPut creates an empty day when there is no party, so every drawn day has slot
        // rectangles to hit-test.
        val day = parties.getOrPut(date) { QuizQuestionParties.of(date) }
        shown[rect.left to rect.top] = day
        // The 28 dp under the number are skipped and the rest is split in two. A 100 px cell at
        // density 1 gives 36 px slots: online from top+28 to top+62, offline from top+64 to
        // bottom-2, both inset 2 px at the sides.
        val slotHeight = (rect.height() - 28 * density) / 2
        val top = rect.top + 28 * density
        day.onlinePartyRect.set(rect.left + 2 * density, top, rect.right - 2 * density, top + slotHeight - 2 * density)
        day.offlinePartyRect.set(day.onlinePartyRect.left, top + slotHeight, day.onlinePartyRect.right, rect.bottom - 2 * density)
        drawSlot(canvas, day.onlinePartyRect, day.getOnlineParty(), day.isCanEdit(), Color.parseColor("#5B8FF9"))
        drawSlot(canvas, day.offlinePartyRect, day.getOfflineParty(), day.isCanEdit(), Color.parseColor("#F6BD16"))
    }

    private fun drawSlot(canvas: Canvas, rect: RectF, party: QuizQuestionPartyModel?, editable: Boolean, color: Int) {
        textPaint.textSize = 11 * density
        if (party == null) {
            if (editable && !isBatchManager) {
                textPaint.color = Color.GRAY
                canvas.drawText("+", rect.centerX(), baseline(rect), textPaint)
            }
            return
        }
        slotPaint.color = color
        // In batch mode unselected slots are faded and selected ones opaque; outside it every
        // filled slot is opaque.
        slotPaint.alpha = if (isBatchManager && !party.isSelect) 90 else 255
        canvas.drawRoundRect(rect, 4 * density, 4 * density, slotPaint)
        textPaint.color = Color.WHITE
        // an online party has only its end time, an offline one its start and end
        val text = TextMeasureHelper.measureTextLimit(textPaint, party.getShowTimeSimpleStr(), rect.width() - 4 * density)
        canvas.drawText(text, rect.centerX(), baseline(rect), textPaint)
    }

    private fun baseline(rect: RectF) = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
}

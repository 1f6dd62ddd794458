/*
 * Connects a CalendarView to a map from dates to chat messages. configureBinders installs a day
 * binder that creates DayViewContainer cells sharing the same map and callback. On each bind, the
 * binder writes the day number and shows only days of the displayed month. Days with a message are
 * darkened, and the rest are dimmed and lose their background. Days outside the month become
 * invisible but keep their space. A header binder labels each month.
 */
package com.xh.arespunc.chat.helper

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.RequiresApi
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.view.CalendarView
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder
import com.xh.arespunc.R
import com.xh.common.db.ChatMsg
import java.time.LocalDate
import java.time.YearMonth

class DateSearchViewHelper {

    /**
     * 日历的实现代码
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun configureBinders(
        calendarView: CalendarView,
        msgs: Map<LocalDate, ChatMsg>,
        jumpCallback: ((String) -> Unit)? = null
    ) {
        calendarView.dayBinder = object : MonthDayBinder<DayViewContainer> {
            override fun create(view: View): DayViewContainer {
                return DayViewContainer(msgs, jumpCallback, view)
            }

            override fun bind(container: DayViewContainer, data: CalendarDay) {
                // The day must be stored before the cell can be clicked, because
                // DayViewContainer's click listener reads its lateinit day.
                container.day = data
                val textView = container.textView
                textView.text = data.date.dayOfMonth.toString()
                if (data.position == DayPosition.MonthDate) {
                    makeVisible(textView)
                    // The lookup uses the exact LocalDate key, so a day is marked only when the
                    // map holds that date.
                    if (msgs.keys.contains(data.date)) {
                        setTextColorRes(textView, R.color.color_black_1)
                    } else {
                        setTextColorRes(textView, R.color.color_40_000000_1)
                        textView.background = null
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the cell's space, so the week grid keeps
                    // its shape.
                    makeInVisible(textView)
                }
            }
        }
        calendarView.monthHeaderBinder = object : MonthHeaderFooterBinder<MonthViewContainer> {
            override fun create(view: View): MonthViewContainer {
                return MonthViewContainer(view)
            }

            override fun bind(container: MonthViewContainer, data: CalendarMonth) {
                container.textView.text = displayText(data.yearMonth)
            }

        }
    }


    fun makeVisible(view: View) {
        view.visibility = View.VISIBLE
    }

    fun makeInVisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    internal fun setTextColorRes(textView: TextView, @ColorRes color: Int) {
        // Resolves the color resource through the view's context resources without passing a
        // theme.
        textView.setTextColor(textView.context.resources.getColor(color))
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("SetTextI18n")
    fun displayText(month: YearMonth, isRTL: Boolean = false): String {
        // Only the month number is shown, so 2023-07 gives 7月. The year and isRTL are not used.
        return "${month.month.value}月"
    }


}

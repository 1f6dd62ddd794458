/*
 * Binds a FlowLayout of CheckBoxes whose tags are day codes, where tag "0" is an exclusive option
 * that is checked when no days are given. bindView must run first because it assigns the lateinit
 * views. It checks boxes from a comma-separated tag string, shows a 30-day range starting at the
 * given date, and installs listeners that keep "0" and the other tags apart on user taps.
 * getDateList reads the checked boxes back into the same comma-separated form, leaving out "0".
 */
package com.xh.arespunc.quiz.helper

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.forEach
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.common.widget.flowlayout.FlowLayout
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class RepeatViewHelper {

    lateinit var flowLayout: FlowLayout
    lateinit var timeRangeText: TextView

    fun bindView(v: View, currentDate: LocalDate, daysOfWeek: String?) {
        flowLayout = v.findViewById(R.id.flow_layout)
        timeRangeText = v.findViewById(R.id.tv_time_range)
        // Null or empty input checks only the box tagged "0"; every child must be a CheckBox or
        // the cast throws.
        if (TextUtils.isEmpty(daysOfWeek)) {
            flowLayout.forEach {
                val checkBox = it as CheckBox
                if (checkBox.tag == "0") {
                    checkBox.isChecked = true
                }
            }
        } else {
            // Each listed value checks every box whose tag equals it, and values with no matching
            // tag are ignored; for example "1,3" checks the boxes tagged "1" and "3".
            daysOfWeek?.split(",")?.forEach {
                for (i in 0 until flowLayout.childCount) {
                    val checkBox = flowLayout.getChildAt(i) as CheckBox
                    if (checkBox.tag == it) {
                        checkBox.isChecked = true
                    }
                }
            }
        }

        // The shown range always ends 30 days after currentDate, with both ends formatted as
        // year.month.day.
        val date = currentDate.plusDays(30)
        val formatter = DateTimeFormat.forPattern("yyyy.MM.dd")
        timeRangeText.text = "重复时间段：${currentDate.toString(formatter)} - ${date.toString(formatter)}"

        setListener(flowLayout)
    }

    private fun setListener(flowLayout: ViewGroup) {
        flowLayout.forEach {
            val checkBox = (it as CheckBox)
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed && isChecked) {
                    if (buttonView.tag == "0") {
                        flowLayout.forEach {
                            val box = it as CheckBox
                            if (box.tag != "0") box.isChecked = false
                        }
                    } else {
                        flowLayout.forEach {
                            val box = it as CheckBox
                            if (box.tag == "0") box.isChecked = false
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            }
        }
    }

    fun getDateList(): String {
        val list = ArrayList<String>()
        flowLayout.forEach {
            val checkBox = it as CheckBox
            // Tag "0" is never returned, so when only it is checked the result is an empty string.
            if (checkBox.tag != "0" && checkBox.isChecked) {
                list.add(checkBox.tag as String)
            }
        }
        return if (list.isEmpty()) {
            ""
        } else {
            list.joinToString(",")
        }
    }

}

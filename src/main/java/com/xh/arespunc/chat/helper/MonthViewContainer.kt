/*
 * Holds the month header cell and exposes the text view that DateSearchViewHelper's header binder
 * fills with the month label.
 */
package com.xh.arespunc.chat.helper

import android.view.View
import android.widget.TextView
import com.kizitonwose.calendar.view.ViewContainer
import com.xh.arespunc.R

class MonthViewContainer(view: View) : ViewContainer(view) {
    val textView: TextView = view.findViewById(R.id.exTwoHeaderText)
}

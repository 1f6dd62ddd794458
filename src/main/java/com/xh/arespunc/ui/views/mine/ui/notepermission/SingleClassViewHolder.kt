/*
 * Binds one class row: it keeps the bean as a view tag, sends it under "SINGLE_CLASS_CLICK" on
 * tap, and shows the name, member count, enrollment year and an optional open count.
 */
package com.xh.arespunc.ui.views.mine.ui.notepermission

import android.view.View
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.common.util.ContextMessage

class SingleClassViewHolder(tmpView: View) : NotePermissionViewHolder(tmpView) {
    override fun onBindViewHolder(bean: NotePermissionBean) {
        // The click handler reads the bean back from this tag, so a recycled view sends the bean
        // it was last bound to.
        itemView.setTag(R.id.tag_first, bean)
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (v?.getTag(R.id.tag_first) != null && v.getTag(R.id.tag_first) is NotePermissionBean) {
                    ContextMessage.sendMsg("SINGLE_CLASS_CLICK", v.getTag(R.id.tag_first))
                }
                // Click tracking runs on every tap, even when no bean tag is present.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)

            }

        })
        itemView.findViewById<TextView>(R.id.txt_class_name).text = bean.name
        itemView.findViewById<TextView>(R.id.txt_people_num).text = "${bean.peopleNum}人"
        itemView.findViewById<TextView>(R.id.txt_enroll_year).text = "${bean.enrollYear}级"
        if (bean.innerOpenNum == null) {
            // A recycled view whose bean has a count is made visible again below, so the view
            // does not stay hidden after reuse.
            itemView.findViewById<TextView>(R.id.txt_open_num).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.txt_open_num).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.txt_open_num).text = "${bean.innerOpenNum} 人开启"
        }
    }
}

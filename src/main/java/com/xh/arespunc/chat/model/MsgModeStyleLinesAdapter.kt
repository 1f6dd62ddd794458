/*
 * Shows a list of Line entries as rows, each holding an optional subtitle and a content text.
 */
package com.xh.arespunc.chat.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.arespunc.R
import com.xh.arespunc.bean.Line

class MsgModeStyleLinesAdapter : RecyclerView.Adapter<MsgModeStyleLinesAdapter.ViewHolder>() {

    private var lines: List<Line> = emptyList()

    /**
     * Replaces the list without notifying observers, so a data-change notification must follow for
     * the rows to update.
     */
    fun setLines(lines: List<Line>) {
        this.lines = lines
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // true: add the new view to the viewGroup, false: do not attach the new view to the parent
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_chat_msg_style2_line, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val line = lines[position]
        // A null or empty subtitle hides its view entirely. Otherwise a full-width colon is
        // appended, turning "Time" into "Time：".
        if (line.subTitle.isNullOrEmpty()) {
            holder.tv_sub_title.visibility = View.GONE
        } else {
            holder.tv_sub_title.visibility = View.VISIBLE
            holder.tv_sub_title.text = line.subTitle + "："
        }
        holder.tv_content.text = line.content
    }

    override fun getItemCount(): Int {
        return lines.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_sub_title: TextView = itemView.findViewById(R.id.tv_sub_title)
        /**
         * The content id comes from the player module's R, while the subtitle id uses the app's R.
         */
        var tv_content: TextView = itemView.findViewById(com.xh.player.R.id.tv_content)
    }

}

/*
 * Binds a list of TagContentModel rows into one of three tag layouts. The layout is chosen once
 * per adapter by the scene constant given at construction and is returned as the view type of
 * every row. Each bind looks up child views by id, fills in name, counts, date and selection
 * state, and wires clicks to itemClickListener with a code for the action: 1 for the row, and 2 or
 * 3 when the note check turns on or off. Long presses go to itemLongClickListener.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.TagContentModel
import com.xh.arespunc.quiz.util.showView
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.arespunc.ui.utils.PermissionUtil
import com.xh.common.widget.CheckView
import com.zalnerex.service.date.DateUtil

import java.util.Date

class TagListAdapter() : RecyclerView.Adapter<TagListAdapter.TagsHolder>() {

    private var itemList :MutableList<TagContentModel> =  ArrayList()
    private var mContext: Context? = null
    private var showCount: Boolean = true
    private var mTypeScene: Int = 0//布局类型

    var itemClickListener: RecyclerViewItemClickListener? = null
    var itemLongClickListener: RecyclerViewItemLongClickListener? = null
    private var select = false

    /**
     * Only this constructor sets the scene; the other two leave it at TYPE_SHOW_TAG.
     */
    constructor(list: MutableList<TagContentModel>, mTypeLayout: Int) : this() {
        itemList = list
        mTypeScene = mTypeLayout
    }

    constructor(list: MutableList<TagContentModel>) : this(list, false)

    constructor(list: MutableList<TagContentModel>, select: Boolean) : this() {
        itemList = list
        this.select = select
    }

    companion object {
        //0:普通tag
        //2:筛选页试下拉筛选tag
        const val TYPE_SHOW_TAG: Int = 0
        const val TYPE_SELECT_TAG: Int = 1
        const val TYPE_DROP_TAG: Int = 2
    }

    /**
     * Every row shares one type, so each adapter inflates a single layout.
     */
    override fun getItemViewType(position: Int): Int {
        return mTypeScene
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TagsHolder {
        // The context is captured here and used in onBindViewHolder for the background drawable,
        // so it stays null until the first holder is created.
        mContext = viewGroup.context
        var layoutId: Int = 0
        when (viewType) {
            TYPE_SHOW_TAG -> layoutId = R.layout.quiz_item_tag
            TYPE_SELECT_TAG -> layoutId = R.layout.quiz_item_set_tag
            TYPE_DROP_TAG -> layoutId = R.layout.quiz_item_drop_tag
        }
        return TagsHolder(
                LayoutInflater.from(viewGroup.context).inflate(layoutId, viewGroup, false))
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: TagsHolder, position: Int) {
        val model = itemList[position]
        when (mTypeScene) {
            TYPE_SHOW_TAG, TYPE_DROP_TAG -> {
                // select must be non-null here, since the !! throws otherwise.
                holder.itemView.isSelected = model.select!!
                holder.itemView.background = mContext?.resources?.getDrawable(R.drawable.bg_tag_item)
                // For example, questionNum 12, tagId 5 and userNum 3 give "12问 · 3人"; a tagId of 0
                // or less drops the people count and gives "12问".
                holder.itemView.findViewById<TextView>(R.id.tv_info).text =
                        StringBuilder(model.questionNum.toString())
                                .append('问')
                                .append(if (model.tagId > 0) " · ${model.userNum}人" else "")
                                .toString()
                holder.itemView.findViewById<TextView>(R.id.tv_info)
                        .visibility = if (this.showCount) View.VISIBLE else View.GONE
            }
            TYPE_SELECT_TAG -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_bg).isSelected = model.select!!
                holder.itemView.findViewById<TextView>(R.id.tv_name).isSelected = model.select!!
                holder.itemView.findViewById<TextView>(R.id.tv_date)
                        .isSelected = model.select!!
                // Shows the divider on odd positions only: position 0 hides it, 1 shows it and 2
                // hides it.
                holder.itemView.findViewById<View>(R.id.view)
                        .visibility = if (position % 2 == 1) View.VISIBLE else View.GONE
            }
        }
        // tv_name and tv_date are looked up for every scene, so all three layouts must contain
        // both ids.
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = model.tagName

        holder.itemView.findViewById<TextView>(R.id.tv_date).apply {
            // createdDate is read as epoch milliseconds; a value of zero or less, or a system tag,
            // hides the date line.
            if (model.createdDate > 0 && !model.isSystemTag()) {
                val createDate = Date(model.createdDate)
                text = DateUtil.dateToString(createDate, "yyyy-MM-dd") + " " + DateUtil.getWeek(
                        createDate).cn_s
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        if (mTypeScene == TYPE_SHOW_TAG) {
            holder.itemView.findViewById<CheckView>(R.id.iv_check_note)
                    .setOnSelect(model.tagId == 0L && !model.filterTagIds.isEmpty())
            showView(
                    holder.itemView.findViewById<ConstraintLayout>(R.id.cl_note),
                    RoleManager.isTeacher() && model.tagId == 0L && PermissionUtil.isHasTagNote()
            )
            // The check state is read after it is toggled, so the code sent is 2 when the note
            // turns on and 3 when it turns off.
            holder.itemView.findViewById<ConstraintLayout>(R.id.cl_note).setOnClickListener { v ->
                holder.itemView.findViewById<CheckView>(R.id.iv_check_note)
                        .setOnSelect(!holder.itemView.findViewById<CheckView>(
                                R.id.iv_check_note).isOnSelect())

                itemClickListener?.onClick(v, position,
                        if (holder.itemView.findViewById<CheckView>(R.id.iv_check_note).isOnSelect()) 2 else 3)

                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            // This must run after the date and note visibility are set above, since the attribute
            // row is shown only when at least one of them is visible.
            holder.itemView.findViewById<ConstraintLayout>(
                    R.id.cl_attr).visibility =
                    if (holder.itemView.findViewById<TextView>(R.id.tv_date)
                                    .visibility == View.VISIBLE || holder.itemView.findViewById<ConstraintLayout>(
                                    R.id.cl_note).visibility == View.VISIBLE){
                        View.VISIBLE
                    } else{
                        View.GONE
                    }
        }

        // position is captured at bind time, so listeners report the index the row had when it was
        // last bound.
        holder.itemView.setOnClickListener { v ->
            itemClickListener?.onClick(v, position, 1)

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Returning true consumes the long press even when no listener is set, so no click follows
        // it.
        holder.itemView.setOnLongClickListener {
            itemLongClickListener?.onLongClick(it, position)
            true
        }

    }

    class TagsHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Rebinds every row so tv_info is shown or hidden at once.
     */
    fun setShowCount(show: Boolean) {
        showCount = show
        notifyDataSetChanged()
    }
}

/*
 * A RecyclerView laid out as a seven-column grid that shows one row of weekday labels, Monday
 * through Sunday. The fixed item list is built lazily from color resources and handed to a
 * BaseQuickAdapter. The adapter binds each item's text and color into one cell of the row layout.
 */
package com.xh.common.widget.calendar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.arespunc.R

// <editor-fold defaultstate="collapsed" desc="描述">
/**
 * <p> 顶部周. 一二三四五六日
 * </p>
 *
 */
// </editor-fold>
class WeekBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = com.xh.player.R.attr.recyclerViewStyle
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Monday to Friday share one color resource; Saturday and Sunday use another.
     */
    private val defItemList by lazy {
        arrayListOf(
            WeekBarItem(1, "一", ContextCompat.getColor(context, R.color.color_666666_1)),
            WeekBarItem(2, "二", ContextCompat.getColor(context, R.color.color_666666_1)),
            WeekBarItem(3, "三", ContextCompat.getColor(context, R.color.color_666666_1)),
            WeekBarItem(4, "四", ContextCompat.getColor(context, R.color.color_666666_1)),
            WeekBarItem(5, "五", ContextCompat.getColor(context, R.color.color_666666_1)),
            WeekBarItem(6, "六", ContextCompat.getColor(context, R.color.color_FFCCCCCC)),
            WeekBarItem(7, "日", ContextCompat.getColor(context, R.color.color_FFCCCCCC)),
        )
    }

    private val mAdapter: WeekBarAdapter by lazy { WeekBarAdapter(defItemList) }

    init {
        // Seven spans match the seven items, so all labels fit in one row.
        layoutManager = GridLayoutManager(context, 7)
        adapter = mAdapter
    }

    class WeekBarAdapter(data: MutableList<WeekBarItem>) :
        BaseQuickAdapter<WeekBarItem, BaseViewHolder>(
            R.layout.rcv_item_calendar_week_bar, data
        ) {
        override fun convert(holder: BaseViewHolder, item: WeekBarItem) {
            holder.setText(R.id.tv_week, item.showText)
            holder.setTextColor(R.id.tv_week, item.textColor)
        }
    }


    /**
     * index runs 1 to 7 from Monday. The adapter binds only showText and textColor, and textColor
     * defaults to a parsed hex color when none is given.
     */
    data class WeekBarItem(
        val index: Int,
        val showText: String,
        val textColor: Int = Color.parseColor("#666666")
    )


}

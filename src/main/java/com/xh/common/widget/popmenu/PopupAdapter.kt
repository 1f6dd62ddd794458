/*
 * Binds each MenuItem to a row of a popup menu, showing its icon and title, and forwards row taps
 * to one optional listener that is set after construction.
 */
package com.xh.common.widget.popmenu

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.common.adapter.BaseQuickAdapter
import com.xh.common.adapter.viewholder.BaseViewHolder
import android.widget.ImageView
import android.widget.TextView

/**
 *  弹窗菜单列表适配器.
 */
class PopupAdapter constructor(list: List<MenuItem>, layoutResId: Int) : BaseQuickAdapter<MenuItem, BaseViewHolder>(layoutResId, list) {

    private var itemClickListener: MenuPopupView.ItemClickListener? = null

    override fun convert(holder: BaseViewHolder, item: MenuItem) {
        holder.itemView.findViewById<ImageView>(R.id.iv_menu).setImageResource(item.drawableRes)
        holder.itemView.findViewById<TextView>(R.id.tv_menu_name).text = item.title
        // The listener is read when the tap happens, so setting it after rows are bound still
        // works. With none set, the tap is only passed to the analytics tracker.
        holder.itemView.setOnClickListener { view ->
            itemClickListener?.onClick(holder.itemView, item)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    fun setItemClickListener(itemClickListener: MenuPopupView.ItemClickListener) {
        this.itemClickListener = itemClickListener
    }
}

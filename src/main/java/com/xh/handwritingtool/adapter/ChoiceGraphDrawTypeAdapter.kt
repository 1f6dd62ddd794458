/*
 * Feeds a list of shape types into a quick adapter whose rows are built in code as selectable
 * icons. Each row takes its icon from GraphResConfig, and the row whose type equals the held
 * selection is drawn selected.
 */
package com.xh.handwritingtool.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnotor.xh_handwriting.DrawType
import com.xh.handtoolview.R
import com.xh.handwritingtool.uils.GraphResConfig
import com.xh.handwritingtool.uils.HandToolUtils
import com.xh.handwritingtool.weiget.base.SelectorImageView

/**
 * Grid of shape icons; the chosen shape shows selected.
 */
class ChoiceGraphDrawTypeAdapter(data: List<DrawType>, private var selectedGraphType: DrawType?) :
    BaseQuickAdapter<DrawType, BaseViewHolder>(0, data) {

    /**
     * Layout id 0 goes to the base class because every row is created here in code instead of
     * inflated.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val icon = SelectorImageView(parent.context)
        icon.scaleType = ImageView.ScaleType.CENTER
        icon.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, HandToolUtils.getDimension(parent.context, R.dimen.dp_56)
        )
        return BaseViewHolder(icon)
    }

    override fun convert(helper: BaseViewHolder, item: DrawType) {
        val icon = helper.itemView as ImageView
        icon.setImageResource(GraphResConfig.getIcon(item))
        icon.isSelected = item == selectedGraphType
    }

    /**
     * All rows are rebound, so the old choice loses its selected look and the new one gains it.
     */
    fun setSelectedGraphType(drawType: DrawType) {
        selectedGraphType = drawType
        notifyDataSetChanged()
    }
}

/*
 * Binds each tool entry to a list item, showing selection through the item background (or, for
 * tool type 5, the icon), choosing a plain or checked icon, and showing divider lines on the first
 * item. The constructor's layoutType picks a horizontal layout for 0 or 2 and a vertical one
 * otherwise. In horizontal layouts each bind also resizes the item's width. Every decision in
 * convert depends on the item's position against itemCount, so the first and last items are styled
 * differently from the rest.
 */
package com.xh.handwritingtool.adapter

import android.util.Log
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.handtoolview.R
import com.xh.handwritingtool.bean.OtherToolViewParameterBean
import com.xh.handwritingtool.uils.HandToolUtils
import com.xh.handwritingtool.weiget.base.SelectorImageView

/**
 * backgroundIsTransparent and layoutType are fixed for the adapter's life and are read again on
 * every bind, not only to pick the layout.
 */
class OtherToolViewAdapter(
    private val backgroundIsTransparent: Boolean,
    private val layoutType: Int,
    data: List<OtherToolViewParameterBean>
) :
    BaseQuickAdapter<OtherToolViewParameterBean, BaseViewHolder>(
        if (layoutType == 0 || layoutType == 2)
            R.layout.layout_item_hand_writing_tool_other_tool_view_h
        else R.layout.layout_item_hand_writing_tool_other_tool_view_v,
        data
    ) {
    private val TAG = "OtherToolViewAdapter"

    override fun convert(helper: BaseViewHolder?, otherToolType: OtherToolViewParameterBean) {
        helper?.run {
            // Position and count are compared to find the last item; with 4 items, only position 3
            // gets the edge background and the wider width.
            val currentPosition = adapterPosition
            val dataCount = itemCount
            val type = otherToolType.toolType
            val isSelect = otherToolType.isSelect
            val isClickEnable = otherToolType.isClickEnable
            Log.d(TAG, "convert: toolType=$type clickEnable=$isClickEnable")
            val rootView = getView<FrameLayout>(R.id.fl_item_other_tool_view)
            val iconView = getView<SelectorImageView>(R.id.iv_item_other_tool_view)
            iconView.isEnabled = isClickEnable
            if (isSelect) {
                // A selected last item gets the right-edge shape only when layoutType is 0 and the
                // background is not transparent; every other case uses the centre shape.
                if (currentPosition == dataCount - 1) {
                    rootView.setBackgroundResource(
                        if (layoutType == 0 && !backgroundIsTransparent) R.drawable.shape_hand_writing_tool_view_tool_view_background_select_right else R.drawable.shape_hand_writing_tool_view_tool_view_background_select_center
                    )
                } else {
                    // tool type 5 shows its selection on the icon instead of the background
                    if (type == 5) {
                        iconView.isSelected = true
                    } else {
                        rootView.setBackgroundColor(HandToolUtils.getColor(mContext, R.color.color_1A000000))
                    }
                }
            } else {
                // tool type 5 shows its selection on the icon instead of the background
                if (type == 5) {
                    iconView.isSelected = false
                } else {
                    rootView.setBackgroundColor(HandToolUtils.getColor(mContext, R.color.color_00000000))
                }
            }
            if (layoutType == 0 || layoutType == 2) {
                //设置rootview的LayoutParams
                val rootLayoutParams = rootView.layoutParams
                // The last item is widened to 56dp only over a non-transparent background; all
                // others, including a last item over a transparent background, get 48dp.
                if (currentPosition == dataCount - 1 && !backgroundIsTransparent) {
                    rootLayoutParams.width = HandToolUtils.getDimension(mContext, R.dimen.dp_56)
                } else {
                    rootLayoutParams.width = HandToolUtils.getDimension(mContext, R.dimen.dp_48)
                }
                rootView.layoutParams = rootLayoutParams
            }
            //设置图标颜色
            iconView.isSelected = isSelect
            // The checked drawable shows only when one is set (non-zero), the item is not selected
            // and isChecked is true; a selected item always shows drawableRes.
            if (otherToolType.checkedDrawableRes == 0 || isSelect || !otherToolType.isChecked) {
                iconView.setImageResource(otherToolType.drawableRes)
            } else {
                iconView.setImageResource(otherToolType.checkedDrawableRes)
            }
            // li is true for the first item unless its tool type is 1; ri is true only for a first
            // item of type 1 in a list with more than one item. Each flag is passed to setGone for
            // its divider.
            val li = currentPosition == 0 && type != 1
            val ri = currentPosition == 0 && type == 1 && dataCount > 1
            setGone(R.id.left_line_item_other_tool_view, li)
            setGone(R.id.right_line_item_other_tool_view, ri)
        }
    }
}

/*
 * Binds the material rows. Each MaterialModel's select flag drives the select icon and a mask
 * overlay, and its thumbnail is loaded into a RoundImageView with Glide. Taps on the row, the
 * select icon, the two delete controls and the image-state view all go to one OnItemClickListener,
 * with an action code and the row's current adapter position. Each bound row's SwipeItemLayout has
 * swiping turned off and is registered with the shared swipeManager.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.MaterialModel
import com.xh.common.adapter.BaseQuickAdapter
import com.xh.common.adapter.viewholder.BaseViewHolder
import com.xh.common.widget.RoundImageView
import com.xh.common.widget.swipe.SwipeItemLayout
import com.xh.common.widget.swipe.SwipeManager
import com.zalnerex.launcher.common.util.RippleUtil

/**
 * Description : 素材列表适配器
 */
class MaterialListAdapter(list: List<MaterialModel>) :
  BaseQuickAdapter<MaterialModel, BaseViewHolder>(R.layout.quiz_item_materials, list) {

  /**
   * Null until setItemClickListener is called; until then a tap does nothing, because every call
   * goes through ?.
   */
  private var itemClickListener: OnItemClickListener? = null

  public val swipeManager = SwipeManager()


  override fun convert(holder: BaseViewHolder, item: MaterialModel) {
    holder.itemView.findViewById<ImageView>(R.id.iv_select).setSelected(item.select)
    // DiskCacheStrategy.SOURCE keeps the downloaded source data on disk, not resized variants.
    Glide.with(context).load(item.thumbnail).asBitmap()
      .diskCacheStrategy(DiskCacheStrategy.SOURCE)
      .into(holder.itemView.findViewById<RoundImageView>(R.id.iv_thumbnail))

    // The position is read from holder.adapterPosition when the tap happens, not captured at bind
    // time, so it follows later inserts and removals. It can be RecyclerView.NO_POSITION (-1)
    // while the row is being removed.
    holder.itemView.findViewById<ImageView>(R.id.iv_select).setOnClickListener { view ->
      itemClickListener?.onClick(view, holder.adapterPosition, OnItemClickListener.ACTION_SELECT)
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    holder.itemView.setOnClickListener { view ->
      itemClickListener?.onClick(view, holder.adapterPosition, OnItemClickListener.ACTION_ITEM)
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    holder.itemView.findViewById<View>(R.id.view_mask).visibility =
      if (item.select) View.VISIBLE else View.GONE

    // The delete icon and the delete text both report ACTION_DELETE, so the listener cannot tell
    // them apart by action.
    holder.itemView.findViewById<ImageView>(R.id.iv_delete).setOnClickListener { view ->
      itemClickListener?.onClick(view, holder.adapterPosition, OnItemClickListener.ACTION_DELETE)
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    holder.itemView.findViewById<TextView>(R.id.tv_delete).setOnClickListener { view ->
      itemClickListener?.onClick(view, holder.adapterPosition, OnItemClickListener.ACTION_DELETE)
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    holder.itemView.findViewById<View>(R.id.v_image_state).setOnClickListener { view ->
      itemClickListener?.onClick(view, holder.adapterPosition, OnItemClickListener.ACTION_ITEM)
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    val swipeView = holder.itemView.findViewById<SwipeItemLayout>(R.id.sv_top)
    // Swiping is switched off for every material row, whatever the item's state.
    swipeView.setSwipeEnable(false)
    val layout1 = holder.itemView.findViewById<RelativeLayout>(R.id.rl_content)
    RippleUtil.convertToRippleDrawableWithoutBackground(layout1)
    holder.itemView.findViewById<SwipeItemLayout>(R.id.sv_top)
      .addSwipeListener(object : SwipeItemLayout.SwipeListener {
        override fun onSwipeClose(view: SwipeItemLayout) {
        }

        override fun onSwipeOpen(view: SwipeItemLayout) {
          // When a row opens, it is passed to the shared swipeManager's closeOther, which also
          // holds every row registered by add below.
          swipeManager.closeOther(swipeView)
        }
      })
    swipeManager.add(swipeView)
  }

  interface OnItemClickListener {

    fun onClick(view: View, position: Int, type: Int)

    companion object {
      const val ACTION_ITEM = 1
      const val ACTION_SELECT = 2
      const val ACTION_DELETE = 3
    }
  }

  fun setItemClickListener(itemClickListener: OnItemClickListener?) {
    this.itemClickListener = itemClickListener
  }
}

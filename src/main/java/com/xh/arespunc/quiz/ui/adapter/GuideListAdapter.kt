/*
 * Shows the quiz guide pages in a RecyclerView, one row per GuideDataModel, binding its image, big
 * title and small title. Only the last row shows the start button. Tapping it finishes the hosting
 * activity and routes to the quiz main screen.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.GuideDataModel
import com.xh.arespunc.router.RouteUtil
import com.xh.common.widget.WidthDensityImageView
import com.xh.common.widget.WidthDensityTextView

/**
 * Description : 问答引导列表适配器
 */
class GuideListAdapter() :
  RecyclerView.Adapter<GuideListAdapter.GuideViewHolder>() {


  /**
   * Must be assigned before the start button is tapped, either by the two-argument constructor or
   * directly, because the click handler calls finish on it.
   */
  lateinit var activity: Activity

  var itemList: List<GuideDataModel> = listOf()


  constructor(activity: Activity, list: List<GuideDataModel>) : this() {
    this.activity = activity
    this.itemList = list
  }

  class GuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): GuideViewHolder {

    val itemView: View =
      LayoutInflater.from(viewGroup.context)
        .inflate(R.layout.quiz_item_guide, viewGroup, false)

    return GuideViewHolder(itemView)
  }

  override fun getItemCount(): Int {
    return itemList.size
  }

  override fun onBindViewHolder(viewHolder: GuideViewHolder, position: Int) {

    val model = itemList[position]
    viewHolder.itemView.findViewById<WidthDensityImageView>(R.id.iv_guide)
      .setBackgroundResource(model.imageId)
    viewHolder.itemView.findViewById<WidthDensityTextView>(R.id.tv_big_title).text = model.title
    viewHolder.itemView.findViewById<WidthDensityTextView>(R.id.tv_small_title).text = model.msg

    // Only the last position shows the button. With three guides, positions 0 and 1 get GONE and
    // position 2 gets VISIBLE.
    viewHolder.itemView.findViewById<WidthDensityTextView>(R.id.iv_start).visibility =
      if (position == itemList.size - 1) View.VISIBLE else View.GONE

    viewHolder.itemView.findViewById<WidthDensityTextView>(R.id.iv_start)
      .setOnClickListener { v: View? ->
        //跳转  当前页面关闭
        activity.finish()
        // The activity is finished before routing, so the guide screen is closed rather than left
        // behind the new screen.
        RouteUtil.startActivity("/app/quizMain")
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }


  }


}

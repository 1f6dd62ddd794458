/*
 * Shows the default permission list. Each row has a name, an image whose selected state mirrors
 * status 1, and a divider under every row except the last. Tapping the image flips the bean's
 * status between 1 and 0 in place and then redraws the whole list.
 */
package com.xh.arespunc.ui.views.mine.ui.quizpermission.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.ui.views.mine.ui.quizpermission.bean.AuthBean
import com.xh.common.adapter.BaseQuickAdapter
import com.xh.common.adapter.viewholder.BaseViewHolder

//答疑权限-默认权限列表
class QuizSettingAdapter(val list: MutableList<AuthBean>):
    BaseQuickAdapter<AuthBean, BaseViewHolder>(R.layout.adapter_quiz_permission_setting_item,list){

    override fun convert(holder: BaseViewHolder, item: AuthBean) {
        val tvName = holder.getView<TextView>(R.id.nameTv)
        val ivAction = holder.getView<ImageView>(R.id.ivArrow)
        val vSplit = holder.getView<View>(R.id.v_split)

        tvName.text = item.name
        if (item.status == 1){
            ivAction.isSelected = true
        }else{
            ivAction.isSelected = false
        }

        // With three items, positions 0 and 1 show the divider and position 2 hides it.
        if (getItemPosition(item)<list.size-1){
            vSplit.visibility = View.VISIBLE
        }else{
            vSplit.visibility = View.GONE
        }
        ivAction.setOnClickListener {
            ivAction.isSelected = !ivAction.isSelected
            // The status is written into the bean in list, so anyone reading the list later sees
            // the toggle.
            item.status = if (ivAction.isSelected) 1 else 0
            // Redraws every row, which rebinds this one from the updated status.
            notifyDataSetChanged()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}

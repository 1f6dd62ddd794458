/*
 * Binds ApplyPublic entries into half-screen cards showing a shortened name, creation time,
 * thumbnail, difficulty and a selection check box. Selection lives on each item's selected field,
 * so it survives view recycling. Every check change reports through ISelectedCallback whether any
 * item is still selected, and getSelectedItemIds later collects the chosen ids. Tapping a card
 * routes to a detail screen with the ids of all loaded items.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.adapter

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.QuizQuestionParamsModel
import com.xh.arespunc.quiz.ui.fragment.tea.bean.ApplyPublic
import com.xh.arespunc.quiz.ui.fragment.tea.bean.DifficultyBean
import com.xh.arespunc.quiz.util.QuizTimeUtil
import com.xh.arespunc.quiz.util.QuizUtil
import com.xh.arespunc.router.RouteUtil
import com.xh.common.util.GlideImageLoaderUnits
import com.xh.common.util.ScreenUtils
import com.xh.xhcore.common.util.DensityUtil

class TeaApplyAdapter(var callback: ISelectedCallback?) :
    BaseQuickAdapter<ApplyPublic, BaseViewHolder>(R.layout.adapter_tea_apply) {

    override fun convert(helper: BaseViewHolder, item: ApplyPublic?) {
        helper.getView<ConstraintLayout>(R.id.item_root)?.let {
            val lp = it.layoutParams
            // Two cards share the width left after 64dp of margins; at a 1080px screen and density
            // 3 that is (1080 - 192) / 2 = 444px wide and 444 - 135 = 309px high.
            lp.width = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px(64f)) / 2
            lp.height =
                (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px(64f)) / 2 - DensityUtil.dp2px(
                    45f
                )
        }
        // Sizing runs before this check, so even a null item gets the card dimensions.
        if (item == null) {
            return
        }
        helper.getView<TextView>(R.id.tv_three_name)?.let {
            it.text = QuizUtil.getThreeStr(item.userName ?: "")
        }
        helper.getView<TextView>(R.id.tv_time)?.let {
            it.text = QuizTimeUtil.getQuizItemTimeStr(item.createdDate ?: 0)
        }
        helper.getView<ImageView>(R.id.iv_content)?.let {
            item.listThumbnail?.apply {
                GlideImageLoaderUnits.getInstance().loadImage(mContext, this, it)
            }
        }
        helper.getView<TextView>(R.id.tv_difficulty)?.let {
            it.text = DifficultyBean.getDifficultyNameById(item.difficulty ?: 0)
        }

        // the layout is shared with TeaBatchManageAdapter, whose check box is cb_collect
        helper.getView<View>(R.id.cb_collect)?.visibility = View.GONE
        helper.getView<CheckBox>(R.id.cb_select)?.let {
            // The listener is cleared first so setting isChecked for a recycled view does not
            // write into the previous item or fire the callback.
            it.setOnCheckedChangeListener(null)
            it.isChecked = item.selected
            it.setOnCheckedChangeListener { _, isChecked ->
                item.selected = isChecked
                // Checking needs no scan; unchecking scans all data, since other items may still
                // be selected.
                callback?.hasSelected(if (isChecked) true else hasSelected())
            }
        }

        helper.itemView?.setOnClickListener {
            // Sends this item's id plus the ids of every loaded item, in list order, under "data".
            RouteUtil.startActivity(
                "/app/quizDetail2", "params", QuizQuestionParamsModel(
                    item.id!!.toInt(),
                    11
                ), "data" to ArrayList(data.map { it.id!!.toInt() })
            )
        }
    }

    /**
     * Ids come in data order; a selected item with a null id yields -1, and null data gives an
     * empty list.
     */
    fun getSelectedItemIds(): List<Long> {
        val result = ArrayList<Long>()
        if (data != null) {
            for (itemBean in data) {
                if (itemBean.selected) {
                    result.add(itemBean.id ?: -1)
                }
            }
        }
        return result

    }

    /**
     * Stops at the first selected item; null or empty data gives false.
     */
    private fun hasSelected(): Boolean {
        var result = false
        if (data != null) {
            for (itemBean in data) {
                if (itemBean.selected) {
                    result = true
                    break
                }
            }
        }
        return result
    }

    /**
     * 管理竞答状态
     */
    private fun showManageDialog(
        item: String
    ) {
        val dialog = Dialog(mContext)
        dialog.setContentView(R.layout.dialog_quiz_manage)
        dialog.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.tv_finish)?.setOnClickListener {
            // The finish button only logs the open/closed choice before dismissing; nothing else
            // is changed.
            val isOpen = dialog.findViewById<RadioButton>(R.id.rb_open).isChecked
            Log.d("xhhyj", "选中了${if (isOpen) "公开" else "不公开"}")
            dialog.dismiss()
        }

        // Colour 0 is fully transparent, so only the layout's own background shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))

        dialog.show()
    }


    /**
     * Receives whether at least one item is selected after each check change.
     */
    interface ISelectedCallback {
        fun hasSelected(has: Boolean)
    }
}

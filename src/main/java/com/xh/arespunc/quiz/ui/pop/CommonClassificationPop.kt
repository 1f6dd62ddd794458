/*
 * Shows a dropdown popup listing any IClassification items by their display text and reports the
 * tapped item back as its own type. show builds a fresh RecyclerView as the content on each call,
 * sizes it 166dp wide with wrapped height, and anchors it 16dp below the anchor view; a tap calls
 * the listener and then dismisses. Teacher and Group adapt a plain name or a team to that display
 * contract.
 */
package com.xh.arespunc.quiz.ui.pop

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaeger.recyclerviewdivider.RecyclerViewDivider
import com.xh.arespunc.R
import com.xh.arespunc.quiz.ui.fragment.tea.bean.TeaTeam
import com.xh.xhcore.common.util.DensityUtil

class CommonClassificationPop: PopupWindow() {

    /**
     * Delegates with start-top gravity and no dismiss listener.
     */
    fun <T : IClassification> show(anchor: View, list: List<T>, selectListener: (T) -> Unit) = show(anchor, list, selectListener, Gravity.START or Gravity.TOP)

    fun <T : IClassification> show(anchor: View,list:List<T>,selectListener:(obj:T)->Unit,gravity:Int = Gravity.START or Gravity.TOP,dismissListener:OnDismissListener? = null){
        val view = LayoutInflater.from(anchor.context).inflate(R.layout.pop_common_classification,null) as RecyclerView
        contentView = view
        width = DensityUtil.dp2px(166f)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        var adapter = ClassificationAdapter()
        view.adapter = adapter
        view.addItemDecoration(RecyclerViewDivider.Builder(anchor.context).setStyle(3).setColorRes(R.color.color_06FFFFFF).setSize(1f).build())
        adapter.setNewData(list)
        // The position indexes the caller's list rather than the adapter data, so the listener
        // receives the item typed as T; both hold the same items in the same order.
        adapter.setOnItemClickListener { _, _, i ->
            selectListener(list[i])
            dismiss()
        }

        isOutsideTouchable = true
       // With no listener given, any listener set on this popup by an earlier call stays in place.
       dismissListener?.let {
           setOnDismissListener(it)
       }
        showAsDropDown(anchor,0,DensityUtil.dp2px(16f),gravity)

    }

    override fun setOnDismissListener(onDismissListener: OnDismissListener?) {
        super.setOnDismissListener(onDismissListener)
    }
    class ClassificationAdapter:BaseQuickAdapter<IClassification, BaseViewHolder>(R.layout.item_classification){
        override fun convert(helper: BaseViewHolder, item: IClassification?) {
            // A null item gives the row null text.
            helper.setText(R.id.tv_item,item?.getContent())
        }

    }

    interface IClassification {
        fun getContent():String
    }

    data class Teacher(var teacher:String):IClassification{
        // Display text is fixed at construction
        private val content: String = teacher

        override fun getContent(): String {
            return content
        }

    }

    data class Group( var team: TeaTeam):IClassification{
        // Display text is fixed at construction; a missing name shows as empty
        private val content: String = team.name ?: ""

        override fun getContent(): String {
           return content
        }

    }
}

/*
 * Lists public menu entries as an icon and a name, and keeps one highlighted entry by remembering
 * the last tapped row view in preView. A tap clears the old view's selected state, selects the
 * tapped view, and calls the listener with the view, the position and the item's menuId as type.
 * preView is updated only after that.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.QuizPublicMenuInfo

/**
 * 文件名: QuizPublicMenuAdapter
 * 描述: 公共菜单列表的适配器
 */

class QuizPublicMenuAdapter() : RecyclerView.Adapter<QuizPublicMenuAdapter.QuizPublicViewHolder>() {

    /**
     * The secondary constructor copies the given list into this one, so later changes to the
     * caller's list do not reach the adapter. Direct edits to itemList need a notify call to show.
     */
    var itemList: MutableList<QuizPublicMenuInfo> = arrayListOf()

    private var itemClickListener: OnItemClickListener? = null

    /**
     * Null until the first tap; in that case the safe call skips deselecting.
     */
    var preView: View? = null

    constructor(list: List<QuizPublicMenuInfo>) : this() {
        this.itemList.clear()
        this.itemList.addAll(list)
    }

    class QuizPublicViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(viewGroup: ViewGroup, pos: Int): QuizPublicViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.quiz_item_public_menu, viewGroup, false)

        return QuizPublicViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: QuizPublicViewHolder, pos: Int) {
        val item = itemList[pos]
        val ivMenuIcon = holder.itemView.findViewById<ImageView>(R.id.iv_menu_icon)
        val tvMenuName = holder.itemView.findViewById<TextView>(R.id.tv_menu_name)
        ivMenuIcon.setImageResource(item.iconId)
        tvMenuName.text = item.menuName
        holder.itemView.setOnClickListener {
            // Deselecting runs before selecting, so tapping the same row twice clears it and then
            // selects it again, and it stays highlighted.
            preView?.isSelected = false
            it.isSelected = true
            // The position is the one captured at bind time, and the type carries item.menuId.
            itemClickListener?.onClick(it, pos, item.menuId)
            preView = it
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }


    interface OnItemClickListener {

        companion object {
            const val ACTION_ITEM = 1 // 点击菜单类型

            const val ACTION_SELECT = 2 // 圈选或框选

            const val ACTION_DELETE = 3 // 清空
        }

        fun onClick(view: View, position: Int, type: Int)
    }


}

/*
 * Binds ReplyAuditModel items into QuizReplyAuditView rows and passes the adapter-wide edit mode,
 * mType and callback into each row. Whenever a row's swipe layout opens, the shared SwipeManager
 * is asked to close the others. Selection works in two modes. Normally, selectedList collects
 * chosen items. In select-all mode, unSelectedList collects the items the user excluded. The
 * caller reads the list that fits the mode and must pass that mode to selectAction. switchAllState
 * empties both lists and sets every item's flag. updateEditModel allows swiping only for mode 0
 * and rebinds every row.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.view.View
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.ReplyAuditModel
import com.xh.arespunc.quiz.ui.view.QuizReplyAuditView
import com.xh.common.adapter.BaseQuickAdapter
import com.xh.common.adapter.module.LoadMoreModule
import com.xh.common.adapter.viewholder.BaseViewHolder
import com.xh.common.widget.swipe.SwipeItemLayout
import com.xh.common.widget.swipe.SwipeManager

/**
 * 文件名: QuizReplyAuditListAdapter
 * 作答审核列表的适配器
 */

class QuizReplyAuditListAdapter() :
    BaseQuickAdapter<ReplyAuditModel, QuizReplyAuditListAdapter.ViewHolder>(R.layout.quiz_item_reply),
    LoadMoreModule {

    class ViewHolder(itemView: View) : BaseViewHolder(itemView)

    companion object {
        const val TAG: String = "QuizReplyAuditListAdapter"
    }

    /**
     * Passed to each row's setData on bind, so a change shows only after rows are bound again.
     */
    var mType: Int = 0
    private var mCallBack: QuizReplyAuditView.OnQuestionActionCallBack? = null

    /**
     * Shared by all rows; convert calls add with the row's swipe layout each time it runs.
     */
    val swipeManager = SwipeManager()

    /**
     * Change it through updateEditModel so that swipeEnable stays in step and the rows are
     * rebound.
     */
    var adapterEditModel: Int = 1

    var swipeEnable = true

    private var selectedList: ArrayList<ReplyAuditModel> = ArrayList() // 已选

    private var unSelectedList: ArrayList<ReplyAuditModel> = ArrayList() // 未选

    /**
     * Returns the live list, not a copy, so callers see later changes, and changes they make
     * affect the adapter.
     */
    val selectList: ArrayList<ReplyAuditModel>
        get() {
            return selectedList
        }

    val unSelectList: ArrayList<ReplyAuditModel>
        get() {
            return unSelectedList
        }

    fun setOnQuestionActionCallBack(callBack: QuizReplyAuditView.OnQuestionActionCallBack) {
        mCallBack = callBack
    }

    override fun convert(holder: ViewHolder, item: ReplyAuditModel) {
        holder.itemView.findViewById<QuizReplyAuditView>(R.id.quiz_reply_audit_view)
            .updateEditModel(adapterEditModel)
        holder.itemView.findViewById<QuizReplyAuditView>(R.id.quiz_reply_audit_view)
            .setData(mType, item)
        holder.itemView.findViewById<QuizReplyAuditView>(R.id.quiz_reply_audit_view)
            .setOnQuestionActionCallBack(mCallBack)

        // Swiping is switched on or off for each row as it is bound. That is why updateEditModel's
        // notifyDataSetChanged is what applies a mode change to visible rows.
        val swipeView = holder.itemView.findViewById<SwipeItemLayout>(R.id.sv_top)
        swipeView.setSwipeEnable(swipeEnable)
        holder.itemView.findViewById<QuizReplyAuditView>(R.id.quiz_reply_audit_view)
            .findViewById<SwipeItemLayout>(R.id.sv_top)
            .addSwipeListener(object : SwipeItemLayout.SwipeListener {
                override fun onSwipeOpen(view: SwipeItemLayout) {
                    // An opening row passes its own layout so that the manager can close the other
                    // rows.
                    swipeManager.closeOther(swipeView)
                }

                override fun onSwipeClose(view: SwipeItemLayout) {

                }

            })
        swipeManager.add(swipeView)
    }

    /**
     * 更新当前页面类型通知刷新
     * @param editModel Int 编辑模式，为 0 时允许侧滑
     */
    fun updateEditModel(editModel: Int) {
        adapterEditModel = editModel
        // Mode 0 turns swiping on; any other value, for example 1 or 2, turns it off.
        swipeEnable = editModel == 0
        notifyDataSetChanged()
    }

    /**
     * 设置全选
     * @param onSelect
     */
    fun switchAllState(onSelect: Boolean) {
        // Both lists are emptied before the flags change, so tracking starts fresh. For example,
        // after selecting all and tapping item B, unSelectedList holds only B.
        removeAllList()
        data.forEach {
            it.select = onSelect
        }
        notifyDataSetChanged()
    }

    /**
     * 选择某个item
     * @param replyAuditModel
     * @param isSelectAll 当前是否全选状态
     */
    fun selectAction(replyAuditModel: ReplyAuditModel, isSelectAll: Boolean) {
        // The flag flips first, and the list update uses the new value. In normal mode an
        // unselected item becomes selected and is added; a second tap removes it. In select-all
        // mode a selected item becomes unselected and goes into unSelectedList; a second tap
        // removes it.
        replyAuditModel.select = !replyAuditModel.select

        if (!isSelectAll) {
            if (replyAuditModel.select && !selectedList.contains(replyAuditModel)) {
                selectedList.add(replyAuditModel)
            } else {
                selectedList.remove(replyAuditModel)
            }
        } else {
            if (!replyAuditModel.select && !unSelectedList.contains(replyAuditModel)) {
                unSelectedList.add(replyAuditModel)
            } else {
                unSelectedList.remove(replyAuditModel)
            }
        }
        // Only this item's row is rebound, found by its position in data.
        notifyItemChanged(getItemPosition(replyAuditModel))
    }

    private fun removeSelectList() {
        selectedList.clear()
    }

    private fun removeUnSelectList() {
        unSelectedList.clear()
    }

    /**
     * Lets the caller empty both lists without changing any item's select flag.
     */
    fun removeAllList() {
        removeSelectList()
        removeUnSelectList()
    }
}

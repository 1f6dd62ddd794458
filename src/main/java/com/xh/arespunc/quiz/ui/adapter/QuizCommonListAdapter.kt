/*
 * Lists quiz questions with load-more support. Each item goes to a QuizQuestionView along with the
 * list type, the edit mode and the shared action callback. The edit mode also controls swiping:
 * updateEditModel turns swiping off for any mode other than 0 and rebinds every row. In edit mode,
 * selectAction tracks the selection in one of two ways: normally as a list of selected items, and
 * after select-all as a list of items that were deselected. switchAllState empties both lists.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.view.View
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.QuizQuestionsModel
import com.xh.arespunc.quiz.ui.view.QuizQuestionView
import com.xh.common.adapter.BaseQuickAdapter
import com.xh.common.adapter.module.LoadMoreModule
import com.xh.common.adapter.viewholder.BaseViewHolder
import com.xh.common.widget.swipe.SwipeItemLayout
import com.xh.common.widget.swipe.SwipeManager
import java.util.ArrayList

class QuizCommonListAdapter :
        BaseQuickAdapter<QuizQuestionsModel, QuizCommonListAdapter.QuizCommonListViewHolder>(
                R.layout.quiz_item_quiz
        ),
        LoadMoreModule {

    /**
     * 列表类型
     */
    var mType: Int = 0

    /**
     * 0 is the normal mode; updateEditModel disables swiping for any other value.
     */
    var adapterEditModel: Int = 0

    /**
     * 回调处理接口
     */
    private var mCallBack: QuizQuestionView.OnQuestionActionCallBack? = null

    private val TAG = "QuizCommonListAdapter"

    private val mDataList = ArrayList<QuizQuestionsModel>()

    val swipeManager = SwipeManager()

    /**
     * 滑动菜单的使用需要在编辑状态下关闭
     */
    var swipeEnable = true

    /**
     * 编辑模式下 已选择的列表
     */
    private var selectedList = ArrayList<QuizQuestionsModel>()

    /**
     * 编辑模式下 未选择的列表
     */
    private var unSelectedList = ArrayList<QuizQuestionsModel>()

    fun setOnQuestionActionCallBack(callBack: QuizQuestionView.OnQuestionActionCallBack) {
        mCallBack = callBack
    }


    class QuizCommonListViewHolder(itemView: View) : BaseViewHolder(itemView)

    override fun convert(holder: QuizCommonListViewHolder, item: QuizQuestionsModel) {
        holder.itemView.findViewById<QuizQuestionView>(R.id.question)
                .updateEditModel(adapterEditModel)
        holder.itemView.findViewById<QuizQuestionView>(R.id.question)
                .setData(mType, item)

        holder.itemView.findViewById<QuizQuestionView>(R.id.question)
                .setOnQuestionActionCallBack(mCallBack)
        val swipeView = holder.itemView.findViewById<SwipeItemLayout>(R.id.sv_top)
        /**
         * swipeEnable is read at bind time, so a change only shows once rows are rebound, which
         * updateEditModel triggers with notifyDataSetChanged.
         */
        swipeView.setSwipeEnable(swipeEnable)
        holder.itemView.findViewById<QuizQuestionView>(R.id.question)
                .findViewById<SwipeItemLayout>(R.id.sv_top).addSwipeListener(object : SwipeItemLayout.SwipeListener {
                    override fun onSwipeClose(view: SwipeItemLayout?) {
                    }

                    override fun onSwipeOpen(view: SwipeItemLayout) {
                        // Opening this row passes it to the shared swipeManager's closeOther,
                        // which also holds every row registered by add below.
                        swipeManager.closeOther(swipeView)
                    }

                })
        swipeManager.add(swipeView)
    }

    fun updateEditModel(editModel: Int) {
        adapterEditModel = editModel
        swipeEnable = editModel == 0
        notifyDataSetChanged()
    }

    /**
     * 全选与全不选
     * 编辑状态下
     *
     */
    fun switchAllState(onSelect: Boolean) {
        // Both tracking lists are emptied because a blanket select or deselect leaves no
        // exceptions to record.
        removeAllList()
        data.forEach {
            it.select = onSelect
        }
        notifyDataSetChanged()
    }

    /**
     * @return 已选择的列表
     */
    fun getSelectList(): ArrayList<QuizQuestionsModel> {
        return selectedList
    }

    /**
     * 选择/不选择一个条目
     * 如果是全选状态，则添加到不选集合，否则添加到已选集合
     */
    fun selectAction(questionsModel: QuizQuestionsModel, isSelectAll: Boolean) {
        // Example without select-all: an unselected item flips to selected and is added to
        // selectedList; tapping it again flips it back and removes it. With select-all,
        // deselecting an item adds it to unSelectedList and reselecting it removes it.
        questionsModel.select=!questionsModel.select
        if (!isSelectAll) {
            if (questionsModel.select && !selectedList.contains(questionsModel)) {
                selectedList.add(questionsModel)
            } else {
                selectedList.remove(questionsModel)
            }
        } else {
            if (!questionsModel.select && !unSelectedList.contains(questionsModel)) {
                unSelectedList.add(questionsModel)
            } else {
                unSelectedList.remove(questionsModel)
            }
        }
        // Only the changed row is rebound, found by the item's position in data.
        notifyItemChanged(getItemPosition(questionsModel))
    }

    private fun removeSelectList() = selectedList.clear()

    private fun removeUnSelectList() = unSelectedList.clear()

    fun removeAllList() {
        removeSelectList()
        removeUnSelectList()
    }

    /**
     * 全选状态下 未选择的列表
     */
    fun getUnSelectList(): ArrayList<QuizQuestionsModel> {
        return unSelectedList
    }
}

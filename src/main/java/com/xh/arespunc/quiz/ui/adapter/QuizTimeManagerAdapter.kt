/*
 * Lists QuizQuestionPartyModel rows in three sections: future, today and history. Each section is
 * led by a Title row, which is present only while the section has rows. autoSetData rebuilds the
 * list by grouping rows on their date compared with today. autoAppendData, removePartyModel and
 * updatePartyModel then edit the list in place and use findTitleIndex to keep titles in step. Rows
 * dated today or later get a reply toggle and a delete button, and their clicks go to mCallBack.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.QuizQuestionPartyModel
import com.xh.arespunc.quiz.helper.QuizQuestionPartyConfigHelper
import com.xh.arespunc.quiz.util.onClick
import com.xh.common.ext.isHistory
import org.joda.time.LocalDate

class QuizTimeManagerAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    /**
     * While this is null, reply-toggle and delete clicks are dropped.
     */
    var mCallBack: CallBack? = null

    /**
     * A Title's compare is the value a row's date yields against today: 1 for later, 0 for today,
     * -1 for earlier. titleList keeps the sections in their on-screen order.
     */
    private val futureTitle = Title("将来答疑", 1)
    private val todayTitle = Title("今日答疑", 0)
    private val historyTitle = Title("往日答疑", -1)
    private val titleList by lazy { arrayListOf(futureTitle, todayTitle, historyTitle) }

    /**
     * Type 0 is the Title layout and type 1 the row layout; convert casts items by these numbers.
     */
    init {
        addItemType(0, R.layout.quiz_item_time_manager_title)
        addItemType(1, R.layout.quiz_item_time_manager_content)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            0 -> convertTitle(helper, item as Title)
            1 -> convertContent(helper, item as QuizQuestionPartyModel)
        }
    }

    private fun convertTitle(helper: BaseViewHolder, item: Title) {
        helper.setText(R.id.tv_title, item.title)
    }

    private fun convertContent(helper: BaseViewHolder, item: QuizQuestionPartyModel) {
        helper.setText(R.id.tv_time, item.getShowTimeAllStr())
        helper.setText(R.id.tv_type, item.getTypeName())

        if (item.isAllTeam()) {
            helper.setText(R.id.tv_user, QuizQuestionPartyConfigHelper.get().allTeam.name)
        } else {
            helper.setText(R.id.tv_user, "${item.name ?: ""}${item.memberCount ?: 0}人")
        }

        helper.setText(R.id.tv_local, "地点：${item.location ?: ""}")
        helper.setGone(R.id.tv_local, item.isOffLine())

        helper.getView<TextView>(R.id.tv_limit)?.apply {
            // A null limit becomes -1 and hides the label; 0 reads as unlimited, and 30 reads as
            // 限30人.
            val limitCount = item.studentLimits ?: -1
            this.visibility = if (limitCount > -1) View.VISIBLE else View.GONE
            val limitNumStr = if (limitCount == 0) context.getString(R.string.unlimited_number_of_people) else "限" + item.studentLimits + "人"
            text = limitNumStr
        }
        // Rows not in the past get a live checkbox, while past rows only show the on/off state as
        // text.
        val isCurrentDate = !item.localDateReal.isHistory()
        val replayOpen = item.replyOn ?: false
        if (isCurrentDate) {
            helper.setText(R.id.tv_answer, "互答")
            helper.setGone(R.id.cb_answer, true)
            helper.setChecked(R.id.cb_answer, replayOpen)
            helper.setEnabled(R.id.cb_answer, true)
            val cb = helper.getView<CheckBox>(R.id.cb_answer)
            // The click sends the checkbox's new state and the box itself to the callback; it
            // replaces any listener left on a recycled view.
            cb.setOnClickListener {
                mCallBack?.onChangeReplyOn(item, cb.isChecked, cb)
            }

        } else {
            helper.setText(R.id.tv_answer, "互答：" + if (replayOpen) "开" else "关")
            helper.setGone(R.id.cb_answer, false)
        }

        helper.setGone(R.id.tv_delete, isCurrentDate)

        helper.getView<View>(R.id.tv_delete)?.let {
            it.onClick {
                mCallBack?.onDelete(item)
            }
        }
    }

    /**
     * Null content gives an empty list. For example, rows dated tomorrow group under key 1 and
     * follow the future title, and sections without rows get no title.
     */
    fun autoSetData(content: List<QuizQuestionPartyModel>?) {

        val today = LocalDate.now()
        val contentMap = content?.groupBy { it.localDateReal.compareTo(today) }

        val list = arrayListOf<MultiItemEntity>()

        titleList.forEach { title ->
            // Each section with rows gets its Title ahead of its party rows, so findTitleIndex
            // can locate it after this call.
            contentMap?.get(title.compare)?.also { list.add(title); list.addAll(it) }
        }

        setNewData(list)
    }

    /**
     * Scans for the Title with this compare and returns -1 when that section has no title.
     */
    private fun findTitleIndex(compare: Int): Int {
        data.forEachIndexed { index, multiItemEntity ->
            if (multiItemEntity is Title && multiItemEntity.compare == compare) {
                return index
            }
        }
        return -1
    }

    /**
     * Appended rows go to the end under the history section, whatever their dates, and the history
     * title is added first when it is missing.
     */
    fun autoAppendData(content: List<QuizQuestionPartyModel>?) {
        content ?: return

        if (findTitleIndex(historyTitle.compare) == -1) {
            arrayListOf<MultiItemEntity>().apply {
                add(historyTitle)
                addAll(content)
            }.also {
                addData(it)
            }
        } else {
            addData(content)
        }
    }

    //Remove
    fun removePartyModel(partyModel: QuizQuestionPartyModel) {
        // A row without an id is ignored. After the first row with that id is removed, its
        // section's title goes too once no row with the same date comparison is left.
        val id = partyModel.id ?: return

        val index1 = data.indexOfFirst { multiItemEntity ->
            return@indexOfFirst multiItemEntity is QuizQuestionPartyModel && multiItemEntity.id == id
        }

        if (index1 != -1) this.remove(index1)

        val today = LocalDate.now()
        val compare = partyModel.localDateReal.compareTo(today)

        if (data.none { multiItemEntity -> multiItemEntity is QuizQuestionPartyModel && multiItemEntity.localDateReal.compareTo(today) == compare }) {
            val titleIndex = findTitleIndex(compare)
            if (titleIndex != -1) this.remove(titleIndex)
        }
    }

    //Update
    fun updatePartyModel(isCreate: Boolean, partyModel: QuizQuestionPartyModel) {
        val id = partyModel.id ?: return

        // A new row goes ahead of the first existing row of its section; otherwise it goes right
        // after that section's title.
        if (isCreate) {
            val today = LocalDate.now()
            val compare = partyModel.localDateReal.compareTo(today)

            val index = data.indexOfFirst { multiItemEntity -> return@indexOfFirst multiItemEntity is QuizQuestionPartyModel && multiItemEntity.localDateReal.compareTo(today) == compare }

            if (index != -1) {
                addData(index, partyModel)
                return
            }

            val index1 = data.indexOfFirst { multiItemEntity -> return@indexOfFirst multiItemEntity is Title && multiItemEntity.compare == compare }

            if (index1 != -1) {
                addData(index1 + 1, partyModel)
                return
            }
            // With neither rows nor a title, the section's title and the item go in ahead of the
            // first later section.
            val title = titleList.firstOrNull { it.compare == compare } ?: return
            // For example, adding today's first row to a list holding future and history titles
            // puts the today title where the history title was, with the row after it. With no
            // later section, both go at the end.
            val at = data.indexOfFirst { it is Title && it.compare < compare }.let { if (it == -1) data.size else it }
            addData(at, title)
            addData(at + 1, partyModel)
        } else {
            // An edit replaces the row with the same id in place; if there is no match, nothing
            // changes.
            val index = data.indexOfFirst { multiItemEntity -> return@indexOfFirst multiItemEntity is QuizQuestionPartyModel && multiItemEntity.id == id }
            if (index != -1) setData(index, partyModel)
        }
    }

    data class Title(val title: String, val compare: Int) : MultiItemEntity {
        override fun getItemType(): Int = 0
    }


    interface CallBack {
        fun onChangeReplyOn(item: QuizQuestionPartyModel, isChecked: Boolean, buttonView: CompoundButton)
        fun onDelete(item: QuizQuestionPartyModel)
    }
}

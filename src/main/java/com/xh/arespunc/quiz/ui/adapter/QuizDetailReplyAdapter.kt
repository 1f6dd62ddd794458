/*
 * Binds each reply model of a question detail into a row of the reply list. A model of type 1 is
 * the original question and shows only its difficulty label. Any other model is a user reply and
 * shows its review status, top and teacher-reply badges and like count. currentPos and
 * hasReplyLikePermission are read at bind time, so callers must rebind rows after changing them.
 * Row, like and micro-record taps go to one click listener with codes 0, 1 and 2, and long presses
 * go to the long-click listener with codes 0 and 3.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.arespunc.R
import com.xh.arespunc.entity.ContactDaoHelper
import com.xh.arespunc.quiz.data.model.MaterialContentModel
import com.xh.arespunc.quiz.data.model.MaterialType
import com.xh.arespunc.quiz.data.model.MicroRecordModel
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.quiz.data.repository.TeaQuizListRepository
import com.xh.arespunc.quiz.ui.fragment.QuizDetailFragment2
import com.xh.arespunc.quiz.ui.fragment.tea.bean.DifficultyBean
import com.xh.arespunc.quiz.ui.fragment.tea.bean.defaultDiffcultyName
import com.xh.arespunc.quiz.ui.pop.CommonClassificationPop
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.base.XHApplication
import com.xh.common.http.DataCallback
import com.xh.common.util.ContextMessage
import com.xh.common.util.GsonUtil
import com.xh.common.util.TimeUtil
import com.xh.common.util.ToastUtil

/**
 * The list passed in is cleared and refilled in place by setList, so the caller's reference and
 * the adapter always share the same contents.
 */
class QuizDetailReplyAdapter(val quizDetailReplyList: MutableList<QuizDetailReplyModel>) :
        RecyclerView.Adapter<ReplyViewHolder>() {
    /**
     * Both listeners stay null until set; every call goes through ?., so events fired before
     * registration are dropped.
     */
    private var clickListener: OnItemClickListener? = null
    private var longClickListener: OnLongClickListener? = null

    /**
     * Index of the highlighted row; each row compares its own position to it when bound, so
     * changing it needs both the old and new rows notified.
     */
    var currentPos = 0
    /**
     * Starts true; when false, the like icon and count are hidden on every reply, whoever wrote
     * it.
     */
    var hasReplyLikePermission = true

    val contactDaoHelper = ContactDaoHelper()


    /**
     * Copies into the existing list rather than swapping it, then redraws every row.
     */
    fun setList(list:List<QuizDetailReplyModel>){
        quizDetailReplyList.clear()
        quizDetailReplyList.addAll(list)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplyViewHolder {
        return ReplyViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.quiz_item_quiz_reply,
                        parent,
                        false
                )
        )
    }

    override fun getItemCount(): Int {
        return quizDetailReplyList.size
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.clickListener = listener
    }

    fun setOnLongClickListener(listener: OnLongClickListener) {
        this.longClickListener = listener
    }

    override fun onBindViewHolder(holder: ReplyViewHolder, position: Int) {
        val model = quizDetailReplyList[position]
        // Only the row at currentPos shows the indicator and the darker name color; all others get
        // INVISIBLE and the lighter color.
        holder.ivReplyIndicator.visibility = if (position == currentPos) View.VISIBLE else View.INVISIBLE
        holder.tvReplyName.setTextColor(
                holder.itemView.context.resources.getColor(
                        if (position == currentPos) R.color.color_ff333333 else R.color.color_666666
                )
        )

        // The original question hides every reply badge and shows only the difficulty, which
        // teachers can tap to change.
        if (model.type == 1) { //原始问题特殊处理
            holder.tvReplyName.text = "原始问题"
            holder.ivReplyTeaReply.visibility = View.GONE
            holder.ivReplyTop.visibility = View.GONE
            holder.ivReplyTeaReply.visibility = View.GONE
            holder.ivReplyLike.visibility = View.GONE
            holder.tvReplyLikeCount.visibility = View.GONE
            holder.vReplyTeacher.visibility = View.GONE
            holder.tvStatus.visibility = View.GONE
            //只显示原始问题难度
            holder.tvDifficulty.visibility = View.VISIBLE
            holder.tvDifficulty.text = model.difficultyName
            // A resource id of 0 removes the background, so only teachers see the underline that
            // hints the label is tappable.
            holder.tvDifficulty.setBackgroundResource(
                    if (RoleManager.isTeacher()) R.drawable.text_underline_66000000 else 0)
            // The role is checked again at tap time, so non-teachers get no dialog even though the
            // listener is attached.
            holder.tvDifficulty.onClick {

                if (RoleManager.isTeacher()) showDifficultyDialog(holder.tvDifficulty, model)
            }
        } else {
            // Cleared first because a recycled holder may still hold a previous name. Names over 4
            // characters keep their first 4 plus "...": a 6-character name shows 4 characters and
            // the dots.
            holder.tvReplyName.text = ""
            model.userName?.let {
                holder.tvReplyName.text = if (it.length > 4) "${it.substring(0, 4)}..." else it
            }

            // Status -1 shows the not-passed label, 0 shows a review label whose text and color
            // differ for teachers, and 1 hides the label.
            val status = model.status
            if (status != -1) {
                if (status == 0) {
                    val isTeacher = RoleManager.isTeacher()
                    holder.tvStatus.visibility = View.VISIBLE
                    holder.tvStatus.setTextColor(
                            holder.tvStatus.resources.getColor(
                                    if (isTeacher) R.color.color_40_000000 else R.color.color_quiz_under_review
                            )
                    )
                    holder.tvStatus.text = if (isTeacher) "待审核" else "审核中"
                } else if (status == 1) {
                    holder.tvStatus.visibility = View.GONE
                }
            } else {
                holder.tvStatus.visibility = View.VISIBLE
                holder.tvStatus.setTextColor(
                        holder.tvStatus.resources.getColor(R.color.color_quiz_not_passed)
                )
                holder.tvStatus.text = "未通过"
            }

            holder.ivReplyTop.visibility =
                    if (model.isTop == 1) View.VISIBLE else View.GONE
            holder.ivReplyTeaReply.visibility =
                    if (model.hasTeacherReply == 1) View.VISIBLE else View.GONE
            // This is the default; the contact check below can still hide the like controls for
            // teacher replies.
            holder.ivReplyLike.visibility =
                if (hasReplyLikePermission) View.VISIBLE else View.GONE
            holder.tvReplyLikeCount.visibility = View.VISIBLE


            val contact = model.contact
            //老师回复显示老师标签，不显示点赞
            contact?.let {
                holder.vReplyTeacher.visibility = View.GONE
                if (!TextUtils.isEmpty(contact.role)) {
                    val isTeacher = contact.role.contains("teacher")
                    holder.ivReplyLike.visibility = if (isTeacher || !hasReplyLikePermission) View.GONE else View.VISIBLE
                    holder.tvReplyLikeCount.visibility = if (isTeacher || !hasReplyLikePermission) View.GONE else View.VISIBLE
                    holder.vReplyTeacher.visibility = if (isTeacher) View.VISIBLE else View.GONE
                }
            }

            //显示点赞数量
            val icon =
                    if (model.isLike == 1)  R.drawable.quiz_ic_like_sel else R.drawable.quiz_ic_like_nor
            // The selected icon is used only when isLike is exactly 1.
            holder.ivReplyLike.setImageDrawable(
                    XHApplication.mContext.resources.getDrawable(icon)
            )
            // A count of zero or less shows blank text instead of "0".
            holder.tvReplyLikeCount.text = if (model.likeCount > 0) "${model.likeCount}" else ""


            // Code 1 tells the listener the like icon was tapped.
            holder.ivReplyLike.onClick {
                clickListener?.onClick(holder.itemView, position, 1)
            }

            // The difficulty label belongs only to the original question row.
            holder.tvDifficulty.visibility = View.GONE

        }

        // Parsed for both branches, so the original question can also carry a micro record.
        val materialContentList = GsonUtil.toObjectList(
                model.content, MaterialContentModel::class.java
        )

        //是否含有微课
        if (materialContentList.isNotEmpty()) {
            // Stops at the first micro record. The block is hidden only after the last item is
            // checked without a match: [text, micro] shows it at i=1, and [text, image] hides it
            // at i=1.
            for (i in materialContentList.indices) {
                val item = materialContentList[i]
                if (item.type == MaterialType.MICRO_RECORD.ordinal) {
                    holder.llMicro.visibility = View.VISIBLE
                    val microModel = GsonUtil.fromJson(item.content, MicroRecordModel::class.java)
                    microModel?.let {
                        // The duration is treated as seconds and formatted by TimeUtil.
                        holder.tvMicroTotalTime.text = TimeUtil.getFormatTimeBySecond(it.duration)
                    }
                    // A tap sends code 2, and a long press sends code 3 with the model and
                    // consumes the event.
                    holder.llMicro.setOnClickListener {
                        clickListener?.onClick(holder.itemView, position, 2)
                    }
                    holder.llMicro.setOnLongClickListener {
                        longClickListener?.onLongClick(
                                holder.itemView, position, model, 3
                        )
                        true
                    }
                    //有音频 则点赞、置顶、老师回复 都隐藏
                    holder.ivReplyLike.visibility = View.GONE
                    holder.ivReplyTop.visibility = View.GONE
                    holder.ivReplyTeaReply.visibility = View.GONE
                    break
                } else {
                    if (i == materialContentList.size - 1) {
                        holder.llMicro.visibility = View.GONE
                    }
                }
            }
        } else {
            holder.llMicro.visibility = View.GONE
        }

        // Code 0 marks a tap on the row itself.
        holder.itemView.setOnClickListener {
            clickListener?.onClick(holder.itemView, position, 0)
        }
        // Only passed replies reach the long-click listener, but the press is consumed either way
        // by returning true.
        holder.itemView.setOnLongClickListener {
            if (model.isPassed())
                longClickListener?.onLongClick(holder.itemView, position, model, 0)
            true
        }
    }

    /**
     * Does nothing when no difficulty list is loaded. Otherwise it shows the picker and sends the
     * chosen level for the question's quesId to the repository.
     */
    fun showDifficultyDialog(view: TextView, item: QuizDetailReplyModel) {
        if (DifficultyBean.difficulties != null) {

            val pop = CommonClassificationPop()
            pop.show( view, DifficultyBean.difficulties!!, { bean ->
                bean as DifficultyBean
                // Looks up the id by the picked name. A null result skips the request and shows an
                // error toast.
                val value = DifficultyBean.getDifficultyIdByName(bean.name)
                value?.let {
                    TeaQuizListRepository.setDifficulty(item.quesId.toLong(), it.toInt(), object : DataCallback<String>() {
                        // The label text is updated only after the server call succeeds.
                        override fun onSuccess(t: String?) {
                            ToastUtil.showToastMessage("设置难度成功")
                            view?.text = bean.name
                            val difficultyName = DifficultyBean.getDifficultyNameById(bean.id!!)
                            // Broadcasts the name looked up by the picked id, falling back to
                            // defaultDiffcultyName() when that lookup returns null.
                            ContextMessage.sendMsg(
                                QuizDetailFragment2.DIFFICULTY_CHANGE,
                                difficultyName ?: defaultDiffcultyName()
                            )

                        }
                    })

                } ?: ToastUtil.showToastMessage("数据错误")
            })
        }
    }
}

/*
 * Binds the student-side quiz detail list on top of QuizDetailAdapter, supplying student layouts
 * and refilling the title node and each question row. The title's reservation button follows
 * quiz.enableQuestion and, when enabled, asks the server for the current limit before opening a
 * reservation or passing the limit to showReachLimit. Question rows fill counters, thumbnail and
 * collect state, then forward praise, collect and delete taps as ContextMessage messages keyed by
 * TeaAllReservationActivity actions instead of handling them here.
 */
package com.xh.arespunc.quiz.ui.adapter.stu

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.QuizQuestionParamsModel
import com.xh.arespunc.quiz.data.repository.NewQuizRespository
import com.xh.arespunc.quiz.ui.activity.TeaAllReservationActivity
import com.xh.arespunc.quiz.ui.fragment.stu.gotoReservation
import com.xh.arespunc.quiz.ui.fragment.stu.showReachLimit
import com.xh.arespunc.quiz.ui.fragment.tea.adapter.QuizDetailAdapter
import com.xh.arespunc.quiz.ui.fragment.tea.bean.QuizItemNode
import com.xh.arespunc.quiz.ui.fragment.tea.bean.TeaQuizNode
import com.xh.arespunc.quiz.util.QuizTimeUtil
import com.xh.arespunc.quiz.util.onClick
import com.xh.arespunc.router.RouteUtil
import com.xh.common.constants.UserInfo
import com.xh.common.util.ContextMessage
import com.xh.common.util.GlideImageLoaderUnits
import com.xh.sockethelper.util.Utils
import com.zalnerex.launcher.common.util.RippleUtil

class StuQuizDetailAdapter: QuizDetailAdapter() {


    override fun bindTeaQuizNode(helper: BaseViewHolder, item: TeaQuizNode) {
        super.bindTeaQuizNode(helper, item)
        helper.setVisible(R.id.cb_huda,false)
        helper.setVisible(R.id.tv_answer,false)
        // Only code 1 is drawn at full opacity; codes 2 to 5 are dimmed to 0.3, including 5, which
        // still shows the appointment text.
        helper.setAlpha(R.id.tv_reservation,if (item.quiz!!.enableQuestion ==1) 1.0f else 0.3f)
        helper.setText(R.id.tv_reservation, when (item.quiz!!.enableQuestion) {
            1-> Utils.getString(R.string.appointment_q_a)
            2-> "你当前没有提问权限"
            3->"已过期"
            4->"已达人数上限"
            5->Utils.getString(R.string.appointment_q_a)
            else -> ""
        })
        helper.getView<TextView>(R.id.tv_reservation)?.onClick {
            // Taps do nothing unless the code is 1, so a dimmed button is inert.
            if (item.quiz!!.enableQuestion ==1){
                // The top activity is captured before the asynchronous getLimit call, so the
                // callback uses whatever was on top at tap time.
                val topActivity = ContextMessage.getTopActivity()
                NewQuizRespository.getLimit(item.quiz?.questionPartyId!!,{
                    // The fresh server answer decides, not the cached code: true opens the
                    // reservation, false shows limitCount through the activity's fragment manager,
                    // which needs the cast at 51 to hold.
                    if (it.enableQuestion){
                        topActivity.gotoReservation(item.quiz?.questionPartyId.toString())
                    }else{
                        showReachLimit(it.limitCount,(topActivity as AppCompatActivity).supportFragmentManager)
                    }
                })
            }
        }
    }

    override fun getTitleLayout(): Int =R.layout.item_quiz_stu_detail_title
    override fun getDetailLayout(): Int=R.layout.item_quiz_stu_item_detail

    override fun bindQuizItemNode(helper: BaseViewHolder, item: QuizItemNode) {
        helper.getView<TextView>(R.id.tv_name)?.text = item.studentName
        // A missing createdDate falls back to the current time, so an undated item reads as just
        // created.
        helper.getView<TextView>(R.id.tv_time)?.text = QuizTimeUtil.getQuizItemTimeStr(item.createdDate?: System.currentTimeMillis())
        helper.getView<TextView>(R.id.tv_discuss)?.text = item.replyCount.toString()
        helper.getView<TextView>(R.id.tv_praise)?.apply {
            text = item.likeCount.toString()
            // A null isLike counts as not liked.
            isSelected = item.isLike == true
        }
        helper.getView<TextView>(R.id.tv_browse)?.text = item.browseCount.toString()
        helper.getView<ImageView>(R.id.iv_content)?.apply {
            // Without a thumbnail, the Glide request is cleared and the drawable emptied so a
            // recycled row never keeps another row's image.
            item.thumbnail?.let {
                GlideImageLoaderUnits.getInstance().loadImage(helper.itemView.context, it,this)
            } ?: run {
                Glide.clear(this)
                setImageDrawable(null)
            }
        }
        // A null difficulty sets empty text so recycled rows carry no stale value.
        item.difficultyName?.also {
            helper.setText(R.id.tv_difficulty, it)
        }?:helper.setText(R.id.tv_difficulty, "")
        helper.setVisible(R.id.tv_difficulty,false)
        helper.getView<ImageView>(R.id.radius)?.apply {
            RippleUtil.convertToRippleDrawable(this)
            isSelected = item.isCollect != null && item.isCollect == 1
        }

        helper.itemView.setOnClickListener {
            // Requires a non-null id; the detail screen also receives every item id from
            // getAllItemId.
            RouteUtil.startActivity("/app/quizDetail2","params",QuizQuestionParamsModel(item.id!!.toInt(),11),"data" to getAllItemId())
        }
        val currentUserId = UserInfo.getUserId().toLong()
        // The status view is shown only when the item's userId equals the logged-in user, so the
        // delete tap at 110 is reachable only on the user's own rows.
        helper.setGone(R.id.tv_status,item.userId != null && item.userId == currentUserId)

        helper.getView<TextView>(R.id.tv_praise).onClick {
            ContextMessage.sendMsg(TeaAllReservationActivity.ACTION_PRAISE,item)
        }
        helper.getView<ImageView>(R.id.radius).onClick {
            ContextMessage.sendMsg(TeaAllReservationActivity.ACTION_COLLECT,item)
        }
        helper.getView<TextView>(R.id.tv_discuss).onClick {
            // Only an explicit true opens the reply screen, with id 0 if the id is missing; false
            // or null falls back to the same detail screen as a row tap.
            if (item.enableReply ==true){
                ARouter.getInstance().build("/app/quizReplyDetail")
                    .withInt("quizId",item.id?.toInt()?:0)
                    .withInt("jumpType",2)
                    .withInt("sceneType",1)
                    .navigation()
            }else{
                RouteUtil.startActivity("/app/quizDetail2","params",QuizQuestionParamsModel(item.id!!.toInt(),11),"data" to getAllItemId())
            }
        }
        helper.getView<TextView>(R.id.tv_status).onClick {
            ContextMessage.sendMsg(TeaAllReservationActivity.ACTION_DELETE,item)
        }
    }
}

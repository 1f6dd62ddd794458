/*
 * Binds each circle row: a swipeable item showing the avatar, circle name, last-question time and
 * pin state of a QuizCircleModel. Each row's SwipeItemLayout joins the shared swipeManager so that
 * opening one row closes the others. The circle type chooses between a generated text avatar and
 * the teacher's avatar.
 */
package com.xh.arespunc.quiz.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.xh.arespunc.R
import com.xh.arespunc.entity.ContactDaoHelper
import com.xh.arespunc.quiz.data.model.QuizCircleModel
import com.xh.arespunc.quiz.util.showView
import com.xh.arespunc.ui.utils.AvatarUtil
import com.xh.arespunc.ui.utils.avatar.UserCacheManager
import com.xh.common.adapter.BaseQuickAdapter
import com.xh.common.adapter.viewholder.BaseViewHolder
import com.xh.common.utils.XyTextAvatarDrawable
import com.xh.common.widget.WidthDensityImageView
import com.xh.common.widget.swipe.SwipeItemLayout
import com.xh.common.widget.swipe.SwipeManager

class QuizTeaListAdapter :
    BaseQuickAdapter<QuizCircleModel, BaseViewHolder>(R.layout.quiz_item_tea_for_stu) {

    //Swipe
    val swipeManager = SwipeManager()

    override fun convert(viewHolder: BaseViewHolder, circle: QuizCircleModel) {

        val swipeItemLayout = viewHolder.itemView.findViewById<SwipeItemLayout>(R.id.tea_for_stu_root)
        swipeItemLayout.setSwipeEnable(true)
        swipeItemLayout.addSwipeListener(object : SwipeItemLayout.SwipeListener {
            override fun onSwipeOpen(layout: SwipeItemLayout) {
                swipeManager.closeOther(swipeItemLayout)
            }

            override fun onSwipeClose(view: SwipeItemLayout) {

            }
        })

        swipeManager.add(swipeItemLayout)

        val name = circle.circleName
        // Type 1 draws a generated avatar from the circle name and circleId; any other type shows
        // the teacher's avatar.
        if (circle.type == 1) {
            viewHolder.itemView.findViewById<WidthDensityImageView>(R.id.iv_head).setImageDrawable(XyTextAvatarDrawable(name, circle.circleId))
        } else {

            val contract = ContactDaoHelper().load(circle.teacherId)

            // A missing contact gives an empty name and the raw teacherId as the id, so a teacher
            // with id 42 and no contact is keyed as "42" and named after the circle.
            val contractName = contract?.name ?: ""
            val contractId = if (contract != null) contract.id else circle.teacherId.toString()

            val userName = if (TextUtils.isEmpty(contractName)) circle.circleName else contractName

            // The teacher logo is stored only when it is non-empty and nothing is cached yet for
            // that id, and this happens before setAvatarDrawable runs for the same id.
            if (!TextUtils.isEmpty(circle.teacherLogo)) {
                if (TextUtils.isEmpty(UserCacheManager.getAvatarById(contractId)))
                    UserCacheManager.putAvatar(contractId, circle.teacherLogo)
            }

            AvatarUtil.setAvatarDrawable(contractId, userName, viewHolder.itemView.findViewById<WidthDensityImageView>(R.id.iv_head))
        }

        viewHolder.itemView.findViewById<TextView>(R.id.tv_name).text = name
        val time = if (!TextUtils.isEmpty(circle.lastQuestionTime)) circle.lastQuestionTime.toString() else ""
        viewHolder.itemView.findViewById<TextView>(R.id.tv_time).text = time

        // A topTime of 0 means not pinned, so the button offers pinning; any other value offers
        // unpinning.
        viewHolder.itemView.findViewById<ImageView>(R.id.iv_circle_operation_top).setImageResource(
                if (circle.topTime == 0L) R.drawable.quiz_ic_be_top else R.drawable.quiz_ic_cancel_top
        )

        val topImage = viewHolder.itemView.findViewById<ImageView>(R.id.iv_quiz_top_flag)

        // The pin flag shows only for a positive topTime.
        showView(topImage, circle.topTime > 0)
    }
}

/*
 * Binds each QuestionInfoDTO to a square card showing author, time, counts, thumbnail, difficulty
 * and collect state. The more button opens a popup whose entry clicks the row's tv_manage_show,
 * which is registered as a child click, so the host's child-click listener handles it. praise and
 * setCollect change matching items in data and redraw only those rows.
 */
package com.xh.arespunc.quiz.ui.fragment.tea.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.model.QuestionInfoDTO
import com.xh.arespunc.quiz.ui.fragment.tea.bean.DifficultyBean
import com.xh.arespunc.quiz.util.QuizTimeUtil
import com.xh.arespunc.quiz.util.QuizUtil
import com.xh.common.util.GlideImageLoaderUnits
import com.xh.common.util.ScreenUtils
import com.xh.common.widget.AlphaTextView
import com.xh.xhcore.common.util.DensityUtil
import com.zalnerex.launcher.common.util.RippleUtil

class TeaShowAdapter : BaseQuickAdapter<QuestionInfoDTO, BaseViewHolder>(R.layout.adapter_tea_show) {


    override fun convert(helper: BaseViewHolder, item: QuestionInfoDTO) {
        helper.getView<ConstraintLayout>(R.id.cl_show)?.run {
            this.layoutParams.run {
                // Both sides use the same expression, so the card is square; for example, a 1080px
                // screen at density 3 gives (1080 - 192) / 2 = 444px.
                width = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px(64F)) / 2
                height = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px(64F)) / 2
            }
        }
        helper.getView<TextView>(R.id.tv_name)?.run {
            // A null userName shows empty text; otherwise the name is shortened by
            // QuizUtil.getThreeStr.
            text = item.userName?.let {
                QuizUtil.getThreeStr(it)
            } ?: ""
        }
        helper.getView<TextView>(R.id.tv_time)?.run {
            text = QuizTimeUtil.getQuizItemTimeStr(item.createdDate)
        }
        helper.getView<TextView>(R.id.tv_admire)?.run {
            text = item.likeNum.toString()
            // A null isLike counts as not liked, so the admire view stays unselected.
            isSelected = item.isLike ?: false
        }
        helper.getView<TextView>(R.id.tv_note)?.run {
            text = item.replyNum.toString()
        }
        helper.getView<TextView>(R.id.tv_browse)?.run {
            text = item.watchNum.toString()
        }
        // With a null thumbnail the view's pending load is cancelled and its image cleared, so a
        // recycled view does not keep the previous row's image.
        helper.getView<ImageView>(R.id.iv_content)?.run {
            item.thumbnail?.let {
                GlideImageLoaderUnits.getInstance().loadImage(mContext, it, this)
            } ?: run {
                Glide.clear(this)
                setImageDrawable(null)
            }
        }
        helper.getView<TextView>(R.id.tv_difficulty)?.run {
            // A null difficulty is looked up as id 0; with no match the "难度" placeholder is shown.
            text = DifficultyBean.getDifficultyNameById(item.difficulty ?: 0)
        }
        helper.getView<ImageView>(R.id.iv_collect)?.run {
            RippleUtil.convertToRippleDrawable(this)
            // Only the value 1 counts as collected; any other value, null included, shows the
            // unselected icon.
            this.setImageResource(if (item.isCollect == 1) R.mipmap.ic_collect_sel else R.mipmap.ic_collect_nor)
        }
        // Kept so the popup can forward its click to this row's view.
        val tvManageShow = helper.getView<TextView>(R.id.tv_manage_show)
        // The listener is replaced on every bind, so after recycling the popup acts on the current
        // row only.
        helper.getView<ImageView>(R.id.iv_more).setOnClickListener {
            showMorePop(it, tvManageShow)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Clicks on these views go to the adapter's child-click listener, with tv_manage_show
        // reached either directly or through the popup.
        helper.addOnClickListener(
            R.id.iv_collect,
            R.id.tv_admire,
            R.id.tv_manage_show,
            R.id.tv_note
        )
    }

    /**
     * Inflates a new popup on each call and places it from the anchor's screen position; the
     * set-hot entry delegates to clickView instead of handling the action itself.
     */
    private fun showMorePop(view: View, clickView: TextView) {
        val popContentView = LayoutInflater.from(mContext).inflate(R.layout.pop_show_more, null)
        popContentView?.findViewById<AlphaTextView>(R.id.tv_set_hot)?.run {
            setOnClickListener {
                clickView.performClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        val popupWindow = PopupWindow(
            popContentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        popupWindow.isOutsideTouchable = true

        //设置消失动画
        popupWindow.animationStyle = R.style.anim_pop

        // The popup appears 110dp left of the anchor's left edge, level with its top.
        val location = IntArray(2)
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(
            view,
            Gravity.NO_GRAVITY,
            location[0] - DensityUtil.dp2px(110F),
            location[1]
        )
    }

    /**
     * Every item with this questionId changes likeNum by one per call, whatever isLike held
     * before; for example, 5 becomes 6 with isPraise true.
     */
    fun praise(questionId: Int, isPraise: Boolean) {
        data.forEachIndexed { index, q ->
            if (questionId == q.questionId) {
                q.isLike = isPraise
                q.likeNum = if (isPraise) q.likeNum + 1 else q.likeNum - 1
                notifyItemChanged(index)
            }
        }
    }

    fun setCollect(questionId: Int, isCollect: Boolean) {
        data.forEachIndexed { index, q ->
            if (questionId == q.questionId) {
                // Stores 1 or 0, the same encoding convert reads to pick the collect icon.
                q.isCollect = if (isCollect) 1 else 0
                notifyItemChanged(index)
            }
        }
    }

}

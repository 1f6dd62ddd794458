package com.xh.arespunc.quiz.ui.fragment

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.xh.arespunc.R
import com.xh.arespunc.quiz.data.constants.QuizConstants
import com.xh.arespunc.quiz.data.model.MaterialType
import com.xh.arespunc.quiz.data.model.MicroRecordModel
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.ui.global.CompactBaseFragment
import com.xh.common.util.ScreenUtils

class QuizDetailFragment2 : CompactBaseFragment(), View.OnClickListener {

    /**
     * 横版竖板相关
     */
    private var quizIsPortrait = false
    /**
     * Picks the portrait factor only when quizIsPortrait is set; otherwise the landscape
     * QuizConstants.scale applies, so the flag must be settled before any height is computed.
     */
    private fun getRealScale(): Float =
        if (quizIsPortrait) QuizConstants.portraitScale else QuizConstants.scale

    /**
     * Height derives from screen width, not screen height: a 1080 px wide screen with a 0.5 factor
     * gives 540. toInt() truncates any fraction.
     */
    private fun initHeight(): Int {
        return (ScreenUtils.getScreenWidth(activity) * getRealScale()).toInt()
    }

    companion object {
        /**
         * Only this class can assign it; reading it before assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var TAG: String
            private set
        lateinit var DIFFICULTY_CHANGE: String
            private set

        /**
         * Bundle keys here must match the keys read back from arguments; the mixed casing
         * ("CAN_REPLY" versus "quizId") is part of that contract. A null replyModel is stored as a
         * null Serializable.
         */
        fun newInstance(
            quizId: Int,
            jumpType: Int,
            sceneType: Int = 0,
            replyModel: QuizDetailReplyModel? = null,
            canReply: Boolean = true,
            isCollect: Boolean = false
        ): QuizDetailFragment2 {
            val fragment = QuizDetailFragment2()
            val bundle = Bundle()
            bundle.putInt("quizId", quizId)
            bundle.putInt("jumpType", jumpType)
            bundle.putInt("sceneType", sceneType)
            bundle.putBoolean("CAN_REPLY", canReply)
            bundle.putBoolean("IS_COLLECT", isCollect)
            bundle.putSerializable("replyModel", replyModel)
            fragment.arguments = bundle
            return fragment
        }

        /*
         * 控制事件的传递
         */
        private fun checkoutReplyTouch(view: View, event: MotionEvent): Boolean {
            return false
        }
    }

    private var quizId: Int = 0
    private var jumpType: Int = 1
    private var sceneType = 0

    data class UploadFileModel(
        val type: MaterialType,
        val path: String,
        var serverPath: String = ""
    )

    data class MicroRecordReply(val targetId: Long) {
        var microRecordModel: MicroRecordModel? = null
    }

    data class StrokesWithStatus(var strokes: String, var isChange: Boolean)
    override fun layoutId(): Int {
        return R.layout.quiz_layout_view_pager_detail
    }

}

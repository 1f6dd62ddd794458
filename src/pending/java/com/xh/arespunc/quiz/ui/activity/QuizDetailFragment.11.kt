package com.xh.arespunc.quiz.ui.activity

import android.os.Bundle
import android.view.View
import com.xh.arespunc.quiz.data.model.MaterialType
import com.xh.arespunc.quiz.data.model.MicroRecordModel
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel
import com.xh.arespunc.ui.global.CompactBaseFragment

class QuizDetailFragment : CompactBaseFragment(), View.OnClickListener {

    private var quizId = 0
    private var playId = 0
    private var selectId = 0
    private var detailModel: QuizDetailModel? = null
    private var sceneType = 0
    private var jumpType = 1
    private var replyList: ArrayList<QuizReplyModel> = ArrayList()
    /**
     * Being a set, adding the same id twice keeps one entry.
     */
    private var currentFavoriteTopicReplyModel: HashSet<Int> = HashSet()
    private var isPreview: Boolean = false
    private var replyModel: QuizDetailReplyModel? = null
    private var answerId = -1
    private var tempAnswerId = -1
    private var illegalAlert: CenterAlert? = null
    private var newShare: Boolean = false

    companion object{
        val TAG: String = QuizDetailFragment::class.java.simpleName

        /**
         * sceneType defaults to 0 and replyModel to null. All values go into the arguments Bundle
         * rather than the constructor, because the system re-creates fragments through the
         * no-argument constructor and restores only the arguments.
         */
        fun newInstance(quizId: Int, jumpType: Int, sceneType: Int = 0, replyModel: QuizDetailReplyModel?=null): QuizDetailFragment{
            val fragment = QuizDetailFragment()
            val bundle = Bundle()
            bundle.putInt("quizId", quizId)
            bundle.putInt("jumpType", jumpType)
            bundle.putInt("sceneType", sceneType)
            // A null replyModel is stored as a null entry under this key.
            bundle.putSerializable("replyModel", replyModel)
            fragment.arguments = bundle
            return fragment
        }
    }

    data class StrokesWithStatus(var strokes: String, var isChange: Boolean)

    data class MicroRecordReply(val targetId: Long){
        var microRecordModel: MicroRecordModel? =null

    }

    /**
     * serverPath starts empty and is mutable, so it can be set after creation without copying the
     * model.
     */
    data class UploadFileModel(val type: MaterialType, val path: String, var serverPath: String = "")

}

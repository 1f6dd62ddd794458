/*
 * Fills QuizDetailActivity's @Autowired fields from its launching intent, in the form ARouter's
 * ISyringe expects. Each Int extra falls back to the field's current value when absent, so a
 * default of 0 survives. replyModel is read as a Serializable and is null when that extra is
 * missing.
 */
package com.xh.arespunc.quiz.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.xh.arespunc.quiz.data.model.QuizDetailReplyModel

class `QuizDetailActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)


        val substitute = target as QuizDetailActivity
        substitute.run {
                quizId  = intent.getIntExtra("quizId", quizId)
                jumpType = intent.getIntExtra("jumpType", jumpType)
                sceneType = intent.getIntExtra("sceneType", sceneType)
            replyModel  = intent.getSerializableExtra("replyModel") as QuizDetailReplyModel?

        }
    }
}

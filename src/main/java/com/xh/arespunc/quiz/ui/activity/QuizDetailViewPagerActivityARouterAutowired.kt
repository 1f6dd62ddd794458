/*
 * Copies the "params" intent extra into QuizDetailViewPagerActivity when inject is called with
 * that activity; any other activity type makes the cast throw.
 */
package com.xh.arespunc.quiz.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.xh.arespunc.quiz.data.model.QuizQuestionParamsModel

class `QuizDetailViewPagerActivity$$ARouter$$Autowired` : ISyringe {
        private var serializationService: SerializationService? = null

        override fun inject(activity: Any){
                serializationService =  ARouter.getInstance().navigation(SerializationService::class.java)
                val target = activity as QuizDetailViewPagerActivity
                // A missing extra leaves params null, and then initView keeps preQuizQuestionId at
                // -1 and the pager stays on page 0.
                target.params = target.intent.getSerializableExtra("params") as QuizQuestionParamsModel?
        }
}

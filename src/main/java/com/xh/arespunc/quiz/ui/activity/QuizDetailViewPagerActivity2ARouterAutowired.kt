/*
 * Copies the "params" and "data" intent extras into QuizDetailViewPagerActivity2 when inject is
 * called with that activity, which must happen before its initView reads them.
 */
package com.xh.arespunc.quiz.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.xh.arespunc.quiz.data.model.QuizQuestionParamsModel

class `QuizDetailViewPagerActivity2$$ARouter$$Autowired` : ISyringe {
        private var serializationService: SerializationService? = null

        override fun inject(activity: Any){
                serializationService =  ARouter.getInstance().navigation(SerializationService::class.java)
                val target = activity as QuizDetailViewPagerActivity2
                // A missing "params" extra leaves params null, but a missing "data" extra makes
                // the cast to a non-null ArrayList throw, so callers must always pass it.
                target.params = target.intent.getSerializableExtra("params") as QuizQuestionParamsModel?
                target.data = target.intent.getSerializableExtra("data") as ArrayList<Int>
        }
}

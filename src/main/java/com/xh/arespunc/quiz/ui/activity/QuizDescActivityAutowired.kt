/*
 * Router injector for QuizDescActivity. It reads quizConfig as a Serializable extra and bundle as
 * a Parcelable extra. questionPartId keeps its current value when the extras or the key are
 * absent.
 */
package com.xh.arespunc.quiz.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.xh.arespunc.quiz.data.model.QuizMaterialModel

class `QuizDescActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as com.xh.arespunc.quiz.ui.activity.QuizDescActivity
        substitute.quizConfig = substitute.intent
            .getSerializableExtra("quizConfig") as QuizMaterialModel?
        substitute.bundle = substitute.intent
            .getParcelableExtra<Bundle>("bundle")
        substitute.questionPartId = substitute.intent
            .extras?.getString("questionPartId", substitute.questionPartId)
            ?: substitute.questionPartId
    }
}

/*
 * Copies the "quizConfig" Serializable intent extra into NewQuizActivity's quizConfig field when
 * ARouter injects the target.
 */
package com.xh.arespunc.quiz.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.xh.arespunc.quiz.data.model.NewQuizConfigModel

class `NewQuizActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as NewQuizActivity
        // A missing extra leaves quizConfig null, and a target that is not a NewQuizActivity
        // throws ClassCastException.
        substitute.quizConfig = substitute.intent.getSerializableExtra("quizConfig") as NewQuizConfigModel?
    }
}

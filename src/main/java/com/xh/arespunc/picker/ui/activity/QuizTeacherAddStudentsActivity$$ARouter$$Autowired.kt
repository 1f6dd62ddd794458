/*
 * Injects the launching Intent's "request" extra into QuizTeacherAddStudentsActivity.request
 * whenever ARouter calls inject with that activity.
 */
package com.xh.arespunc.picker.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.xh.arespunc.picker.data.model.QuizAddStudentRequest

/**
 * ARouter Helper class used to inject params from other component.
 */
class `QuizTeacherAddStudentsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as QuizTeacherAddStudentsActivity
        // The cast is to a nullable type, so a missing extra leaves request null, while an extra
        // of any other type throws ClassCastException.
        substitute.request = substitute.intent.getSerializableExtra("request") as QuizAddStudentRequest?
    }
}

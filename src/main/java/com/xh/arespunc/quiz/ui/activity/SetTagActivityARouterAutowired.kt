/*
 * Fills SetTagActivity's two model fields from the serializable intent extras "setTagModel" and
 * "setTagListModel" through ARouter's ISyringe injection.
 */
package com.xh.arespunc.quiz.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.xh.arespunc.quiz.data.model.SetTagListModel
import com.xh.arespunc.quiz.data.model.SetTagModel

class `SetTagActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        `object` as SetTagActivity
        // If an extra is missing, its field becomes null, and SetTagActivity then falls back to
        // the other model or to -1.
        `object`.setTagModel = `object`.intent.getSerializableExtra("setTagModel") as SetTagModel?
        `object`.setTagListModel = `object`.intent.getSerializableExtra("setTagListModel") as SetTagListModel?
    }
}

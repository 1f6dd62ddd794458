/*
 * Copies launch extras into a PortraitCwpPlayerActivity. inject casts the target and reads the
 * jump type and cwp path from its intent. When an extra is absent, the field keeps its current
 * value.
 */
package com.xh.arespunc.quiz.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PortraitCwpPlayerActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PortraitCwpPlayerActivity
        substitute.jumpType = substitute.intent.getIntExtra(PortraitCwpPlayerActivity.JUMP_TYPE, substitute.jumpType)
        // If the intent has no extras bundle, the elvis keeps the existing path.
        substitute.cwpPath = substitute.intent.extras?.getString(PortraitCwpPlayerActivity.CWP_PATH, substitute.cwpPath) ?: substitute.cwpPath
    }

}

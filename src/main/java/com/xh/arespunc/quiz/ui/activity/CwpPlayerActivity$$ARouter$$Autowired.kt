/*
 * Fills CwpPlayerActivity's jumpType and cwpPath from its launching Intent, keeping each field's
 * current value when the extra is absent.
 */
package com.xh.arespunc.quiz.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter locates this injector by its class name
class `CwpPlayerActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        this.serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        val target = `object` as CwpPlayerActivity
        target.jumpType = target.getIntent().getIntExtra("jumpType", target.jumpType)
        // getExtras can be null, so the elvis operator falls back to the existing cwpPath in that
        // case.
        target.cwpPath =
            target.getIntent().getExtras()?.getString("cwpPath", target.cwpPath) ?: target.cwpPath
    }
}

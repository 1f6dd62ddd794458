/*
 * Copies route parameters from the target activity's intent into its fields when ARouter injects
 * it; ARouter finds this class by its name. Each field keeps its current value when its extra, or
 * the whole extras bundle, is missing.
 */
package com.xh.arespunc.share.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 为 WebViewActivity 注入路由参数，ARouter 按类名查找此类
 */
class `WebViewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as WebViewActivity
        // For example, an intent with a url but no title leaves title as the empty string it
        // started with.
        substitute.title = if (substitute.intent.extras == null) substitute.title else substitute.intent.extras!!.getString("title", substitute.title)

        substitute.url = if (substitute.intent.extras == null) substitute.url else substitute.intent.extras!!.getString("url", substitute.url)

        // getBooleanExtra already falls back to the default when there are no extras, so no null
        // check is needed here.
        substitute.needTitleBarAndProgress = substitute.intent.getBooleanExtra("needTitleBarAndProgress", substitute.needTitleBarAndProgress)
    }
}

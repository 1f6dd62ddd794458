/*
 * Each startActivity builds a postcard for the path, adds its extras and navigates at once;
 * injectARouter fills a target's Autowired fields from the extras it was opened with.
 */
package com.xh.arespunc.router

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import java.io.Serializable

/**
 * Opens the app's ARouter routes; values travel as Serializable extras, which the routes'
 * Autowired injectors read back.
 */
object RouteUtil {

    fun injectARouter(target: Any) {
        ARouter.getInstance().inject(target)
    }

    fun startActivity(path: String) {
        ARouter.getInstance().build(path).navigation()
    }

    fun startActivity(path: String, key: String, value: Serializable) {
        build(path, key, value).navigation()
    }

    /**
     * The extra key is fixed as questionPartId.
     */
    fun startActivity(path: String, key: String, value: Serializable, questionPartId: String) {
        build(path, key, value).withString("questionPartId", questionPartId).navigation()
    }

    /**
     * The pair's first value is the key of a second Serializable extra.
     */
    fun startActivity(path: String, key: String, value: Serializable, extra: Pair<String, Serializable>) {
        build(path, key, value).withSerializable(extra.first, extra.second).navigation()
    }

    fun toWebAct(title: String, link: String) {
        ARouter.getInstance().build("/app/webview").withString("title", title).withString("url", link).navigation()
    }

    /**
     * Shared start for the keyed overloads: the route plus one Serializable extra.
     */
    private fun build(path: String, key: String, value: Serializable): Postcard {
        return ARouter.getInstance().build(path).withSerializable(key, value)
    }
}

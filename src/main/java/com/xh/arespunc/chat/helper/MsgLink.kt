/*
 * Opens a message link according to its URI scheme. Web links open in the in-app web page with the
 * user id appended, and app links launch an installed package. rb links open a response browser,
 * and any other scheme shows a toast.
 */
package com.xh.arespunc.chat.helper

import android.content.Context
import android.net.Uri
import com.xh.arespunc.router.RouteUtil
import com.xh.common.constants.UserInfo
import com.xh.common.util.AppUtils
import com.xh.common.util.ToastUtil
import com.zalnerex.agora.showToastShort

class MsgLink {
    companion object {
        fun parse(link: String, context: Context, extra: String? = null) {
            val parseUri = Uri.parse(link)
            when (parseUri.scheme) {
                "http", "https" -> {
                    val newUrl =
                        link + (parseUri.query?.let { "&" } ?: "?") + "userIdParam=${UserInfo.getUserId()}"
                    RouteUtil.toWebAct("", link = newUrl)
                }
                "path" -> {
                    when (parseUri.host) {
                        "appService" -> {
                            when (parseUri.path) {

                                else -> {
                                    "数据格式暂未支持解析".showToastShort()
                                }
                            }
                        }
                    }
                }
                "app" -> {
                    AppUtils.launchIntentForPackage(context, parseUri.host ?: "", null)
                }

                "rb" -> {
                    val endIndex = link.indexOf("://").plus(3)
                    val startIndex = link.indexOf("/openTab")
                    if (startIndex < endIndex) {
                        ToastUtil.showToastMessage("数据异常")
                        return
                    }

                    val subSequence = link.subSequence(endIndex, startIndex)

                    AppUtils.launchResponseBrowser(context, link, subSequence.toString())
                }

                else -> {
                    ToastUtil.showToastMessage("数据异常")
                }
            }

        }
    }
}

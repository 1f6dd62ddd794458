/*
 * Fetches contact groups from the server for a given version. It passes success or failure to an
 * optional callback, then logs each result under tag HC.
 */
package com.xh.arespunc.ui.repository

import com.xh.common.http.NetworkReqCompact
import com.xh.common.http.RequestUrl
import com.xh.networkclient.HttpRequest
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.util.XHLog

import kotlin.jvm.JvmStatic

object ContactGroupRepository {

    @JvmStatic
    fun getContactGroups(version: Long, callback: ShieldNoteRepositoryCallback<GetContactGroupNetResponseBean>? = null) {
        // Sends a GET with the version wrapped in GetShieldNoteNetRequestBean. The callback runs
        // before logging, so a null callback only skips the forwarding.
        NetworkReqCompact.requestWithObject("SA107011", HttpRequest.RequestMethod.GET, RequestUrl.contactGroupList(), GetShieldNoteNetRequestBean(version), object : XHRequestCallBack.HttpCallBack<GetContactGroupNetResponseBean>() {
            override fun success(t: GetContactGroupNetResponseBean) {
                callback?.success(t)
                XHLog.i("HC", t.toString())
            }

            override fun failed(code: Int, msg: String) {
                callback?.failed(code, msg)
                XHLog.i("HC", msg)
            }
        }
        )
    }

}

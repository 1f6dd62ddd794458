/*
 * Fetches contact and parental control-time data through NetworkReqCompact callbacks. It exposes
 * the results as suspend functions, as LiveData, or through a callback after local storage. Each
 * suspend variant wraps its callback in suspendCoroutine, resuming with the result or throwing
 * NetworkException on error. The contact-list path converts each server contact to a Contact row
 * on the database executor. It stores both lists through the two helpers and only then reports
 * success.
 */
package com.xh.common.http

import androidx.lifecycle.MediatorLiveData

import com.xh.arespunc.bean.ContactV2ReqBean
import com.xh.arespunc.bean.ContactV2RespBean
import com.xh.arespunc.entity.ContactDaoHelper
import com.xh.arespunc.entity.ServerContactHelper
import com.xh.arespunc.launcher.entity.ControlTimes
import com.xh.arespunc.ui.global.AppExecutors
import com.xh.common.db.Contact
import com.xh.common.db.ServerContact
import com.xh.common.util.Cn2Spell
import com.xh.common.util.LogToFile
import com.xh.common.util.StringUtils
import com.xh.xhcore.common.http.strategy.LogUtils

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ContactRepository {

    var contactDaoHelper = ContactDaoHelper()
    var serverContactHelper = ServerContactHelper()

    /**
     * Suspends until the request answers. An error resumes with a NetworkException carrying the
     * code and the message, or an empty string when the message is null.
     */
    suspend fun loadUserContactDataBySuspend(contactV2ReqBean: ContactV2ReqBean) =
        suspendCoroutine<ContactV2RespBean> { ctn ->
            NetworkReqCompact.loadUserContactData(
                contactV2ReqBean,
                object : DataCallback<ContactV2RespBean>() {
                    override fun onSuccess(t: ContactV2RespBean) {
                        // The text is made before resuming: the caller then adds to the response's
                        // lists in place, and reading them meanwhile on IO would throw.
                        val log = "contactV2ReqBean:$contactV2ReqBean;t:$t"
                        ctn.resume(t)
                        // Logging runs after resume in a separate IO coroutine, so writing the
                        // file never delays the caller.
                        GlobalScope.launch(Dispatchers.IO) {
                            LogToFile.i("xhhyj", log)
                        }
                    }

                    override fun onError(code: Int, msg: String?) {
                        super.onError(code, msg)
                        ctn.resumeWithException(NetworkException(code, msg ?: ""))
                    }
                }
            )
        }
    suspend fun loadParentsControlTime(queryId: String) =
        suspendCoroutine<ControlTimes> { ctn ->
            NetworkReqCompact.loadParentsControlTime(
                queryId,
                object : DataCallback<ControlTimes>() {
                    override fun onSuccess(t: ControlTimes) {
                        // The response is stamped with the queried id before resuming, so callers
                        // can tell which user the times belong to.
                        t.userId = queryId
                        ctn.resume(t)
                    }

                    override fun onError(code: Int, msg: String?) {
                        super.onError(code, msg)
                        ctn.resumeWithException(NetworkException(code, msg ?: ""))
                    }
                }
            )
        }

    /**
     * Returns the LiveData at once. It gets a value only when the request succeeds, through
     * setValue, which LiveData requires on the main thread. Failures are left to DataCallback's
     * own onError, and the LiveData stays empty.
     */
    fun loadUserContactData(contactV2ReqBean: ContactV2ReqBean): MediatorLiveData<ContactV2RespBean> {
        val contactRespBean = MediatorLiveData<ContactV2RespBean>()
        NetworkReqCompact.loadUserContactData(
            contactV2ReqBean,
            object : DataCallback<ContactV2RespBean>() {
                override fun onSuccess(t: ContactV2RespBean) {
                    contactRespBean.setValue(t)
                    LogUtils.e(t.toString())
                }
            }
        )

        return contactRespBean
    }

    fun getContactListAndRestore(
        paramMap: Map<String, String>, back: DataCallback<List<ServerContact>>
    ) {
        NetworkReqCompact.getContactList(paramMap, object : DataCallback<List<ServerContact>>() {
            override fun onSuccess(serverContacts: List<ServerContact>) {
                // Conversion and storage run on the database executor, so back.onSuccess is also
                // called on that thread rather than on the network callback's thread.
                AppExecutors.ExecutorDB.execute(Runnable {
                    val contacts = ArrayList<Contact>()
                    for (serverContact in serverContacts) {
                        serverContact.convertJoinClassesBeans()
                        val contact = Contact()
                        contact.id = serverContact.id.toString()
                        contact.name = serverContact.name
                        contact.role = StringUtils.listToString(serverContact.roles)
                        contact.firstLetter = Cn2Spell.getPinYin(serverContact.name)
                        val profileTitleDto = serverContact.profileTitleDto
                        // The remark name is copied only when the server sent a title object. An
                        // exception while reading it is printed, and the contact is still added.
                        if (profileTitleDto != null) {
                            try {
                                contact.remarkName = profileTitleDto.title
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                        contacts.add(contact)
                    }
                    // Local contacts are written before the raw server contacts, and the caller
                    // hears of success only once both are stored.
                    contactDaoHelper.insert(contacts)
                    serverContactHelper.insert(serverContacts)
                    back.onSuccess(serverContacts)
                })
            }

            // Errors skip storage entirely and go straight to the caller, then are logged under
            // the contact endpoint tag.
            override fun onError(code: Int, msg: String?) {
                back.onError(code, msg)
                LogUtils.d("/contacts/specific", "code => $code, msg => $msg")
            }
        })
    }
}

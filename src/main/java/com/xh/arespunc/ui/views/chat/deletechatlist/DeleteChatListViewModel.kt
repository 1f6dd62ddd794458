package com.xh.arespunc.ui.views.chat.deletechatlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.xh.arespunc.entity.SessionContactRelationHelper
import com.xh.arespunc.entity.SessionDaoHelper
import com.xh.arespunc.ui.global.DB
import com.xh.arespunc.ui.repository.ClearUnreadRequestSubBean
import com.xh.arespunc.ui.repository.SessionRepository
import com.xh.arespunc.ui.repository.SessionRequestSubBean
import com.xh.common.callback.Callback
import com.xh.common.constants.UserInfo
import com.xh.common.db.Session
import com.xh.common.http.DataCallback
import com.xh.common.http.NetworkException
import com.xh.common.http.NetworkReqCompact
import com.xh.common.util.ContextMessage
import com.xh.common.util.NumberUtil
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.strategy.LogUtils
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteChatListViewModel : ViewModel(), CoroutineScope {
    private val dataForAdapter = MutableLiveData<ArrayList<Session>>()
    val data: LiveData<ArrayList<Session>> = dataForAdapter

    private val _progressStatus = MutableLiveData<Boolean>()
    val progressStatus: LiveData<Boolean> = _progressStatus

    /**
     * Every coroutine starts on the main dispatcher. Work that must run off it switches through
     * withContext with getDB.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    var sessionDaoHelper: SessionDaoHelper = SessionDaoHelper()

    var sessionContactRelationHelper: SessionContactRelationHelper = SessionContactRelationHelper()


    /**
     * Shows progress for the duration of the block. Any exception, cancellation included, is
     * swallowed, and the finally block always resets progress to false.
     */
    private fun launchDataLoad(block: suspend () -> Unit): Job {
        return launch {
            try {
                _progressStatus.value = true
                block()
            } catch (error: Exception) {
            } finally {
                _progressStatus.value = false
            }
        }
    }


    fun getChatListFromDB() {
        launchDataLoad {
            val data = loadSessionsAndRelations()

            dataForAdapter.value = data as ArrayList<Session>
        }
    }

    /**
     * Each session gets at most four contact relations, not the full set.
     */
    private suspend fun loadSessionsAndRelations() = withContext(Dispatchers.DB) {
        sessionDaoHelper.loadAllOrderByTime(false).onEach { session ->
            session.sessionContactRelations =
                sessionContactRelationHelper.queryBuilder(session.id)
                    .limit(4).list()
        }
    }

    fun deleteSession(selectSessionList: HashSet<String>) {
        launchDataLoad {
            dataForAdapter.value = withContext(Dispatchers.DB) {
                val daoHelper = SessionDaoHelper()

                val sessionRequestSubBeans = ArrayList<SessionRequestSubBean>()

                val clearUnreadRequestSubBeans = ArrayList<ClearUnreadRequestSubBean>()

                for (sessionId in selectSessionList) {
                    // Ids that have no stored session are skipped and not sent to the server. They
                    // are still passed to the local delete below.
                    val session = daoHelper.load(sessionId) ?: continue

                    // Only sessions with unread messages need their unread state cleared on the
                    // server, keyed by the session's last message id.
                    if (session.unreadMsgCount > 0) {
                        clearUnreadRequestSubBeans.add(
                            ClearUnreadRequestSubBean(
                                session.chatMsg.msgId,
                                NumberUtil.toLong(session.id), session.sessionType
                            )
                        )
                    }

                    sessionRequestSubBeans.add(
                        SessionRequestSubBean(
                            session.id, session.sessionType
                        )
                    )

                }

                // With no stored session for any selected id, this cancels the job. Neither
                // request is sent, the list is not changed, and the finally block still hides the
                // progress.
                if (sessionRequestSubBeans.isEmpty()) {
                    cancel()
                }

                SessionRepository.clearUnRead(
                    UserInfo.getUserId(),
                    clearUnreadRequestSubBeans
                )

                // A failed server delete is logged and swallowed so the local delete and list
                // update below still run.
                try {
                    suspendCoroutine<Unit> { coroutine ->
                        NetworkReqCompact.deleteSession(
                            UserInfo.getUserId(), sessionRequestSubBeans,
                            object : Callback {

                                override fun onNext() {
                                    coroutine.resume(Unit)
                                }

                                override fun onError(code: Int, msg: String) {
                                    LogUtils.d("mark onError $code $msg")

                                    coroutine.resumeWithException(NetworkException(code, msg))
                                }
                            }
                        )
                    }
                } catch (error: Exception) {
                    LogUtils.d("mark onError $error")
                }

                // Local rows are deleted even when the server delete failed, because the error was
                // caught and only logged.
                daoHelper.deleteList(selectSessionList.toList())

                // Runs the in-place removal on the list that is already published, so observers
                // never get a new list object. This throws if getChatListFromDB has never set a
                // value.
                dataForAdapter.value!!.apply {
                    // Walks backwards so removing an item does not shift the indexes still to be
                    // visited. With five items and index 3 removed, indexes 2..0 are unaffected.
                    for (c in size - 1 downTo 0) {
                        if (selectSessionList.contains(get(c).id)) {
                            remove(get(c))
                        }
                    }
                }
            }
        }
    }


    fun cleanGraduateStudents() {
        NetworkReqCompact.cleanGraduateStudents(
            UserInfo.getUserId(),
            object : DataCallback<Any>() {
                override fun onSuccess(t: Any) {
                    ToastUtil.showToastMessage("清空毕业学生成功")

                    // Asks other components to reload the session list, because this view model
                    // does not refresh its own data here.
                    ContextMessage.sendMsg("reloadSessionList")
                }

                override fun onError(code: Int, msg: String) {
                    super.onError(code, msg)

                    ToastUtil.showToastMessage("清空毕业学生失败！code:$code,msg:$msg")
                }
            }
        )
    }


}

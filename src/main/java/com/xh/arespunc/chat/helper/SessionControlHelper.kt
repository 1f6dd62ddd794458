/*
 * Decides whether a private chat between a student and a teacher may go ahead, and reports pass,
 * or reject with a reason, through a callback. Three pieces of state are cached in this object: a
 * per-user day record of holiday flags, a silence model with forbidden time windows and a school
 * id, and a list of controlled teacher ids. The entry points sessionControl, sessionsControl and
 * userIdsControl first check whether the cache fits the current student, call init to refill it if
 * not, and only then run control, which chains four checks. Each loader tries a LiveData request
 * first and falls back to a JSON file on disk, written after the last successful request.
 */
package com.xh.arespunc.chat.helper

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.xh.arespunc.entity.ContactDaoHelper
import com.xh.arespunc.entity.ServerGroupDaoHelper
import com.xh.arespunc.share.view.ShareAppMsgActivity
import com.xh.arespunc.ui.global.AppExecutors
import com.xh.arespunc.ui.manager.RoleManager
import com.xh.common.constants.UserInfo
import com.xh.common.db.ChildGroupRelation
import com.xh.common.db.Contact
import com.xh.common.db.Session
import com.xh.common.util.FileUtil
import com.xh.common.util.GsonUtil
import com.xh.common.util.TimeUtil
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.http.strategy.LogUtils
import java.io.File
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 单个会话需要进行各种控制
 * 可能性：1.假期；2.夜间禁言；3.授课老师指定；
 */
object SessionControlHelper {

    /**
     * 假期、节日
     */
    private var dateRecord: DateRecord? = null

    /**
     * 夜间、非上课时间禁言
     */
    private var silenceModel: SilenceModel? = null

    /**
     * 授课老师指定之外的老师禁发消息
     */
    private var controlTeacherIds: List<String>? = null

    /**
     * Scope with no Job or dispatcher of its own. Every launch here names Dispatchers.Main, so the
     * cache fields are written on the main thread.
     */
    private val coroutineScope = CoroutineScope(EmptyCoroutineContext)

    /**
     * Suffixes for the cache files. postDisk, getDisk and getDiskForList turn each one into
     * "<schoolId>_<suffix>.txt" under the control-message directory, so each school gets its own
     * cached copy.
     */
    private const val CONTROL_FILE_DATE = "dateRecord"
    private const val CONTROL_FILE_SILENCE = "silence"
    private const val CONTROL_FILE_TEACHERS = "teachers"

    /**
     * Used to look up a contact by id and read its role string, which the checks below test for
     * "student" or "teacher".
     */
    val contactDaoHelper = ContactDaoHelper()
    val serverGroupDaoHelper = ServerGroupDaoHelper()

    const val TAG = "SessionControlHelper"

    /**
     * A null contact or a null role yields false. Otherwise the role must contain "student" and
     * the contact must also pass isSpecialGroup.
     */
    private fun isSpecialStudent(contact: Contact?): Boolean {
        if (contact == null || contact.role == null) {
            return false
        }
        return contact.role.contains("student") && isSpecialGroup(contact)
    }

    /**
     * Asks the group DAO whether this contact belongs to group 5. contact.id must parse as a Long,
     * or toLong throws NumberFormatException.
     */
    private fun isSpecialGroup(contact: Contact): Boolean {
        return serverGroupDaoHelper.isGroupMember(
            contact.id.toLong(),
            "5".toLong()
        )
    }

    /**
     * Maps the two parties onto a student id and a teacher id. For a student user, the user is the
     * student and originId is the teacher. For a teacher user, the roles are swapped, but only
     * when originId is a special student; otherwise the chat passes at once. A user who is neither
     * keeps both ids empty. The callback runs exactly once, and it may run later on the main
     * thread if init has to run first.
     */
    fun sessionControl(activity: LifecycleOwner, originId: String, callBack: (ControlStatusModel) -> Unit) {
        var studentId = ""
        var teacherId = ""
        if (RoleManager.isStudent()) {
            studentId = UserInfo.getUserId()
            teacherId = originId
        }
        if (RoleManager.isTeacher()) {
            if (isSpecialStudent(contactDaoHelper.getContact(originId))) {
                studentId = originId
                teacherId = UserInfo.getUserId()
            } else {
                // 老师默认允许与非特殊学号对话
               callBack.invoke(ControlStatusModel.pass())
                return
            }
        }
        // The cache is refilled before control runs, so that control reads data belonging to this
        // student.
        if (isMemoryDisable(studentId)) {
            init(activity, studentId) {
                control(teacherId, callBack)
            }
        } else {
            control(teacherId, callBack)
        }
    }

    /**
     * 判断缓存是否可用，根据userId判断
     */
    private fun isMemoryDisable(userId: String): Boolean {
        // The cache counts as stale when any field is null, when isToday() is not true, or when
        // the record belongs to another user. For example, a record fetched yesterday for user A
        // fails on both counts when user B checks today.
        return silenceModel == null || controlTeacherIds == null || (dateRecord?.isToday() != true)
                || dateRecord?.userId != userId
    }

    /**
     * Fills the cache on the main thread in order: day record, then silence model, then teacher
     * list. The teacher list needs the silence model's school id and stays null when no silence
     * model was obtained. Each loader suspends until its request or disk read finishes, so the
     * callback runs only after all three steps. The silence model and teacher list are fetched
     * only while null, so once set they stay for the life of this object.
     */
    fun init(
        lifecycleOwner: LifecycleOwner,
        dateRecordUserId: String = "",
        callback: (() -> Unit)? = null
    ) {
        coroutineScope.launch(Dispatchers.Main) {
            // The default user id "" means a caller that passes no id gets a record keyed to the
            // empty id.
            if (dateRecord == null || dateRecord?.isToday() != true || dateRecord?.userId != dateRecordUserId) {
                dateRecord = getDateRecordModel(lifecycleOwner, dateRecordUserId)
            }
            // The record is captured before the two later suspensions and written back after them.
            // So when the callback runs, the field holds the record this launch loaded, even if
            // another init call ran in between.
            val ownDateRecord = dateRecord
            if (silenceModel == null) {
                silenceModel = getSilenceModel(lifecycleOwner)
            }
            if (controlTeacherIds == null) {
                controlTeacherIds = silenceModel?.let { getTeacherList(lifecycleOwner, it.silence.schoolId) }
            }
            dateRecord = ownDateRecord
            callback?.invoke()
        }
    }

    /**
     * Returns false while the teacher list is not loaded.
     */
    fun isContainsControlTea(userId: String): Boolean{
        return controlTeacherIds?.contains(userId) == true
    }
    /**
     * 是否是老师聊关系老师
     */
    fun isControlTea(session: Session?, contactId: String): Boolean {
        // A null teacher list does not trigger this early return, because null == false is false.
        // The result then depends only on the contact's role. A null session is treated like a
        // single chat.
        if (!RoleManager.isTeacher() || controlTeacherIds?.contains(UserInfo.getUserId()) == false ||session?.isSingle() == false) {
            return false
        }
        return contactDaoHelper.getContact(contactId)?.role?.contains("student") == true

    }

    /**
     * 获取假期
     */
    @Throws
    internal suspend fun getDateRecordModel(lifecycleOwner: LifecycleOwner, userId: String): DateRecord? =
        suspendCoroutine {
            var dateRecord: DateRecord? = null
            // A new main-thread coroutine observes the LiveData. Any exception from holidayReq,
            // including the null-response one, switches to the disk copy. The finally block
            // resumes exactly once with whatever value was set, which may be null.
            coroutineScope.launch(Dispatchers.Main) {
                try {
                    dateRecord = holidayReq(lifecycleOwner, userId)
                    LogUtils.d("网络获取dateRecord = ${GsonUtil.toJsonStr(dateRecord)}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    dateRecord = getDisk(CONTROL_FILE_DATE)
                } finally {
                    it.resume(dateRecord)
                }
            }
        }

    /**
     * 获取禁言数据
     */
    @Throws
    internal suspend fun getSilenceModel(lifecycleOwner: LifecycleOwner): SilenceModel? =
        suspendCoroutine {
            var silenceModel: SilenceModel? = null
            // Same pattern as getDateRecordModel: network first, then the disk copy on any
            // exception, then resume once in finally.
            coroutineScope.launch(Dispatchers.Main) {
                try {
                    silenceModel = silenceReq(lifecycleOwner)
                    LogUtils.d("网络获取silenceModel = ${GsonUtil.toJsonStr(silenceModel)}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    silenceModel = getDisk(CONTROL_FILE_SILENCE)
                } finally {
                    it.resume(silenceModel)
                }
            }
        }

    /**
     * 获取指定老师集合
     */
    @Throws
    internal suspend fun getTeacherList(lifecycleOwner: LifecycleOwner, schoolId: Long): List<String>? =
        suspendCoroutine {
            var teacherList: List<String>? = null
            // Same pattern again. The disk fallback is read as a list, because the file holds a
            // JSON array of ids.
            coroutineScope.launch(Dispatchers.Main) {
                try {
                    teacherList = controlTeachersReq(lifecycleOwner, schoolId)
                    LogUtils.d("网络获取teachers = ${GsonUtil.toJsonStr(teacherList)}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    teacherList = getDiskForList(CONTROL_FILE_TEACHERS)
                } finally {
                    it.resume(teacherList)
                }
            }
        }

    /**
     * 校验会话是否需要控制
     */
    internal fun control(teacherId: String, callBack: (ControlStatusModel) -> Unit) {
        // The silence model's time windows become the rejection text. silenceModel!! is reached
        // only when isNeedControl returned true, and by then the later checks have already
        // dereferenced it.
        if (isNeedControl(teacherId)) {
            callBack.invoke(ControlStatusModel.reject(makeReason(silenceModel!!.silence)))
        } else {
            callBack.invoke(ControlStatusModel.pass())
        }
    }
    /**
     * 依次校验：禁言、授课老师、节假日、禁言时间段
     */
    private fun isNeedControl(teacherId: String): Boolean {
        // && short-circuits, so the checks run left to right and stop at the first false.
        // silenceModel!! in the third and fourth checks is therefore evaluated only after the
        // first two returned true.
        if (SilenceControl.controlResult(silenceModel) && TeachersControl.controlResult(
                controlTeacherIds,
                teacherId
            ) && HolidayDateControl.controlResult(dateRecord, silenceModel!!) && SilenceTimesControl.controlResult(silenceModel!!)
        ) {
            return true
        }
        return false
    }

    /**
     * Returns true only while some cache field is still null and the session is a single chat, or
     * null, whose contact has the opposite role. Once all three fields are loaded it always
     * returns false.
     */
    fun isNeedCheckSession(session: Session?, sessionId: String): Boolean {
        if (controlTeacherIds == null || dateRecord == null || silenceModel == null) {
            if (session?.isSingle() == false) {
                return false
            }
            if(RoleManager.isStudent()){
                return contactDaoHelper.getContact(sessionId)?.role?.contains("teacher") == true //校验具体某个老师
            } else if(RoleManager.isTeacher()) {
                return contactDaoHelper.getContact(sessionId)?.role?.contains("student") == true
            }else{
                return false
            }
        } else {
            return false
        }
    }

    fun sessionsControl(activity: LifecycleOwner, sessions: List<Session>?, callBack: (ControlStatusModel) -> Unit){
        // An empty or null list passes without any lookup.
        if (sessions.isNullOrEmpty()) {
            callBack.invoke(ControlStatusModel.pass())
            LogUtils.d(TAG, "检查的会话集合为空")
            return
        }
        // Only a lone group session is passed here. In a longer list, each session id is looked up
        // as a contact, and a missing contact becomes null, which contactsControl ignores.
        if (sessions.size == 1){
            if (!sessions[0].isSingle()){
                callBack.invoke(ControlStatusModel.pass())
                LogUtils.d(TAG, "检查的会话不是私聊")
                return
            }
        }
        val contactList = sessions.map { contactDaoHelper.getContact(it.id)  }.toMutableList()

        contactsControl(activity, contactList, callBack)
    }

    /**
     * Takes the contact straight from each relation instead of looking it up by id.
     */
    fun sessionsControl(activity: ShareAppMsgActivity, childGroupRelations: List<ChildGroupRelation>?, callBack: (ControlStatusModel) -> Unit){
        if (childGroupRelations.isNullOrEmpty()) {
            callBack.invoke(ControlStatusModel.pass())
            LogUtils.d(TAG, "检查的联系人集合为空")
            return
        }
        val contactList = childGroupRelations.map { it.contact  }.toMutableList()
        contactsControl(activity, contactList, callBack)
    }

    /**
     * Splits by the current user's role. A teacher checks each student contact through
     * sessionControl and answers once. A student collects teacher ids, makes sure the cache is for
     * the current user, then defers to userIdsControl. Any other role, and a teacher forwarding to
     * no students, passes immediately.
     */
    private fun contactsControl(activity: LifecycleOwner, contacts: List<Contact?>, callBack: (ControlStatusModel) -> Unit){
        if (RoleManager.isTeacher()) {
           val controlContacts = ArrayList<Contact>()
            contacts.forEach {
                if (it != null && !TextUtils.isEmpty(it.role)) {
                    if (it.role.contains("student")) {
                        controlContacts.add(it)
                    }
                }
            } // 转发老师角色，筛选出学生
            if (controlContacts.size > 0) { // 有学生才进行校验
                var resultErrorMsg = ""
                // Answers are counted, not matched to ids. With three students, whichever callback
                // arrives third produces the final result, and the message of the last rejection
                // received wins.
                var resultList = ArrayList<Boolean>()
                controlContacts.forEach { contact ->
                    sessionControl(activity, contact.id) {
                        LogUtils.d(TAG, "contactId = ${contact.id}  result = ${it.isPass()}")
                        resultList.add(it.isPass()) //result为false时，返回错误的信息，若都是true，则通过
                        if (!it.isPass()) {
                            resultErrorMsg = it.msg
                        }
                        if (resultList.size == controlContacts.size) {
                            LogUtils.d(TAG, "contactId = ${contact.id}  finalResult = ${TextUtils.isEmpty(resultErrorMsg)}")
                            // The list is emptied once the combined result has been sent.
                            resultList.clear()
                            if (!TextUtils.isEmpty(resultErrorMsg)){
                                callBack.invoke(ControlStatusModel.reject(resultErrorMsg))
                            } else{
                                callBack.invoke(ControlStatusModel.pass())
                            }
                        }
                    }
                }
            } else {
                callBack.invoke(ControlStatusModel.pass())
            }
        } else if (RoleManager.isStudent()) {
            val teacherIds = ArrayList<String>()
            contacts.forEach {
                if (it != null && !TextUtils.isEmpty(it.role)) {
                    if (it.role.contains("teacher")) {
                        teacherIds.add(it.id)
                    }
                }
            } // 转发学生角色，筛选出老师
            val userId = UserInfo.getUserId()
            // The cache is checked against the current user, because in a student's sessionControl
            // calls the student id is always the user's own id.
            if (isMemoryDisable(userId)) {
                init(activity, UserInfo.getUserId()) {
                    userIdsControl(activity, teacherIds, callBack)
                }
            } else {
                userIdsControl(activity, teacherIds, callBack)
            }
        } else {
            callBack.invoke(ControlStatusModel.pass())
        }
    }

    /**
     * Runs sessionControl with the user as the student and each id as the teacher, then reports
     * once after all have answered. For ids [a, b] where only b rejects, the later of the two
     * callbacks sends a rejection carrying b's message. An empty list passes.
     */
    internal fun userIdsControl(activity: LifecycleOwner, ids: List<String>, callBack: (ControlStatusModel) -> Unit){
        var finalResult = true
        var errorMsg = ""
        if (ids.isEmpty()) {
            callBack.invoke(ControlStatusModel.pass())
            return
        }
        var answered = 0
        ids.forEach {  id ->
                sessionControl(activity, id) {
                    if (!it.isPass()) { //此老师无权发这个学生消息
                        LogUtils.d("userIdsControl userId : $id , result: ${it.isPass()}")
                        finalResult = false
                        errorMsg = it.msg
                    }
                    answered++
                    if (answered == ids.size) {
                        LogUtils.d("userIdsControl finalResult : $finalResult")
                        if (finalResult){
                            callBack.invoke(ControlStatusModel.pass())
                        }else{
                            callBack.invoke(ControlStatusModel.reject(errorMsg))
                        }
                    }
                }
        } // 检查是否能与转发老师对话
    }

    /**
     * 原因文案拼装
     */
    private fun makeReason(silence: SilenceStatusModel): String {
        // Builds one line per time window with a weekDay value: the names of the comma-separated
        // days, then start and end with the seconds cut off. Windows are separated by a newline,
        // with none after the last. For weekDay "1,3" and 08:00:00 to 12:00:00, the line is "周一
        // 周三  08:00 - 12:00  ".
        val times = silence.times
        val sb = StringBuilder()
        if (times.isNotEmpty()) {
            for (i in times.indices) {
                val model = times[i]
                if (model.weekDay != null) {
                    val days = model.weekDay.split(",")
                    if (days.isNotEmpty()) {
                        // A day that is not numeric makes toInt throw NumberFormatException.
                        days.forEach { sb.append(getWeekNameByNum(it.toInt())+ "  ") }
                    }
                    sb.append(timeFormat(model.start) + " - " + timeFormat(model.end) + "  " + if (i != times.size - 1) "\n" else "")
                }
            }
        }
        return sb.toString()
    }

    /**
     * 1 to 7 map to Monday through Sunday. Any other number gives an empty name.
     */
    private fun getWeekNameByNum(day: Int): String{
        return when(day){
            1 -> "周一"
            2 -> "周二"
            3 -> "周三"
            4 -> "周四"
            5 -> "周五"
            6 -> "周六"
            7 -> "周日"
            else -> ""
        }
    }

    /**
     * 禁言原因中的时间格式转换，09:00:00 -> 09:00
     */
    private fun timeFormat(time: String?): String? {
        time?.let {
            // Cuts at the last colon. A string with no colon makes lastIndexOf return -1, and
            // substring then throws.
            return it.substring(0, it.lastIndexOf(":"))
        }
        return time
    }

    /**
     * Resumes on an emission from the repository LiveData, which is observed against the given
     * lifecycle owner. The record is stamped with the current date from TimeUtil.millisToDate and
     * queued for disk before resuming. A null emission resumes with NullPointerException, which
     * getDateRecordModel turns into a disk read.
     */
    @Throws
    internal suspend fun holidayReq(lifecycleOwner: LifecycleOwner, userId: String): DateRecord = suspendCoroutine { continuation ->
        SessionControlRepository.isHoliday(userId).observe(lifecycleOwner, Observer {
            if (it != null) {
                val dateRecord = DateRecord(
                    TimeUtil.millisToDate(),
                    userId,
                    it.isHolidayCustom,
                    it.isHolidayFestival
                )
                postDisk(dateRecord, CONTROL_FILE_DATE)
                continuation.resume(dateRecord)
            } else {
                continuation.resumeWithException(NullPointerException("节假日接口返回为空"))
            }
        })

    }

    /**
     * The disk write is queued after resuming. Because postDisk runs on the disk executor, the
     * caller does not wait for it.
     */
    @Throws
    internal suspend fun silenceReq(lifecycleOwner: LifecycleOwner): SilenceModel = suspendCoroutine { continuation ->
        SessionControlRepository.getSilenceInfo().observe(lifecycleOwner, Observer {
            if (it != null) {
                continuation.resume(it)
                postDisk(it, CONTROL_FILE_SILENCE)
            } else {
                continuation.resumeWithException(NullPointerException("禁言接口返回为空"))
            }
        })
    }

    /**
     * An empty response becomes an empty id list, which is stored and cached as such. This differs
     * from null, which fails and leads to the disk fallback.
     */
    @Throws
    internal suspend fun controlTeachersReq(lifecycleOwner: LifecycleOwner, schoolId: Long): List<String> = suspendCoroutine { continuation ->
        SessionControlRepository.queryTeasBySchool(schoolId).observe(lifecycleOwner, Observer {
            if (it != null) {
                val idList = if (it.isEmpty()) mutableListOf() else it.map { tea -> tea.id }.toMutableList()
                continuation.resume(idList)
                postDisk(idList, CONTROL_FILE_TEACHERS)
            } else {
                continuation.resumeWithException(NullPointerException("管控老师集合接口返回为空"))
            }
        })
    }

    /**
     * Null values are skipped. On the disk executor, the old file is deleted and the JSON is
     * written fresh. The school id in the file name is read when the task runs, not when postDisk
     * is called.
     */
    private inline fun <T> postDisk(t: T?, fileModel: String) {
        t?.let {
            AppExecutors.mDiskIO.execute {
                val path = FileUtil.getControlMsgPath(XhBaseApplication.mContext)
                val fileName = "${UserInfo.getSchoolId()}_${fileModel}.txt"
                FileUtil.deleteFilePath("$path/$fileName")
                LogUtils.d("写入${fileName}到磁盘,路径:$path/$fileName")
                FileUtil.writeTxtToFile(GsonUtil.toJsonStr(it), path, "/${fileName}")
            }
        }
    }

    /**
     * Reads the per-school file on the IO dispatcher and parses it with Gson. T must be reified
     * because T::class.java is needed, which is why the function is inline.
     */
    private suspend inline fun <reified T> getDisk(fileName: String): T? {
        return withContext(Dispatchers.IO) {
            FileUtil.getControlMsgPath(XhBaseApplication.mContext)
                .let { "$it/${UserInfo.getSchoolId()}_${fileName}.txt" }
                .let { FileUtil.getFileContent(File(it)) }
                .let {
                    val t: T? = GsonUtil.fromJson(it, T::class.java)
                    LogUtils.d("磁盘读取${fileName},内容为$it")
                    t
                }
        }
    }

    /**
     * Same path as getDisk, but parses a JSON array with element type T, because a List<T> class
     * token would lose the element type.
     */
    private suspend inline fun <reified T> getDiskForList(fileName: String): List<T>? {
        return withContext(Dispatchers.IO) {
            FileUtil.getControlMsgPath(XhBaseApplication.mContext)
                .let { "$it/${UserInfo.getSchoolId()}_${fileName}.txt" }
                .let { FileUtil.getFileContent(File(it)) }
                .let {
                    val t: List<T>? = GsonUtil.toObjectList(it, T::class.java)
                    LogUtils.d("磁盘读取${fileName},内容为$it")
                    t
                }
        }
    }
}

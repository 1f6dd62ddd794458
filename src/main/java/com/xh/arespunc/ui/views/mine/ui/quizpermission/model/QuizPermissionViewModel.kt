/*
 * Holds the LiveData behind the quiz permission screen. getClasses loads the school's students
 * once and fills both the names map and the class list. getStudentsFromId uses those ids and names
 * to fetch each student's status for every type in TYPES. The selected students and the dialog
 * rows from permissionSettingBeans feed savePermission, which sets refreshData once every type's
 * request has answered. setQuizConfig switches the whole circle and raises allCloseReset on
 * failure.
 */
package com.xh.arespunc.ui.views.mine.ui.quizpermission.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.xh.arespunc.picker.data.repository.ISchoolStudentsRepository
import com.xh.arespunc.quiz.data.repository.QuizPermissionRepository
import com.xh.arespunc.ui.views.mine.ui.quizpermission.bean.AuthBean
import com.xh.arespunc.ui.views.mine.ui.quizpermission.bean.QuizPermissionBean
import com.xh.arespunc.ui.views.mine.ui.quizpermission.bean.QuizPermissionClassBean
import com.xh.common.constants.UserInfo
import com.xh.common.http.NetworkReqCompact
import com.xh.common.util.ToastUtil
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy
import kotlinx.coroutines.launch

/**
 * 题圈权限：老师的班级、一个班学生的各项权限，以及对选中学生的批量设置
 */
class QuizPermissionViewModel : ViewModel() {
    private val classes = MediatorLiveData<MutableList<QuizPermissionClassBean>?>()
    private val students = MutableLiveData<MutableList<QuizPermissionBean>>()
    private val selectedItems = MutableLiveData<MutableList<QuizPermissionBean>?>()
    private val edit = MutableLiveData(false)
    /**
     * Maps a user id, as text, to a user name. getClasses fills it and getStudentsFromId reads it,
     * so classes must load first; otherwise names fall back to an empty string.
     */
    private val names = HashMap<String, String>()
    val refreshData = MediatorLiveData<Boolean>()
    val allCloseReset = MutableLiveData<Boolean>()

    /**
     * The dialog's rows: the one selected student's current switches, otherwise all off.
     */
    val permissionSettingBeans: MutableList<AuthBean>
        get() {
            // singleOrNull gives a bean only when exactly one student is selected; with none or
            // several selected, every row starts at 0. Example: one student whose type 2 is 1
            // yields statuses 0, 1, 0, 0 for types 1 to 4.
            val one = selectedItems.value?.singleOrNull()
            return TYPES.map { (type, name) ->
                AuthBean(type, one?.permissionList?.firstOrNull { it.type == type }?.status ?: 0, name)
            }.toMutableList()
        }

    fun getQuizPermissionClassBeans() = classes

    fun getStudents() = students

    fun getSelectedItems() = selectedItems

    fun setSelectedItems(selected: MutableList<QuizPermissionBean>?) {
        selectedItems.value = selected
    }

    fun isEdit() = edit

    fun edit() {
        // A null value counts as false, so the first call turns edit on.
        edit.value = edit.value != true
    }

    fun getClasses() {
        val source = ISchoolStudentsRepository.instance.loadStudents()
        classes.addSource(source) { model ->
            classes.removeSource(source)
            val all = model.grades.flatMap { it.classes }
            all.forEach { clazz -> clazz.members().forEach { names[it.userId.toString()] = it.userName } }
            classes.value = all.map { clazz ->
                QuizPermissionClassBean(clazz.id.toString(), clazz.name, clazz.members().map { it.userId.toString() })
            }.toMutableList()
        }
    }

    fun getStudentsFromId(classId: String) {
        // The list is empty when classes has not loaded or the id is unknown; the requests then
        // carry an empty id list and students becomes empty.
        val ids = classes.value?.firstOrNull { it.id == classId }?.studentIds.orEmpty()
        viewModelScope.launch {
            val status = HashMap<String, Int>()
            // One request per permission type, made in turn inside the coroutine. Results are
            // keyed as studentId_type, so student 42 with type 3 gives 42_3, and a missing key
            // reads as 0.
            for ((type, _) in TYPES) {
                QuizPermissionRepository.getStudentConfig(ids.map { it.toLong() }, type)?.forEach {
                    status["${it.studentId}_$type"] = it.status
                }
            }
            students.value = ids.map { id ->
                QuizPermissionBean(id, names[id] ?: "", TYPES.map { (type, name) -> AuthBean(type, status["${id}_$type"] ?: 0, name) })
            }.toMutableList()
        }
    }

    /**
     * Applies each switch of the dialog to the selected students, then reloads the class.
     */
    fun savePermission(data: MutableList<AuthBean>?) {
        val ids = selectedItems.value.orEmpty().map { it.id.toLong() }
        if (data.isNullOrEmpty() || ids.isEmpty()) return
        // Counts the outstanding requests. The first emission of each result decrements the count,
        // and refreshData is set only by the last one. With four rows, refreshData fires on the
        // fourth answer, whatever order the answers arrive in.
        var left = data.size
        for (auth in data) {
            // A status of 1 is sent as on; any other value is sent as off.
            val result = QuizPermissionRepository.setStudentPermission(auth.status == 1, auth.type, ids)
            refreshData.addSource(result) {
                refreshData.removeSource(result)
                if (--left == 0) refreshData.value = true
            }
        }
    }

    /**
     * Opens or closes the teacher's quiz circle; on failure the switch goes back.
     */
    fun setQuizConfig(enable: Boolean) {
        XHRequestProxy.createOkHttp().setServerType("SA112003").setUrl("/api/v1/pub/${UserInfo.getUserId()}/circle/config")
            .setMethod("PUT").setRequestBody(mapOf("enable" to enable))
            .setCallback(object : NetworkReqCompact.BusinessCallBack<Any?>() {
                override fun success(t: Any?) {}

                override fun onError(code: Int, msg: String) {
                    ToastUtil.showToastMessage(msg)
                    allCloseReset.value = true
                }
            }).request()
    }

    companion object {
        /**
         * Permission types paired with their labels. This order sets the row order both in the
         * dialog and in each student's list.
         */
        private val TYPES = listOf(1 to "提问", 2 to "回复", 3 to "提问拍照", 4 to "回复审核")
    }
}

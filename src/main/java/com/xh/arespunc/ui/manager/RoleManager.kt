/*
 * Holds the signed-in user's role as process-wide state. It also holds sets of user ids known to
 * be little helpers or customer service, and the student's quiz permissions. init sets a base role
 * from UserInfo.userType and the roles string. Staff users then restore the role that
 * handleRoleNetResponse saved under "role", and other users restore the assist JSON that
 * handleAssistNetResponse saved under "KEY_ASSIST". Calls to clean wipe this state so the next
 * user starts from a student role.
 */
package com.xh.arespunc.ui.manager

import android.text.TextUtils
import com.google.gson.Gson
import com.xh.arespunc.launcher.entity.PrepareResBean
import com.xh.arespunc.ui.repository.GetAssistResponseBean
import com.xh.arespunc.ui.utils.XyMmkvUtil
import com.xh.common.constants.UserInfo
import com.xh.common.db.Session

/**
 * 与角色有关的管理类
 *
 * （1）角色
 *  - 学生和教师
 *
 * （2）特殊角色
 *  - 小助手
 *  - 客服
 */
object RoleManager : IClean {

    /** 1-学生 */
    private const val STUDENT = 1

    /** 2-教师 */
    private const val TEACHER = 2

    /** 3-小助手 */
    private const val LITTLE_HELPER = 3

    /** 4-客服 */
    private const val CUSTOMER_SERVICE = 4

    /**
     * Values matched against quizAuthForStudent by the quiz permission checks below.
     */
    const val QUIZ_AUTH_VIEW = "VIEW"
    const val QUIZ_AUTH_SUBMIT = "SUBMIT"

    /**
     * Matched as a substring of the roles string, so "teacher,staff" counts as staff.
     */
    private const val ROLE_STAFF = "staff"


    private const val DEBUG = false

    /** 角色 */
    private var role = STUDENT

    /** 是否是工作人员，是则角色取自本地保存的值 */
    private var isStuff = false

    /** 当前的小助手 */
    @JvmStatic
    var assist: GetAssistResponseBean? = null

    /** 小助手集合 */
    var littleHelperList = HashSet<String>()

    /** 客服集合 */
    var customServiceList = HashSet<String>()

    /** 学生的测验权限 */
    var quizAuthForStudent: List<String> = arrayListOf()

    /** 服务的学校 id 集合 */
    private var servingSchoolIds: List<Int>? = null

    /**
     * Leaves quizAuthForStudent and servingSchoolIds unchanged.
     */
    override fun clean() {
        role = STUDENT
        isStuff = false
        assist = null
        littleHelperList.clear()
        customServiceList.clear()
    }

    /** 是学生 */
    @JvmStatic
    fun isStudent(): Boolean {
        return role == STUDENT
    }

    /** 不是学生 */
    @JvmStatic
    fun isNotStudent(): Boolean {
        // True for teacher, little helper, customer service, or any other value restored from
        // storage.
        return role != STUDENT
    }

    /** 是小助手 */
    @JvmStatic
    fun isLittleHelper(): Boolean {
        return role == LITTLE_HELPER
    }

    /** 是客服 */
    @JvmStatic
    fun isCustomerService(): Boolean {
        return role == CUSTOMER_SERVICE
    }

    /** 是老师 */
    @JvmStatic
    fun isTeacher(): Boolean {
        return role == TEACHER
    }

    /** 是工作人员 */
    @JvmStatic
    fun isStuff(): Boolean {
        return isStuff
    }

    @JvmStatic
    fun init(roles: String?) {
        // Any userType other than 1 becomes TEACHER.
        role = if (STUDENT == UserInfo.userType) {
            STUDENT
        } else {
            TEACHER
        }

        // A null or empty roles string means not staff.
        isStuff = !TextUtils.isEmpty(roles) && roles!!.contains(ROLE_STAFF)

        if (isStuff) {
            // -1 is the default meaning nothing was saved, and then the base role from userType
            // stays. Any other stored value, such as 3 or 4, replaces it.
            val tempRole = XyMmkvUtil.get("role", -1)

            if (tempRole != null && tempRole != -1) {
                role = tempRole
            }
        } else {
            val assistStr = XyMmkvUtil.get("KEY_ASSIST", "")

            var assist: GetAssistResponseBean? = null

            if (!TextUtils.isEmpty(assistStr)) {
                try {
                    assist = Gson().fromJson(assistStr, GetAssistResponseBean::class.java)
                } catch (ex: Exception) {
                    // Clears unparsable JSON so the next init does not try to parse it again.
                    XyMmkvUtil.put("KEY_ASSIST", "")
                }

                if (assist != null) {
                    // Assigns the object's property, not the local variable of the same name. The
                    // helper's id is added so that isAssistForStuTea recognises it.
                    this.assist = assist
                    addLittleHelper(assist.userId.toString())
                }
            }
        }
    }

    /** 用户姓名 */
    fun getUserName(): CharSequence {
        return UserInfo.getUserName()
    }

    /** 请求准备数据返回处理 */
    @JvmStatic
    fun handleRoleNetResponse(bean: PrepareResBean) {
        // The role is upgraded first, so the upgraded role is what gets persisted.
        handleRoleNetResponseIml(bean)
        XyMmkvUtil.put("role", role)
    }

    private fun handleRoleNetResponseIml(bean: PrepareResBean) {
        // A missing flag or any value other than 1 leaves the role as it is.
        if (bean.assist != null && bean.assist!! == 1) {
            role = LITTLE_HELPER
        }

        // Checked after assist, so when both flags are 1 the role ends up CUSTOMER_SERVICE.
        if (bean.cs != null && bean.cs!! == 1) {
            role = CUSTOMER_SERVICE
        }

        // Overwritten on every call, including with null.
        servingSchoolIds = bean.servingSchoolIds
    }

    /** 处理小助手请求，并以 json 保存 */
    @JvmStatic
    fun handleAssistNetResponse(bean: GetAssistResponseBean) {
        assist = bean

        addLittleHelper(bean.userId.toString())

        val assistStr = Gson().toJson(bean)
        XyMmkvUtil.put("KEY_ASSIST", assistStr)
    }

    /**
     * 对我的作业查学生 是否是小助手
     */
    @JvmStatic
    fun isAssistForStuTea(userId: String): Boolean {
        // When the current user is a helper or customer service, this returns false whatever the
        // set holds.
        if (isCustomerService() || isLittleHelper()) {
            return false
        }

        return littleHelperList.contains(userId)
    }

    /**
     * 对我的作业查学生 是否是客服
     */
    @JvmStatic
    fun isCustomServiceForStuTea(userId: String): Boolean {
        if (isCustomerService() || isLittleHelper()) {
            return false
        }

        return customServiceList.contains(userId)
    }

    @JvmStatic
    fun addCustomService(userId: String) {
        customServiceList.add(userId)
    }

    @JvmStatic
    fun addLittleHelper(userId: String) {
        littleHelperList.add(userId)
    }

    /** 联系人是否是小助手或者客服 */
    @JvmStatic
    fun isSessionLittleOrService(session: Session): Boolean {
        // Either the session's own flag or membership of the set is enough; a null flag counts as
        // false.
        val isLittle = session.isAssisting == true || littleHelperList.contains(session.id)
        val isService = session.isPassive == true || customServiceList.contains(session.id)

        return isLittle || isService
    }

    /**
     * 学生的测验权限是否为默认（为空）
     */
    @JvmStatic
    fun isQuizRegularAuthForStudent(): Boolean {
        return quizAuthForStudent.isEmpty()
    }

    /**
     * 学生的测验权限是否包含指定权限
     *
     * @see [RoleManager.QUIZ_AUTH_SUBMIT]
     * @see [RoleManager.QUIZ_AUTH_VIEW]
     */
    @JvmStatic
    fun studentQuizAuthContains(auth: String): Boolean {
        return quizAuthForStudent.contains(auth)
    }

    @JvmStatic
    fun quizOnlyContainsViewForSuperStudent(): Boolean {
        // For example, ["VIEW"] gives true, while ["VIEW","SUBMIT"] and an empty list both give
        // false.
        return quizAuthForStudent.contains(QUIZ_AUTH_VIEW)
                && !quizAuthForStudent.contains(QUIZ_AUTH_SUBMIT)
    }

}

/*
 * Static cache of the logged-in user's profile, filled by initUserInfo from the stored CPVDUser.
 * The getters for id, name, school name and school id call initUserInfo lazily while their field
 * is still empty or zero. getRoles, getEnvironmentType, isIsTocUser and isSelf read the fields as
 * they are. When no logged-in user is found, initUserInfo sends a clearActivityTask message and
 * leaves the cache unchanged.
 */
package com.xh.common.constants;

import android.content.Context;
import android.text.TextUtils;

import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.base.XHApplication;
import com.xh.common.util.ContextMessage;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;

/**
 * Description: 用户信息
 */
public class UserInfo {
    public static String session = "";
    private static String userId = "";
    private static String userName = "";
    public static int userType = UserConstant.USER_TYPE_STUDENT;
    private static int schoolId = 0;//学校id
    private static String schoolName = "";

    private static int environmentType = AppConfig.ENVIRMENT_PRODUCT;
    public static String roles = "";
    private static boolean isTocUser = false;

    public static int getEnvironmentType() {
        return environmentType;
    }

    /**
     * If loading fails, the field is set to "0", which is non-empty, so later calls return "0"
     * without retrying until clean resets it.
     */
    public static String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            initUserInfo(ResponseApplication.mContext);
        }
        userId = TextUtils.isEmpty(userId) ? "0" : userId;
        return userId;
    }

    public static String getUserName() {
        if (TextUtils.isEmpty(userName)) {
            initUserInfo(ResponseApplication.mContext);
        }
        return userName;
    }

    public static String getSchoolName() {
        if (TextUtils.isEmpty(schoolName)) {
            initUserInfo(ResponseApplication.mContext);
        }
        return schoolName;
    }

    /**
     * Checks storage directly rather than the cache, and is true only for a stored user whose
     * login status is 1.
     */
    public static boolean isValid() {
        CPVDUser cpvdUser = CPVDUserData.getUser(XhBaseApplication.getXhBaseApplication());
        return cpvdUser != null&&cpvdUser.getLoginStatus()==1;

    }


    /**
     * 判断是非为老师
     * 教辅和老师均为老师
     *
     * @return true本人非学生
     */
    @Deprecated
    public static boolean isTeacher() {
        // True only for teacher, customer-service or little-helper roles, whereas
        // XHApplication.isTeacher asks RoleManager.isNotStudent.
        if (RoleManager.isTeacher() ||RoleManager.isCustomerService()
                || RoleManager.isLittleHelper()) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否此人
     *
     * @return true本人
     */
    public static boolean isSelf(String userId) {
        // Compares against the cached field without loading it, so before initUserInfo succeeds it
        // matches only the empty string; a null argument gives false.
        return UserInfo.userId.equals(userId);
    }

    /**
     * Requires a stored user, login status 1 and a non-null ResponseApplication. It then copies
     * every profile field, sets the session and the app's response user id, and returns whether
     * the id is non-zero.
     */
    public static boolean initUserInfo(Context context) {
        CPVDUser cpvdUser = CPVDUserData.getUser(context);
        if (cpvdUser != null && cpvdUser.getLoginStatus() == 1 && ResponseApplication.getResApp() != null) {
            long id = cpvdUser.getUserId();
            userType = cpvdUser.getUserType();
            roles = cpvdUser.getRoles();
            userId = String.valueOf(id);
            XHApplication.sSessionId = CPVDUserData.getSession(context);
            environmentType = cpvdUser.getEnvironment();
            userName = cpvdUser.getUsername();
            schoolId = cpvdUser.getSchoolId();
            schoolName = cpvdUser.getSchoolName();
            isTocUser = cpvdUser.isTocUser();
            ResponseApplication.getResApp().setResUserId(String.valueOf(id));
            LogUtils.d("initUserInfo userId = " + id + ", userType = " + userType + ", roles = " + roles
                    + ", environmentType = " + environmentType + ", userName = " + userName + ", schoolId = " + schoolId + ", isTocUser = " + isTocUser);
            // A stored id of 0 still fills the cache but is reported as failure.
            return id != 0;
        } else {
            // Cached fields keep their previous values; only the clearActivityTask message is
            // sent.
            ContextMessage.sendMsg("clearActivityTask");

            return false;
        }
    }

    /**
     * The id comes from a long, so a value beyond int range makes Integer.valueOf throw
     * NumberFormatException.
     */
    public static int intUserId() {
        return Integer.valueOf(getUserId());
    }

    /**
     * Only userId is reset, so the next getUserId reloads from storage while the other fields keep
     * their old values.
     */
    public static void clean() {
        userId = "";
    }

    public static int getSchoolId() {
        // A school id of 0 triggers a reload on every call, so a user with no school re-reads
        // storage each time.
        if (schoolId == 0) {
            initUserInfo(ResponseApplication.mContext);
        }
        return schoolId;
    }

    public static String getRoles() {
        return roles;
    }

    public static boolean isIsTocUser() {
        return isTocUser;
    }
}

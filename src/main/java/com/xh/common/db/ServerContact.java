/*
 * Models a contact as received from the server, with identity, profile, role list, friend and
 * departed flags, and the classes the contact has joined. The joined classes exist in two forms:
 * the list joinClasses and the JSON string joinClassesStr. convertJoinClassesBeans writes the
 * string from the list before storing, and convertJoinClassesStr rebuilds the list from the string
 * after loading, both through GsonUtil. Role checks read the roles list directly.
 */
package com.xh.common.db;

import android.text.TextUtils;

import com.xh.common.util.GsonUtil;

import java.util.List;

/**
 * 服务端联系人；joinClasses 以 JSON 存于 joinClassesStr 列
 */
public class ServerContact {

    private long id;
    private String mobile;
    private String name;
    private long sex;
    private String tags;
    private boolean departed;
    private boolean friendShipDeparted;
    private String avatar;
    /**
     * The full constructor sets only this JSON form, so joinClasses stays null until
     * convertJoinClassesStr runs.
     */
    private String joinClassesStr;
    private boolean friend;
    private String email;
    private String qq;
    private ProfileTitleDto profileTitleDto;
    private List<String> roles;

    /**
     * Filled only by setJoinClasses or convertJoinClassesStr, never by the constructors.
     */
    private List<JoinClassesBean> joinClasses;

    public ServerContact(long id, String mobile, String name, long sex, String tags, boolean departed,
            boolean friendShipDeparted, String avatar, String joinClassesStr, boolean friend,
            String email, String qq, ProfileTitleDto profileTitleDto, List<String> roles) {
        this.id = id;
        this.mobile = mobile;
        this.name = name;
        this.sex = sex;
        this.tags = tags;
        this.departed = departed;
        this.friendShipDeparted = friendShipDeparted;
        this.avatar = avatar;
        this.joinClassesStr = joinClassesStr;
        this.friend = friend;
        this.email = email;
        this.qq = qq;
        this.profileTitleDto = profileTitleDto;
        this.roles = roles;
    }

    public ServerContact() {
    }

    /** joinClasses -> joinClassesStr, before storing */
    public void convertJoinClassesBeans() {
        // A null or empty list leaves any earlier joinClassesStr as it was rather than writing an
        // empty JSON array, so clearing every class does not clear the stored string.
        if (joinClasses != null && !joinClasses.isEmpty()) {
            joinClassesStr = GsonUtil.toJsonStr(joinClasses);
        }
    }

    /** joinClassesStr -> joinClasses, after loading */
    public void convertJoinClassesStr() {
        // A null or empty string leaves joinClasses as it was, so a list set earlier is kept, and
        // a non-empty string replaces the whole list.
        if (!TextUtils.isEmpty(joinClassesStr)) {
            joinClasses = GsonUtil.toObjectList(joinClassesStr, JoinClassesBean.class);
        }
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSex() {
        return this.sex;
    }

    public void setSex(long sex) {
        this.sex = sex;
    }

    public String getTags() {
        return this.tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public boolean getDeparted() {
        return this.departed;
    }

    public void setDeparted(boolean departed) {
        this.departed = departed;
    }

    public boolean getFriendShipDeparted() {
        return this.friendShipDeparted;
    }

    public void setFriendShipDeparted(boolean friendShipDeparted) {
        this.friendShipDeparted = friendShipDeparted;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getJoinClassesStr() {
        return this.joinClassesStr;
    }

    public void setJoinClassesStr(String joinClassesStr) {
        this.joinClassesStr = joinClassesStr;
    }

    public boolean getFriend() {
        return this.friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return this.qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public ProfileTitleDto getProfileTitleDto() {
        return this.profileTitleDto;
    }

    public void setProfileTitleDto(ProfileTitleDto profileTitleDto) {
        this.profileTitleDto = profileTitleDto;
    }

    /**
     * Uses List.contains, so the match is exact and case-sensitive: "teacher" matches but
     * "Teacher" does not, and a null roles list yields false.
     */
    public boolean isTeacher() {
        return roles != null && roles.contains("teacher");
    }

    /**
     * Same rule as isTeacher with the string "parents". The two checks are independent, so a
     * contact whose roles hold both strings is both a teacher and a parent.
     */
    public boolean isParent() {
        return roles != null && roles.contains("parents");
    }

    public List<String> getRoles() {
        return this.roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public List<JoinClassesBean> getJoinClasses() {
        return joinClasses;
    }

    public void setJoinClasses(List<JoinClassesBean> joinClasses) {
        this.joinClasses = joinClasses;
    }

    /** 所在班级 */
    public static class JoinClassesBean {
        /**
         * One joined class, filled by Gson from joinClassesStr: the class id and name, and the
         * school id and name.
         */
        private int classId;
        private String className;
        private int schoolId;
        private String schoolName;

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }
    }

    /** 备注名 */
    public static class ProfileTitleDto {
        private String title;
        /**
         * Boxed Long, so it can be null when the JSON has no userId, unlike the primitive ids
         * elsewhere.
         */
        private Long userId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }
    }
}

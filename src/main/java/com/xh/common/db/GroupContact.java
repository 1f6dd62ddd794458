/*
 * Contact-tree group node with a string type code, a name, school and root links, expand flags and
 * a list of ChildGroupRelation members. Next to the values the constructor fills, it keeps display
 * state: a selection guarded by selectLocked, the expand and children-expand flags, and a
 * ContactStatusBean for shield status. getChildCount derives its count from the member list, and
 * getId exposes groupId as the BaseContact identity.
 */
package com.xh.common.db;

import java.util.List;

/**
 * Description 组
 */
public class GroupContact extends BaseContact {

    /** 分组类型,结构分组 */
    public static final String TYPE_SECTION = "0";
    /** 分组类型,班级分组 */
    public static final String TYPE_CLASS = "1";
    /** 分组类型,共同班级分组 */
    public static final String TYPE_STUDENT = "2";
    /** 分组类型,共同好友分组 */
    public static final String TYPE_GROUP_FRIEND = "3";
    /** 分组类型,科组分组 */
    public static final String TYPE_TEACHER = "4";
    /** 分组类型,子女分组 */
    public static final String TYPE_STUDENT_SPECIAL_GROUP = "5";
    /** 分组类型,特殊分组 */
    public static final String TYPE_GROUP_FRIEND_COMMON = "6";
    /** 分组类型,教师分组 */
    public static final String TYPE_GROUP_FRIEND_TEACHER = "7";
    /** 分组类型,子女分组 */
    public static final String TYPE_GROUP_FRIEND_STUDENT = "8";
    /** 分组类型,家庭分组 */
    public static final String TYPE_GROUP_FAMILY = "9";
    /** 分组类型,结对分组 */
    public static final String TYPE_GROUP_PAIR_RESEARCH = "12";

    /**
     * Nullable database key, separate from groupId, which serves as getId.
     */
    private Long primaryId;

    private String groupId;

    /**
     * 分组名 如果字段是空 则为通讯录的隐藏 非空时候为分组名称
     */
    private String name;

    /**姓名的拼音*/
    private String nameLetter;

    /** 是否自定义 */
    private boolean custom;

    private String schoolId;

    /** 是否展开 */
    private boolean isExpand;

    private String rootContactId;

    /** 子条目是否展开*/
    private boolean childrenExpand;

    /**
     * The constructor does not set this list, so it starts null and getChildCount reports 0 until
     * setChildGroupRelationList runs.
     */
    private List<ChildGroupRelation> childGroupRelationList;

    /** 类型 {@link GroupContact#TYPE_SECTION} 等 */
    private String type;

    /** 年级 */
    private String grade;

    /** 入学年份 */
    private String enrollYear;

    private boolean onSelected;

    /**
     * While true, setOnSelected ignores calls, which freezes the current selection.
     */
    private boolean selectLocked;

    /**
     * Read only by toString; getChildCount ignores it.
     */
    private int childCount;

    /**
     * Each group gets its own bean, defaulting to unshielded; getShieldsStatus reports disabled
     * for students.
     */
    private ContactStatusBean contactStatusBean = new ContactStatusBean();

    public ContactStatusBean getContactStatusBean() {
        return contactStatusBean;
    }

    public void setContactStatusBean(ContactStatusBean contactStatusBean) {
        this.contactStatusBean = contactStatusBean;
    }



    public boolean isSelectLocked() {
        return selectLocked;
    }

    public void setSelectLocked(boolean selectLocked) {
        this.selectLocked = selectLocked;
    }

    public List<ChildGroupRelation> getChildGroupRelationList() {
        return childGroupRelationList;
    }

    public void setChildGroupRelationList(List<ChildGroupRelation> childGroupRelationList) {
        this.childGroupRelationList = childGroupRelationList;
    }

    public boolean isOnSelected() {
        return onSelected;
    }

    public void setOnSelected(boolean onSelected) {
        // Locked groups keep their selection. Unlike ChildGroupRelation, there is no check for the
        // current user here.
        if (selectLocked){
            return;
        }
        this.onSelected = onSelected;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getEnrollYear() {
        return enrollYear;
    }

    public void setEnrollYear(String enrollYear) {
        this.enrollYear = enrollYear;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Fills the stored columns; the member list, selection flags, expand flags and childCount keep
     * their defaults.
     */
    public GroupContact(Long primaryId, String groupId, String name, String nameLetter,
            boolean custom, String schoolId, String rootContactId, String type,
            String grade, String enrollYear) {
        this.primaryId = primaryId;
        this.groupId = groupId;
        this.name = name;
        this.nameLetter = nameLetter;
        this.custom = custom;
        this.schoolId = schoolId;
        this.rootContactId = rootContactId;
        this.type = type;
        this.grade = grade;
        this.enrollYear = enrollYear;
    }

    public GroupContact() {
    }

    public boolean isCustom() {
        return custom;
    }

    /**
     * For example, a list of 3 relations gives 3 even after setChildCount(10), and a null list
     * gives 0.
     */
    public int getChildCount() {
        if (getChildGroupRelationList() == null){
            return 0;
        }else {
            return getChildGroupRelationList().size();
        }
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    @Override
    public boolean isChildrenExpand() {
        return childrenExpand;
    }

    @Override
    public void setChildrenExpand(boolean expand) {
        childrenExpand = expand;
    }

    /**
     * isExpand/setExpand and getIsExpand/setIsExpand share one field, as do isChildrenExpand and
     * getChildrenExpand.
     */
    @Override
    public boolean isExpand() {
        return isExpand;
    }

    @Override
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getCustom() {
        return this.custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public String getSchoolId() {
        return this.schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public boolean getIsExpand() {
        return this.isExpand;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public String getRootContactId() {
        return this.rootContactId;
    }

    public void setRootContactId(String rootContactId) {
        this.rootContactId = rootContactId;
    }

    public boolean getChildrenExpand() {
        return this.childrenExpand;
    }

    public Long getPrimaryId() {
        return this.primaryId;
    }

    public void setPrimaryId(Long primaryId) {
        this.primaryId = primaryId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Two instances with the same groupId report the same id.
     */
    @Override
    public String getId() {
        return getGroupId();
    }

    public String getNameLetter() {
        return this.nameLetter;
    }

    public void setNameLetter(String nameLetter) {
        this.nameLetter = nameLetter;
    }

    /**
     * Prints the stored childCount field, which can differ from what getChildCount returns.
     */
    @Override
    public String toString() {
        return "GroupContact{" +
                "primaryId=" + primaryId +
                ", groupId='" + groupId + '\'' +
                ", name='" + name + '\'' +
                ", custom=" + custom +
                ", schoolId='" + schoolId + '\'' +
                ", isExpand=" + isExpand +
                ", rootContactId='" + rootContactId + '\'' +
                ", childrenExpand=" + childrenExpand +
                ", type='" + type + '\'' +
                ", grade='" + grade + '\'' +
                ", enrollYear='" + enrollYear + '\'' +
                ", onSelected=" + onSelected +
                ", selectLocked=" + selectLocked +
                ", childCount=" + childCount +
                '}';
    }
}

/*
 * Describes one contact's membership in one server group, with the group and contact ids, the
 * class and school behind the membership, group type, student number, user id, name, relations and
 * subjects. The string groupContactId acts as the id. getId and setId are aliases that read and
 * write that same field, so both names address one value, while primaryId is a separate nullable
 * Long. departed and classType are left out of the full constructor and keep their defaults of
 * false and 0 unless set elsewhere.
 */
package com.xh.common.db;

import java.util.List;

/**
 * 服务端联系人与分组的关系；groupContactId 为 groupId + "_" + userId
 */
public class ServerContactGroupRelation {

    /**
     * Boxed, so it can be null, unlike the primitive id fields below.
     */
    private Long primaryId;
    /**
     * The class note says this is groupId + "_" + userId, for example "34_1001" for group 34 and
     * user 1001. Nothing here builds or checks that form, so any value is stored as given.
     */
    private String groupContactId;
    private long serverGroupId;
    private long serverContactId;
    private long classId;
    private long schoolId;
    private int groupType;
    private String studentNo;
    private long userId;
    private String name;
    private List<RelationBean> relations;
    private List<String> subjects;

    private boolean departed;
    private int classType;

    public ServerContactGroupRelation(Long primaryId, String groupContactId, long serverGroupId,
            long serverContactId, long classId, long schoolId, int groupType, String studentNo,
            long userId, String name, List<RelationBean> relations, List<String> subjects) {
        this.primaryId = primaryId;
        this.groupContactId = groupContactId;
        this.serverGroupId = serverGroupId;
        this.serverContactId = serverContactId;
        this.classId = classId;
        this.schoolId = schoolId;
        this.groupType = groupType;
        this.studentNo = studentNo;
        this.userId = userId;
        this.name = name;
        this.relations = relations;
        this.subjects = subjects;
    }

    public ServerContactGroupRelation() {
    }

    /**
     * Alias for getGroupContactId. Writing through setId or setGroupContactId changes the same
     * field.
     */
    public String getId() {
        return groupContactId;
    }

    public void setId(String id) {
        groupContactId = id;
    }

    public Long getPrimaryId() {
        return this.primaryId;
    }

    public void setPrimaryId(Long primaryId) {
        this.primaryId = primaryId;
    }

    public String getGroupContactId() {
        return this.groupContactId;
    }

    public void setGroupContactId(String groupContactId) {
        this.groupContactId = groupContactId;
    }

    public long getServerGroupId() {
        return this.serverGroupId;
    }

    public void setServerGroupId(long serverGroupId) {
        this.serverGroupId = serverGroupId;
    }

    public long getServerContactId() {
        return this.serverContactId;
    }

    public void setServerContactId(long serverContactId) {
        this.serverContactId = serverContactId;
    }

    public long getClassId() {
        return this.classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getSchoolId() {
        return this.schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getStudentNo() {
        return this.studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RelationBean> getRelations() {
        return this.relations;
    }

    public void setRelations(List<RelationBean> relations) {
        this.relations = relations;
    }

    public List<String> getSubjects() {
        return this.subjects;
    }

    public void setSubjects(List<String> subjects) {
        this.subjects = subjects;
    }

    public boolean getDeparted() {
        return departed;
    }

    /**
     * Only writes the field; no method here reads classType back.
     */
    public void setClassType(int classType) {
        this.classType = classType;
    }
}

/*
 * Models a group chat as plain fields with getters and setters, plus a member list and three
 * transient helper fields. Java serialization, and any serializer that honors the modifier, skips
 * the transient fields, so they hold only values set at run time. getMemberMap builds a new map
 * keyed by user id from the member list on each call. Member holds one membership, and Wrapper
 * pairs a list of groups with a contact type.
 */
package com.xh.arespunc.contact.group.db;

import android.util.SparseArray;

import com.xh.common.db.ServerContact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群聊（群组）；成员关系另存于 SessionContactRelation
 */
public class SessionGroup {

    /**
     * Boxed, so it can be null, unlike the primitive fields, which default to 0.
     */
    private Long id;
    private String name;
    private long creator;
    private long createAt;
    private int memberCnt;
    /** OK / DELETED / REVOKE */
    private String status;
    /** SessionGroupStatus.code */
    private int state;
    private long version;

    /**
     * Has a getter but no setter here. getMemberMap treats null as no members.
     */
    private List<Member> members;
    private transient List<String> memberIds;
    private transient List<ServerContact> localContacts;
    private transient SparseArray<String> constantMap;

    /**
     * The full constructor leaves members and the transient fields null.
     */
    public SessionGroup(Long id, String name, long creator, long createAt, int memberCnt, String status,
            int state, long version) {
        this.id = id;
        this.name = name;
        this.creator = creator;
        this.createAt = createAt;
        this.memberCnt = memberCnt;
        this.status = status;
        this.state = state;
        this.version = version;
    }

    /**
     * Leaves every field at its default: null for the id, name, status and members, and 0 for the
     * numbers.
     */
    public SessionGroup() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreator() {
        return this.creator;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public long getCreateAt() {
        return this.createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public int getMemberCnt() {
        return this.memberCnt;
    }

    public void setMemberCnt(int memberCnt) {
        this.memberCnt = memberCnt;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getVersion() {
        return this.version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<Member> getMembers() {
        return members;
    }

    /** 成员按 userId 索引 */
    public Map<String, Member> getMemberMap() {
        // Built fresh on each call, so changes to it do not touch members. For example, userId 42
        // becomes key "42", a repeated userId keeps the later member, and null members give an
        // empty map.
        Map<String, Member> map = new HashMap<>();
        if (members != null) {
            for (Member member : members) {
                map.put(String.valueOf(member.userId), member);
            }
        }
        return map;
    }

    public List<String> getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(List<String> memberIds) {
        this.memberIds = memberIds;
    }

    public List<ServerContact> getLocalContacts() {
        return localContacts;
    }

    public void setLocalContacts(List<ServerContact> localContacts) {
        this.localContacts = localContacts;
    }

    public SparseArray<String> getConstantMap() {
        return constantMap;
    }

    public void setConstantMap(SparseArray<String> constantMap) {
        this.constantMap = constantMap;
    }

    /** 群成员 */
    public static class Member {
        /**
         * An int here, while the group's creator is a long. getMemberMap turns it into a string
         * key.
         */
        private int userId;
        /** OK / DELETED */
        private String status;
        /**
         * Member fields have getters only, with no setters or constructor.
         */
        private long joinTime;
        private long leaveTime;

        public int getUserId() {
            return userId;
        }

        public String getStatus() {
            return status;
        }

        public long getJoinTime() {
            return joinTime;
        }

        public long getLeaveTime() {
            return leaveTime;
        }
    }

    /** 搜索结果中的一组群聊 */
    public static class Wrapper {
        /**
         * Stores the given list reference as is, without copying it.
         */
        private final List<SessionGroup> sessionGroups;
        private final String contactType;

        public Wrapper(List<SessionGroup> sessionGroups, String contactType) {
            this.sessionGroups = sessionGroups;
            this.contactType = contactType;
        }

        public List<SessionGroup> getSessionGroups() {
            return sessionGroups;
        }

        public String getContactType() {
            return contactType;
        }
    }
}

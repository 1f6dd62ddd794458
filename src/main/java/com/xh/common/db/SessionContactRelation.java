/*
 * Links one group chat session to one member contact, with the member's status, join and leave
 * times, and last read message id. Per the class note, the id is sessionId + "_" + contactId.
 * getContact lazily loads the Contact through the attached DaoSession and caches it against the
 * contactId it was loaded for, so __setDaoSession must be called first. Because the class is
 * Serializable and contact is not transient, a resolved Contact travels with the object while
 * daoSession does not.
 */
package com.xh.common.db;

import com.xh.arespunc.greendao.DaoSession;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * 群会话与成员的关系，主键为 sessionId + "_" + contactId
 */
public class SessionContactRelation implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String sessionId;
    private String contactId;
    /** OK / DELETED */
    private String status;
    private long joinTime;
    private long leaveTime;
    private long maxReadMsgId;

    private Contact contact;
    /**
     * Holds the contactId the cached contact was loaded for. It is transient, so after
     * deserialization it is null and getContact queries again.
     */
    private transient String contact__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public SessionContactRelation(String id, String sessionId, String contactId, String status,
            long joinTime, long leaveTime, long maxReadMsgId) {
        this.id = id;
        this.sessionId = sessionId;
        this.contactId = contactId;
        this.status = status;
        this.joinTime = joinTime;
        this.leaveTime = leaveTime;
        this.maxReadMsgId = maxReadMsgId;
    }

    public SessionContactRelation() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getContactId() {
        return this.contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getJoinTime() {
        return this.joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public long getLeaveTime() {
        return this.leaveTime;
    }

    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
    }

    public long getMaxReadMsgId() {
        return this.maxReadMsgId;
    }

    public void setMaxReadMsgId(long maxReadMsgId) {
        this.maxReadMsgId = maxReadMsgId;
    }

    /** To-one relationship, resolved on first access. */
    public Contact getContact() {
        String __key = this.contactId;
        // The keys are compared by reference, not with equals, so an equal contactId held in a
        // different String instance still triggers a reload. A null cache key forces the first
        // load.
        if (contact__resolvedKey == null || contact__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            // A relation that is deserialized or built by hand has no session, so it throws here
            // instead of querying.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // greenDAO's load returns null when no Contact has this key, and that null is cached
            // like a real result.
            Contact contactNew = daoSession.getContactDao().load(__key);
            // Both fields change under the lock, so another synchronized reader never sees the new
            // contact paired with the old key. The DAO query itself runs outside the lock.
            synchronized (this) {
                contact = contactNew;
                contact__resolvedKey = __key;
            }
        }
        return contact;
    }

    /** The contact loaded before this relation was passed on (serialized), without a DAO lookup. */
    public Contact getContactForTransient() {
        // Returns the cached field without any DAO lookup, so it works after deserialization. It
        // returns null if getContact was never called before the object was serialized.
        return contact;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}

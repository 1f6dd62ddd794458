/*
 * A chat message entity stored through greenDAO. It has persisted fields, transient fields for
 * in-memory UI state, and two lazily loaded relations. getContact and getSession load the related
 * row through the attached DaoSession when no key is cached or the key field no longer matches,
 * then cache the row with the key it was loaded for. setContact and setSession move the key field
 * to the related entity's id, and convertType and initMsgId derive the message type and the
 * composite primary key.
 */
package com.xh.common.db;

import com.xh.arespunc.chat.beans.ChatMsgContactInfoBean;
import com.xh.arespunc.greendao.DaoSession;
import com.xh.common.constants.UserInfo;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * 聊天消息，主键为 sessionId + "_" + msgId
 */
public class ChatMsg implements Serializable, Comparable<ChatMsg> {

    private static final long serialVersionUID = 1L;

    /**
     * Composite key; it stays null until initMsgId or setId sets it.
     */
    private String id;
    private String fromId;
    private String sessionId;
    private String sessionType;
    private long msgId;
    private String type;
    private String content;
    private long createdTime;
    /** 0 成功 1 发送中 -1 失败 */
    private int sendStatus;
    private String msgRevokeStatus;
    private String extend;
    private String token;
    /**
     * Boxed, so unlike msgId it can be null.
     */
    private Long localSortedId;
    private String quote;
    private boolean read;
    private int flag;

    /**
     * Transient fields hold UI state only. The constructor doesn't set them, and deserialization
     * leaves them at their defaults.
     */
    private transient int sendProgress;
    private transient int playStatus;
    private transient String statusOperator;
    private transient ChatMsgContactInfoBean contactInfo;

    /**
     * Cached related rows; each resolvedKey field records the key its row was loaded for.
     */
    private Contact contact;
    private transient String contact__resolvedKey;

    private Session session;
    private transient String session__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public ChatMsg(String id, String fromId, String sessionId, String sessionType, long msgId,
            String type, String content, long createdTime, int sendStatus, String msgRevokeStatus,
            String extend, String token, Long localSortedId, String quote, boolean read, int flag) {
        this.id = id;
        this.fromId = fromId;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgId = msgId;
        this.type = type;
        this.content = content;
        this.createdTime = createdTime;
        this.sendStatus = sendStatus;
        this.msgRevokeStatus = msgRevokeStatus;
        this.extend = extend;
        this.token = token;
        this.localSortedId = localSortedId;
        this.quote = quote;
        this.read = read;
        this.flag = flag;
    }

    public ChatMsg() {
    }

    /**
     * 按目标会话转换消息类型，如 SINGLE_IMAGE 发往群聊为 GROUP_IMAGE
     */
    public static String convertType(String type, boolean isGroup) {
        // A null type stays null.
        if (type == null) {
            return null;
        }
        // Strips a SINGLE_ or GROUP_ prefix (7 or 6 characters) before adding the target prefix.
        // For example, GROUP_IMAGE with isGroup false gives SINGLE_IMAGE, and an unprefixed IMAGE
        // with isGroup true gives GROUP_IMAGE.
        String base = type.startsWith("SINGLE_") ? type.substring(7)
                : type.startsWith("GROUP_") ? type.substring(6) : type;
        return (isGroup ? "GROUP_" : "SINGLE_") + base;
    }

    public String initMsgId() {
        // Must run after sessionId and msgId are set. For example, session s1 with msgId 42 gives
        // the id s1_42.
        id = sessionId + "_" + msgId;
        return id;
    }

    /** 按服务端消息 id 升序 */
    @Override
    public int compareTo(ChatMsg other) {
        // Long.compare avoids the overflow that subtracting two longs could cause. Equal msgIds
        // compare as 0 even when their sessions differ.
        return Long.compare(msgId, other.msgId);
    }

    public boolean isFailedMsg() {
        // Only -1 counts as failed; a message still sending (1) does not.
        return sendStatus == -1;
    }

    public boolean isFileType() {
        // Covers file messages in both single and group sessions.
        return "SINGLE_FILE".equals(type) || "GROUP_FILE".equals(type);
    }

    public long getSendTime() {
        // Returns the same value as getCreatedTime.
        return createdTime;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromId() {
        return this.fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionType() {
        return this.sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatedTime() {
        return this.createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getSendStatus() {
        return this.sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getMsgRevokeStatus() {
        return this.msgRevokeStatus;
    }

    public void setMsgRevokeStatus(String msgRevokeStatus) {
        this.msgRevokeStatus = msgRevokeStatus;
    }

    public String getExtend() {
        return this.extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Long getLocalSortedId() {
        return this.localSortedId;
    }

    public void setLocalSortedId(Long localSortedId) {
        this.localSortedId = localSortedId;
    }

    public String getQuote() {
        return this.quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public boolean getRead() {
        return this.read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getSendProgress() {
        return sendProgress;
    }

    public void setSendProgress(int sendProgress) {
        this.sendProgress = sendProgress;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    /** 撤回操作人是否为本人 */
    public boolean getStatusOperator() {
        return UserInfo.isSelf(statusOperator);
    }

    public void setStatusOperator(String statusOperator) {
        this.statusOperator = statusOperator;
    }

    public ChatMsgContactInfoBean getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ChatMsgContactInfoBean contactInfo) {
        this.contactInfo = contactInfo;
    }

    /** To-one relationship, resolved on first access. */
    public Contact getContact() {
        String __key = this.fromId;
        // A null cached key means nothing has been loaded yet; otherwise the row reloads when the
        // cached key is not the same object as fromId.
        if (contact__resolvedKey == null || contact__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // The relation can't be fetched without an attached DaoSession, so a message with
                // none throws here.
                throw new DaoException("Entity is detached from DAO context");
            }
            // The result can be null when no Contact row has this id, and that null is cached like
            // any row.
            Contact contactNew = daoSession.getContactDao().load(__key);
            // The load runs outside the lock; only the row and its key are written together under
            // it.
            synchronized (this) {
                contact = contactNew;
                contact__resolvedKey = __key;
            }
        }
        return contact;
    }

    /** A null contact (sender not stored locally) keeps fromId. */
    public void setContact(Contact contact) {
        synchronized (this) {
            this.contact = contact;
            if (contact != null) {
                fromId = contact.getId();
            }
            // Marks the key as resolved, so the next getContact returns this object without
            // reading the database.
            contact__resolvedKey = fromId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Session getSession() {
        String __key = this.sessionId;
        // Same lazy rule as getContact, keyed by sessionId.
        if (session__resolvedKey == null || session__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Session sessionNew = daoSession.getSessionDao().load(__key);
            synchronized (this) {
                session = sessionNew;
                session__resolvedKey = __key;
            }
        }
        return session;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setSession(Session session) {
        synchronized (this) {
            this.session = session;
            // Unlike setContact, a null session also clears sessionId.
            sessionId = session == null ? null : session.getId();
            session__resolvedKey = sessionId;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // getContact and getSession need this session to load relations; without it they throw.
        this.daoSession = daoSession;
    }
}

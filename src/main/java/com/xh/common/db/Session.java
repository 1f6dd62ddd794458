/*
 * Holds one chat session record for a greenDAO-backed store: its id, type strings, group details,
 * unread count, pin state and flags, plus two to-one links (creator contact through creatorId,
 * last message through lastMsgId) that are loaded lazily through an attached DaoSession.
 * __setDaoSession must run before getChatMsg, getCreatorContact, delete, refresh or update, or
 * those calls throw DaoException. Setting the contact relation list also rebuilds a transient
 * id-to-name map from the first four relations. The predicates near the end compare fields against
 * the constants declared at the top, and equality depends on id alone.
 */
package com.xh.common.db;

import android.util.SparseArray;

import com.xh.arespunc.greendao.DaoSession;
import com.xh.arespunc.greendao.SessionDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Session implements Serializable {

    public static final String SINGLE = "SINGLE";//单聊;
    public static final String GROUP = "GROUP";//群聊;
    public static final String SEND_ASSIST = "SEND_ASSIST";
    public static final String STATUS_DELETED = "DELETED";//是否已删除
    public static final int SESSION_TYPE_SINGLE = 0;
    public static final int SESSION_TYPE_GROUP = 1;
    public static final String SESSION_TYPE = "sessionType";
    public static final String NO_DISTURBING_CLOSE = "CLOSE";
    public static final String NO_DISTURBING_OPEN = "OPEN";
    public static final String TAG_SESSION = "sessionId";
    public static final String REFRESH_SESSION_UNREAD_MSG_COUNT = "refreshSessionUnreadMsgCount";
    public static final String REFRESH_SESSION_IS_CLOSE = "REFRESH_SESSION_IS_CLOSE";
    public static final String REFRESH_SESSION_GROUP = "refreshSessionGroup";
    public static final String MSG_REFRESH_SESSION = "msgRefreshSession";
    public static final String CHAT_GROUP = "TMP";//聊天群
    public static final String ASSIST_GROUP = "ASSIST";//助手群
    public static final String NOTICE_GROUP = "NOTICE";//通知群
    public static final String SERVICE = "SERVICE";//服务消息
    public static final String NAME_SERVICE = "服务消息";//服务消息
    public static final String NAME_GROUP_SEND_ASSIST = "群发助手";//群发助手
    /**
     * isGroupSendAssist recognises the group-send assistant by this id value alone, not by
     * sessionType or groupMenuType.
     */
    public static final String SESSION_ID_GROUP_SEND_ASSIST = "-1";//群发助手 id
    public static final String INSTRUCTOR_STU = "INSTRUCTOR_STU";//辅导老师和学生之间聊天
    public static final String INSTRUCTOR_PAR = "INSTRUCTOR_PAR";//辅导老师和家长之间聊天
    /**
     * Declared explicitly, so the serialization stream identifier does not depend on the default
     * value computed from the class shape.
     */
    private static final long serialVersionUID = -430764727648212555L;
    private int ischeck = 0;// 1:代表选中,0:代表没有选中
    /**
     * Transient, so it is null after deserialization until setSessionContactRelations or
     * setContactIdNameMap runs again; when built by getIdNameMap it holds at most four entries.
     */
    private transient SparseArray<String> contactIdNameMap;
    private boolean enableTalk;
    /**
     * Created eagerly, so getSessionStatusBean returns a non-null bean unless a caller explicitly
     * sets null.
     */
    private SessionStatusBean sessionStatusBean = new SessionStatusBean();

    private String id;

    private String name;

    private String sessionType;
    private int groupMemberCount;//群组人数;
    private String groupType;
    private String groupMenuType;

    private long lastUpdateTime;


    private String creatorId;

    private int unreadMsgCount;


    private boolean isDelete;//0未删除 1已删除;

    private List<SessionContactRelation> sessionContactRelations;

    private Contact creatorContact;

    /**
     * Records the creatorId that the cached creatorContact was loaded for; while it is null, the
     * next getCreatorContact goes to the DAO.
     */
    private transient String creatorContact__resolvedKey;

    private ChatMsg chatMsg;

    /**
     * Records the lastMsgId that the cached chatMsg was loaded for; while it is null, the next
     * getChatMsg goes to the DAO.
     */
    private transient String chatMsg__resolvedKey;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient SessionDao myDao;


    private int isTop;//是否置顶

    private long topSortTime;//顶置排序时间;

    /**
     * Boxed Boolean, like isClosed and isAssisting, so it may be null when never set; callers that
     * unbox it must handle null.
     */
    private Boolean isPassive;

    private Boolean isClosed;

    private Boolean isAssisting;//是否支持群发助手

    private String profile;


    private String lastMsgId;


    private String muteNotifications;// 是否禁言 DELETED：删除 OPEN:禁言 CLOSE:未禁言


    public Session() {
    }


    /**
     * Sets the scalar fields only; sessionContactRelations, the name map, the cached relations and
     * the DAO context stay unset, so the relation getters still need __setDaoSession.
     */
    public Session(String id, String name, boolean isGroupChat, String sessionType, int groupMemberCount,
                   String groupType, String groupMenuType,  long lastUpdateTime, String creatorId, int unreadMsgCount, boolean isDelete,
                   int isTop, long topSortTime, Boolean isPassive, Boolean isClosed,Boolean isAssisting,
                   String profile, String muteNotifications, String lastMsgId) {
        this.id = id;
        this.name = name;
        this.isGroupChat = isGroupChat;
        this.sessionType = sessionType;
        this.groupMemberCount = groupMemberCount;
        this.groupType = groupType;
        this.groupMenuType = groupMenuType;
        this.lastUpdateTime = lastUpdateTime;
        this.creatorId = creatorId;
        this.unreadMsgCount = unreadMsgCount;
        this.isDelete = isDelete;
        this.isTop = isTop;
        this.topSortTime = topSortTime;
        this.isPassive = isPassive;
        this.isClosed = isClosed;
        this.isAssisting = isAssisting;
        this.profile = profile;
        this.muteNotifications = muteNotifications;

        this.lastMsgId = lastMsgId;
    }


    /**
     * Returns the transient map as stored; it is null until a relation list or map has been set on
     * this instance.
     */
    public SparseArray<String> getContactIdNameMap() {
        return contactIdNameMap;
    }

    public void setContactIdNameMap(SparseArray<String> contactIdNameMap) {
        this.contactIdNameMap = contactIdNameMap;
    }


    public boolean isEnableTalk() {
        return enableTalk;
    }

    public void setEnableTalk(boolean enableTalk) {
        this.enableTalk = enableTalk;
    }

    public SessionStatusBean getSessionStatusBean() {
        return sessionStatusBean;
    }

    public void setSessionStatusBean(SessionStatusBean sessionStatusBean) {
        this.sessionStatusBean = sessionStatusBean;
    }

    public long getTopSortTime() {
        return topSortTime;
    }

    public void setTopSortTime(long topSortTime) {
        this.topSortTime = topSortTime;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    /**
     * isDelete and getIsDelete read the same field, and setDelete and setIsDelete both write it.
     */
    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }


    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }


    public String getGroupMenuType() {
        return groupMenuType;
    }

    public void setGroupMenuType(String groupMenuType) {
        this.groupMenuType = groupMenuType;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }


    public int getIscheck() {
        return ischeck;
    }

    public void setIscheck(int ischeck) {
        this.ischeck = ischeck;
    }

    public List<SessionContactRelation> getSessionContactRelations() {
        return sessionContactRelations;
    }


    public String getMuteNotifications() {
        return muteNotifications;
    }

    public void setMuteNotifications(String muteNotifications) {
        this.muteNotifications = muteNotifications;
    }

    /**
     * Builds the name map before storing the list, so both stay in step; a null list fails on
     * size() inside getIdNameMap before either field is assigned.
     */
    public void setSessionContactRelations(List<SessionContactRelation> sessionContactRelations) {
        setContactIdNameMap(getIdNameMap(sessionContactRelations));
        this.sessionContactRelations = sessionContactRelations;
    }

    /**
     * 取出群会话中显示的人员名称
     */
    private SparseArray<String> getIdNameMap(List<SessionContactRelation> sessionContactRelations) {
        SparseArray<String> array = new SparseArray<>();
        // The limit of four applies to indexes, not to contacts found: with six relations where
        // index 2 has no contact, indexes 0, 1 and 3 are kept and the map holds three names.
        for (int i = 0; i < sessionContactRelations.size() && i < 4; i++) {
            //如果群组消息人员大于4个则只显示前四个人
            Contact contact = sessionContactRelations.get(i).getContact();
            if (contact == null) {
                continue;
            }
            // Parses the contact id as the int key, so a non-numeric id throws
            // NumberFormatException; two relations with the same id keep the later name.
            array.put(Integer.valueOf(contact.getId()), contact.getName());
        }
        return array;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private boolean isGroupChat;

    public boolean isGroupChat() {
        return isGroupChat;
    }

    public void setGroupChat(boolean groupChat) {
        isGroupChat = groupChat;
    }


    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(int groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }


    public String getLastMsgId() {
        return this.lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }


    /**
     * Returns the same field as isGroupChat.
     */
    public boolean getIsGroupChat() {
        return this.isGroupChat;
    }

    public void setIsGroupChat(boolean isGroupChat) {
        this.isGroupChat = isGroupChat;
    }



    /**
     * To-one relationship, resolved on first access.
     */
    public ChatMsg getChatMsg() {
        String __key = this.lastMsgId;
        // Loads again when nothing is cached or when the key differs by reference from the one
        // last loaded; because the test uses != on Strings, an equal id held in a different String
        // object also triggers a load.
        if (chatMsg__resolvedKey == null || chatMsg__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ChatMsg chatMsgNew = daoSession.getChatMsgDao().load(__key);
            // The DAO load runs outside the lock, and only the message and its key are assigned
            // together under it.
            synchronized (this) {
                chatMsg = chatMsgNew;
                chatMsg__resolvedKey = __key;
            }
        }
        return chatMsg;
    }

    public void setChatMsg(ChatMsg chatMsg) {
        synchronized (this) {
            this.chatMsg = chatMsg;
            // Derives lastMsgId and the resolved key from the given message, so the next
            // getChatMsg returns this object without loading; passing null also clears lastMsgId.
            lastMsgId = chatMsg == null ? null : chatMsg.getId();
            chatMsg__resolvedKey = lastMsgId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so a freshly constructed or deserialized Session
        // throws here until it is attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this object's fields with the stored row's values.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * To-one relationship to {@link com.xh.common.db.Contact Contact}.
     * To-one relationship, resolved on first access.
     */
    public Contact getCreatorContact() {
        final String __key = creatorId;
        // Uses the same reference comparison as getChatMsg, so any change to creatorId through
        // setCreatorId causes a fresh load on the next call.
        if (creatorContact__resolvedKey == null || creatorContact__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Contact creatorContactNew = daoSession.getContactDao().load(__key);
            synchronized (this) {
                creatorContact = creatorContactNew;
                creatorContact__resolvedKey = __key;
            }
        }
        return creatorContact;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setCreatorContact(Contact creatorContact) {
        synchronized (this) {
            this.creatorContact = creatorContact;
            // Takes creatorId from the contact so the foreign key and the cache agree; null clears
            // creatorId as well.
            creatorId = creatorContact == null ? null : creatorContact.getId();
            creatorContact__resolvedKey = creatorId;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        // o is cast straight to Session, so an argument of another type throws ClassCastException.
        // Equality holds only when both ids are non-null and equal; a Session with a null id
        // equals nothing, not even itself.
        Session session = (Session) o;
        boolean equals = false;
        if (this.id != null && session.getId() != null) {
            equals = this.id.equals(session.getId());
        }

        return equals;
    }


    public boolean getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: both fields become null, and the relation getters,
        // delete, refresh and update throw again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSessionDao() : null;
    }

    public Boolean getIsPassive() {
        return this.isPassive;
    }

    public void setIsPassive(Boolean isPassive) {
        this.isPassive = isPassive;
    }

    public Boolean getIsClosed() {
        return isClosed;
    }

    public void setIsClosed(Boolean closed) {
        isClosed = closed;
    }

    public Boolean getIsAssisting() {
        return isAssisting;
    }

    public void setIsAssisting(Boolean assisting) {
        isAssisting = assisting;
    }

    /**
     * 是否是群发助手
     */
    public boolean isGroupSendAssist() {
        // With the constant first, a null id yields false instead of throwing.
        return SESSION_ID_GROUP_SEND_ASSIST.equals(getId());
    }

    /**
     * 是否是群发通知
     */
    public boolean isGroupSend() {
        // Checks groupMenuType only and ignores sessionType.
        return NOTICE_GROUP.equals(getGroupMenuType());
    }

    /**
     * 是否是一对一聊天
     */
    public boolean isSingle() {
        return SINGLE.equals(sessionType);
    }

    /**
     * 是否是助手群
     */
    public boolean isGroupAssist() {
        // Both conditions must hold: a session with the ASSIST menu type whose sessionType is
        // SINGLE is not an assistant group.
        return ASSIST_GROUP.equals(groupMenuType) && GROUP.equals(sessionType);
    }

    public String getProfile() {
        return this.profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }
}

/*
 * Stores and reads chat messages through a greenDAO ChatMsgDao, and keeps each message's session
 * row in step with the messages. Locally composed messages get a negative msgId taken from the
 * current time and go through save, which builds the "sessionId_msgId" primary key and then
 * inserts or updates the row. Pushed or received messages go through pushPut or put into
 * updateSessionMsg, which assigns a localSortedId, saves the message, and moves the session's last
 * message forward. Session changes are written through SessionDaoHelper and announced with
 * ContextMessage.sendMsg under the three key constants. Reads use QueryBuilder queries sorted
 * newest first by localSortedId, msgId and createdTime, or raw SQL mapped by cursorToChatMsg.
 */
package com.xh.arespunc.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.text.TextUtils;

import com.xh.arespunc.bean.ExtendChatMsgBean;
import com.xh.arespunc.bean.ImageMsgBean;
import com.xh.arespunc.bean.NoteMsgBean;
import com.xh.arespunc.bean.VoiceMsgBean;
import com.xh.arespunc.greendao.ChatMsgDao;
import com.xh.arespunc.greendao.SessionDao;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Contact;
import com.xh.common.db.Session;
import com.xh.common.dbmigrate.DataBaseManager;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.LogLog;
import com.xh.common.util.Util;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 类名：消息的增删改查
 */
public class ChatMsgHelper {

    /**
     * Keys for ContextMessage.sendMsg. REFRESH_SESSION_MSG is sent with a session id,
     * REFRESH_SESSION_LAST_MSG with a Session, and REFRESH_NEW_MSG with the new ChatMsg.
     */
    public static final String REFRESH_SESSION_MSG      = "refreshSessionMsg";
    public static final String REFRESH_SESSION_LAST_MSG = "refreshSessionLastMsg";
    public static final String REFRESH_NEW_MSG          = "refershNewMsg";
    /**
     * Session and contact helpers, used to name single-chat sessions and to attach the sender
     * contact to each saved message.
     */
    SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
    ContactDaoHelper contactDaoHelper = new ContactDaoHelper();

    /**
     * Fetched from the DataBaseManager singleton on every call, so each operation uses whatever
     * DaoSession the manager holds at that moment.
     */
    private ChatMsgDao msgDao() {
        return DataBaseManager.getInstance().getDaoSession().getChatMsgDao();
    }

    //插入转发消息
    public ChatMsg obtainForWardMsg(String content, String sessionId, String type) {
        // Unlike obtainMsg, this sets no send status, token or localSortedId, so those keep the
        // ChatMsg defaults until a caller sets them.
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setSessionId(sessionId);
        long msgid = System.currentTimeMillis();
        // The negative current time marks a message created locally that has no server id yet;
        // deleteListByToken (MsgId ≤ 0) and getValidMaxMsgId (MsgId > 0) rely on that sign. For
        // example, created at 5000 ms gives msgId -5000 and key "s1_-5000".
        chatMsg.setMsgId(-msgid);
        chatMsg.setCreatedTime(msgid);
        Session session = sessionDaoHelper.putSession(sessionId);
        // Only TEXT or IMAGE is kept: a type containing "TEXT" stays text and anything else
        // becomes IMAGE. For example, "AUDIO" in a single chat gives "SINGLE_IMAGE", and
        // "GROUP_TEXT" in a group gives "GROUP_TEXT".
        chatMsg.setType((session.isGroupChat() ? "GROUP_" : "SINGLE_") + (type.contains("TEXT") ? "TEXT" : "IMAGE"));
        // Single chats are forced to session type SINGLE, renamed after the contact when it has a
        // non-empty name, saved and broadcast. Group sessions are left untouched and nothing is
        // broadcast.
        if (!session.isGroupChat()) {
            session.setSessionType("SINGLE");
            Contact contact = contactDaoHelper.load(sessionId);
            if (contact != null && !TextUtils.isEmpty(contact.getName())) {
                session.setName(contact.getName());
            }
            sessionDaoHelper.update(session);
            //更新会话列表中的内容
            ContextMessage.sendMsg(REFRESH_SESSION_LAST_MSG, session);
        }
        chatMsg.setContent(content);
        chatMsg.setFromId(UserInfo.getUserId());
        // save fills in the sender contact and the composite id before the row is written.
        save(chatMsg);
        return chatMsg;
    }

    /**
     * 插入消息（返回插入行ID）
     */
    public long insert(ChatMsg chatMsg) {
        // insertOrReplace overwrites any row with the same primary key, so the caller must already
        // have set the "sessionId_msgId" id.
        return msgDao().insertOrReplace(chatMsg);
    }

    /**
     * 生成消息对象
     */
    public static ChatMsg obtainChatMsg(int sendStatus) {
        // Builds the message in memory only. The session id and type are left for the caller, and
        // nothing is written until save or insert.
        ChatMsg msg = new ChatMsg();
        long msgid = System.currentTimeMillis();
        msg.setMsgId(-msgid);
        msg.setCreatedTime(msgid);
        msg.setSendStatus(sendStatus);
        msg.setToken(Util.getUUID());
        msg.setFromId(UserInfo.getUserId());
        return msg;
    }

    //插入普通文本消息
    public ChatMsg obtainTextMsg(String content, String sessionId) {
        return obtainMsg(content, "TEXT", sessionId);
    }

    public ChatMsg obtainVoiceMsg(String filePath, int time, String sessionId) {
        // The server path starts empty and the read flag starts at 0. The bean is stored as JSON
        // in the message content.
        VoiceMsgBean bean = new VoiceMsgBean();
        bean.setLocalpath(filePath);
        bean.setServerpath("");
        bean.setHasread(0);
        bean.setVoicelength(time);
        return obtainMsg(GsonUtil.toJsonStr(bean), "AUDIO", sessionId);
    }

    public ChatMsg obtainImageMsg(String imagePath, int width, int height, String sessionId) {
        return obtainMsg(GsonUtil.toJsonStr(imageBean(new ImageMsgBean(), imagePath, width, height)), "IMAGE", sessionId);
    }

    public ChatMsg obtainNoteMsg(String imagePath, int width, int height, String sessionId) {
        return obtainMsg(GsonUtil.toJsonStr(imageBean(new NoteMsgBean(), imagePath, width, height)), "NOTE", sessionId);
    }

    public ChatMsg obtainExtendMsg(ExtendChatMsgBean bean, String sessionId) {
        return obtainMsg(GsonUtil.toJsonStr(bean), "EXTEND_MSG", sessionId);
    }

    /**
     * Shared filler for image and note beans; NoteMsgBean can be passed because it is an
     * ImageMsgBean. The server URL starts empty.
     */
    private static ImageMsgBean imageBean(ImageMsgBean bean, String imagePath, int width, int height) {
        bean.setLocalimgUrl(imagePath);
        bean.setServerimgUrl("");
        bean.setImgWidth(width);
        bean.setImgHeight(height);
        return bean;
    }

    /**
     * Builds and stores a local message still being sent. kind is the type without its
     * SINGLE_/GROUP_ prefix; EXTEND_MSG is used as it is.
     */
    private ChatMsg obtainMsg(String content, String kind, String sessionId) {
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setSessionId(sessionId);
        final long msgId = System.currentTimeMillis();
        chatMsg.setMsgId(-msgId);
        chatMsg.setCreatedTime(msgId);
        chatMsg.setSendStatus(1);
        Session session = sessionDaoHelper.putSession(sessionId);
        ChatMsg lastMsg = session.getChatMsg();
        // The new message sorts right after the session's cached last message, so a last
        // localSortedId of 41 gives 42. If there is no last message, or it has no localSortedId,
        // the field stays null, and save does not fill it in.
        if (lastMsg != null && lastMsg.getLocalSortedId() != null) {
            chatMsg.setLocalSortedId(lastMsg.getLocalSortedId() + 1);
        }
        chatMsg.setToken(Util.getUUID());
        // For example, kind "AUDIO" in a group gives "GROUP_AUDIO", while "EXTEND_MSG" keeps no
        // prefix in either chat type.
        chatMsg.setType("EXTEND_MSG".equals(kind) ? kind : (session.isGroupChat() ? "GROUP_" : "SINGLE_") + kind);
        if (!session.isGroupChat()) {
            session.setSessionType("SINGLE");
            Contact contact = contactDaoHelper.load(sessionId);
            if (contact != null && !TextUtils.isEmpty(contact.getName())) {
                session.setName(contact.getName());
            }
            sessionDaoHelper.update(session);
            //更新会话列表中的内容
            ContextMessage.sendMsg(REFRESH_SESSION_LAST_MSG, session);
        }
        chatMsg.setContent(content);
        chatMsg.setFromId(UserInfo.getUserId());
        save(chatMsg);
        return chatMsg;
    }

    /**
     * Unlike pushPut, there is no duplicate check and no REFRESH_SESSION_MSG or REFRESH_NEW_MSG
     * broadcast. Only the session-level save and the last-message refresh happen.
     */
    public ChatMsg put(ChatMsg chatMsg) {
        updateSessionMsg(chatMsg);
        return chatMsg;
    }

    /**
     * 插入多条消息
     */
    public void insert(List<ChatMsg> chatMsg) {
        // Replaces rows inside a single transaction; each entity must already carry its composite
        // id.
        msgDao().insertOrReplaceInTx(chatMsg);
    }

    /**
     * 删除单条消息
     */
    public void delete(String msgId) {
        // The key is the composite "sessionId_msgId" string, not the numeric msgId.
        msgDao().deleteByKey(msgId);
    }

    /**
     * 删除多条消息
     */
    public void deleteList(Iterable<String> msgId) {
        msgDao().deleteByKeyInTx(msgId);
    }

    public void deleteListByToken(List<String> tokens) {
        // Only local, unsent rows (msgId ≤ 0) whose token is in the list are removed. A row that
        // already has a server msgId is kept even when its token matches.
        msgDao().queryBuilder()
                .where(ChatMsgDao.Properties.Token.in(tokens))
                .where(ChatMsgDao.Properties.MsgId.le(0))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        // The bulk delete leaves entities in the identity scope, so the DaoSession cache is
        // cleared to stop later loads from returning the deleted rows.
        DataBaseManager.getInstance().getDaoSession().clear();
    }

    /**
     * 保存推送来的新消息（本地已存在则忽略）并通知刷新
     */
    public void pushPut(ChatMsg chatMsg) {
        // getId() is checked before hasMsg because hasMsg writes the composite id into chatMsg. A
        // message that arrives already keyed, or whose key is already stored, is ignored entirely.
        if (TextUtils.isEmpty(chatMsg.getId()) && !hasMsg(chatMsg)) {
            updateSessionMsg(chatMsg);
            // System messages skip the per-session refresh but still trigger REFRESH_NEW_MSG.
            if (!"SYSTEM_MSG".equals(chatMsg.getType())) {
                ContextMessage.sendMsg(REFRESH_SESSION_MSG, chatMsg.getSessionId());
            }
            ContextMessage.sendMsg(REFRESH_NEW_MSG, chatMsg);
        }
    }

    /**
     * Has the side effect of setting chatMsg's id to "sessionId_msgId" before looking it up.
     */
    private boolean hasMsg(ChatMsg chatMsg) {
        String msgId = initMsgId(chatMsg);
        return msgDao().load(msgId) != null;
    }

    /**
     * 修改单条消息
     */
    public ChatMsg update(ChatMsg chatMsg) {
        msgDao().update(chatMsg);
        return chatMsg;
    }

    /**
     * 修改多条消息
     */
    public void updateList(List<ChatMsg> chatMsg) {
        msgDao().updateInTx(chatMsg);
    }

    public ChatMsg save(ChatMsg chatMsg) {//这里负责消息的插入和更新操作
        // A null message is returned as-is without touching the database.
        if (chatMsg == null) {
            return chatMsg;
        }
        String sessionId = chatMsg.getSessionId();
        String userId = chatMsg.getFromId();

        // The contact is looked up by sender id and may be null. It is attached so that readers of
        // the entity get the sender.
        Contact contact = contactDaoHelper.loadWithNull(userId);
        chatMsg.setContact(contact);
        // The id is always rebuilt here, so any id set earlier is replaced. For example, session
        // "g7" with msgId 900 gives "g7_900".
        chatMsg.setId(sessionId + "_" + chatMsg.getMsgId());

        // Existing rows are updated in place. New ones are inserted under a lock on ChatMsg.class,
        // and because the insert is insertOrReplace, a row with the same key written in the
        // meantime is replaced rather than causing a failure.
        if (msgDao().load(chatMsg.getId()) != null) {
            msgDao().update(chatMsg);
        } else {
            synchronized (ChatMsg.class) {
                msgDao().insertOrReplaceInTx(chatMsg);
            }
        }
        return chatMsg;
    }

    public String initMsgId(ChatMsg chatMsg) {//组装ID
        // A null session id becomes the text "null" through string concatenation. For example,
        // session "g7" with msgId -5000 gives "g7_-5000".
        String msgId = chatMsg.getSessionId() + "_" +
                chatMsg.getMsgId();
        chatMsg.setId(msgId);
        return chatMsg.getId();
    }

    /**
     * Same key format as the entity version, but it only returns the string and sets nothing.
     */
    public String initMsgId(long sessionId, long msgId) {
        return sessionId + "_" + msgId;
    }

    public String initMsgId(String sessionId, long msgId) {
        return sessionId + "_" + msgId;
    }

    public ChatMsg getLatestMsgWithoutSystem(String chatId) {
        // "Latest" follows createChatMsgQuery's order: highest localSortedId, then msgId, then
        // createdTime, with SYSTEM_MSG rows excluded. Returns null when the session has no other
        // messages.
        QueryBuilder<ChatMsg> chatMsgQueryBuilder =
                createChatMsgQuery(chatId);
        List<ChatMsg> chatMsgs =
                chatMsgQueryBuilder.limit(1).list();
        if (chatMsgs.size() > 0) {
            return chatMsgs.get(0);
        }
        return null;
    }

    /**
     * 获取某会话的消息记录
     */
    public List<ChatMsg> getChatMsgFromSessionId(String sessionId) {
        return createChatMsgQuery(sessionId)
                .list();
    }

    /**
     * 根据id批量查询消息
     */
    public List<ChatMsg> queryChatMsgByIds(List<String> ids) {
        // The ids are composite "sessionId_msgId" keys.
        return msgDao().queryBuilder().where(ChatMsgDao.Properties.Id.in(ids)).list();
    }

    /**
     * 根据主键读取
     */
    public ChatMsg load(String id) {
        return msgDao().load(id);
    }

    private void updateSessionMsg(ChatMsg chatMsg) {//更新会话维度的消息
        try {
            // A missing localSortedId becomes the session's current maximum plus one. For example,
            // a maximum of 41 gives 42, and an empty session gives 0 + 1 = 1. Messages without a
            // session id keep a null value.
            if (chatMsg.getLocalSortedId() == null &&
                    !TextUtils.isEmpty(chatMsg.getSessionId())) {
                chatMsg.setLocalSortedId(0
                        + getMaxLocalSortedId(chatMsg.getSessionId())
                        + 1);
            }
            save(chatMsg);
            // Must run after save, because updateSessionLastMsg compares against the stored
            // maximum msgId, and that includes this message.
            updateSession(chatMsg);
        } catch (SQLiteDiskIOException e) {
            LogUtils.d("ChatMsgHelper updateSessionMsg", e.getMessage());
        }
    }

    private void updateSession(ChatMsg chatMsg) {//更新会话维度的最后一条消息
        Session session = updateSessionLastMsg(chatMsg);
        // Null means either the message was null or a newer message already holds the session, so
        // no broadcast is sent.
        if (session == null) return;

        //更新会话列表中的内容
        ContextMessage.sendMsg(REFRESH_SESSION_LAST_MSG, session);
    }

    public Session updateSessionLastMsg(ChatMsg chatMsg) {//只更新会话最后一条消息
        if (chatMsg == null) {
            return null;
        }
        String sessionId = String.valueOf(chatMsg.getSessionId());
        // The session row is obtained through putSession using the message's session id.
        Session session = sessionDaoHelper.putSession(sessionId);
        // Only sessions already typed SINGLE are renamed after their contact. Group sessions keep
        // their name.
        if ("SINGLE".equals(session.getSessionType())){
            Contact contact = contactDaoHelper.load(sessionId);
            if (contact != null && !TextUtils.isEmpty(contact.getName())) {
                session.setName(contact.getName());
            }
            session.setSessionType("SINGLE");
        }

        String lastMsgId = chatMsg.getId();

        // Non-system messages become the session's last message only if no stored non-system
        // message has a larger msgId. For example, with a stored maximum of 900, an incoming 850
        // returns null and 900 itself passes; a local -5000 also returns null. System messages
        // skip this check.
        if (!"SYSTEM_MSG".equals(chatMsg.getType())) {
            List<ChatMsg> maxChatMsgS = createChatMsgQueryByMsgId(sessionId)
                    .limit(1)
                    .list();
            if (maxChatMsgS.size() > 0) {
                ChatMsg maxMsgId = maxChatMsgS.get(0);
                if (maxMsgId.getMsgId() > chatMsg.getMsgId()) {
                    return null;
                }
            }
        }
        session.setLastMsgId(lastMsgId);
        // A revoked message still becomes the last message but keeps the previous lastUpdateTime,
        // so revoking does not move the session in a time-sorted list.
        if (!"REVOKE".equals(chatMsg.getMsgRevokeStatus())) {
            session.setLastUpdateTime(chatMsg.getCreatedTime());
        }
        session.setChatMsg(chatMsg);
        sessionDaoHelper.update(session);
        return session;
    }

    private QueryBuilder<ChatMsg> createChatMsgQuery(String sessionId) {
        // SYSTEM_MSG rows are excluded. In SQLite descending order, null localSortedId values come
        // last, so messages that have one sort ahead of those that do not.
        QueryBuilder<ChatMsg> queryBuilder = msgDao().queryBuilder();
        queryBuilder
                .where(ChatMsgDao.Properties.SessionId.eq(sessionId))
                .where(ChatMsgDao.Properties.Type.notEq("SYSTEM_MSG"))
                .orderDesc(ChatMsgDao.Properties.LocalSortedId)
                .orderDesc(ChatMsgDao.Properties.MsgId)
                .orderDesc(ChatMsgDao.Properties.CreatedTime);
        return queryBuilder;
    }

    /**
     * 根据id查询该消息
     */
    public ChatMsg queryChatMsgById(String id) {
        // The query and its outcome are logged under the "ZHAO" tag. At most one row is read
        // because the id is the primary key.
        QueryBuilder<ChatMsg> queryBuilder = msgDao().queryBuilder();
        queryBuilder.where(ChatMsgDao.Properties.Id.eq(id));
        List<ChatMsg> chatMsgs = queryBuilder.limit(1).list();
        LogLog.log("ZHAO", "查询数据:条件"+id+"chatMsgs"+chatMsgs);
        if (chatMsgs != null && chatMsgs.size() > 0) {
            LogLog.log("ZHAO", "返回数据");
            return chatMsgs.get(0);
        }
        LogLog.log("ZHAO", "返回Null");
        return null;
    }

    /**
     * 根据关键字查询某会话内的消息
     */
    public List<ChatMsg> queryChatMsgListById(String id, String keyword) {
        // Unlike searchContent, the keyword is not escaped here, so % and _ in it act as LIKE
        // wildcards. Only text messages in the given session are searched.
        QueryBuilder<ChatMsg> queryBuilder = msgDao().queryBuilder();
        // Revoke status must be null or not "REVOKE", listed as an or because SQL inequality is
        // never true for null. The notEq("DELETED") condition is listed as an or in the same way.
        queryBuilder.where(ChatMsgDao.Properties.SessionId.eq(id),
                ChatMsgDao.Properties.Content.like("%" + keyword + "%"),
                ChatMsgDao.Properties.Type.in("SINGLE_TEXT", "GROUP_TEXT"),
                queryBuilder.or(ChatMsgDao.Properties.MsgRevokeStatus.isNull(),
                        ChatMsgDao.Properties.MsgRevokeStatus.notEq("REVOKE")),
                queryBuilder.or(ChatMsgDao.Properties.MsgRevokeStatus.isNull(),
                        ChatMsgDao.Properties.MsgRevokeStatus.notEq("DELETED"))
        );
        // Newest first by creation time. An empty result gives null rather than an empty list.
        List<ChatMsg> chatMsgs = queryBuilder.orderDesc(ChatMsgDao.Properties.CreatedTime).list();
        if (chatMsgs != null && chatMsgs.size() > 0) {
            return chatMsgs;
        }
        return null;
    }

    /**
     * 根据关键字查询该消息
     */
    public List<ChatMsg> searchContent(String keyword) {
        // A null or empty keyword returns null without querying.
        if (TextUtils.isEmpty(keyword)) {
            return null;
        }
        /**
         * 数据库中百分号 _是通配符,需转义
         */
        String realKey = keyword.replace("!", "!!").replace("%", "!%").replace("_", "!_");
        Cursor cursor = null;
        List<ChatMsg> chatMsgList = null;
        try {
            // Joins SESSION so that only text messages that are neither revoked nor deleted are
            // returned, from named sessions whose GROUP_MENU_TYPE is null or not ASSIST, grouped
            // by session id in descending order.
            String sql =
                    "select c.* from CHAT_MSG c join SESSION s on s.ID = c.SESSION_ID where c.CONTENT like ? ESCAPE '!' and c.TYPE in (\"SINGLE_TEXT\", \"GROUP_TEXT\") and (c.MSG_REVOKE_STATUS ISNULL OR c.MSG_REVOKE_STATUS != 'REVOKE')and (c.MSG_REVOKE_STATUS ISNULL OR c.MSG_REVOKE_STATUS != 'DELETED')and s.NAME not null and (s.GROUP_MENU_TYPE != \"ASSIST\" or s.GROUP_MENU_TYPE IS NULL )  ORDER BY c.SESSION_ID desc";

            // The keyword is passed as a bound argument and wrapped in % for a contains match.
            // ESCAPE '!' makes the escapes added above take effect.
            cursor = msgDao().getSession().getDatabase().rawQuery(sql, new String[]{"%" + realKey + "%"});
            // cursorToChatMsg also drops rows whose session has no name and attaches the Session
            // entity to each kept message.
            chatMsgList = cursorToChatMsg(cursor);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }

        return chatMsgList;

    }

    /**
     * 根据token值查询本消息
     */
    public ChatMsg getMsgByToken(String sessionId, String token) {
        // An empty token returns null. If several rows in the session share the token, the newest
        // by createdTime is returned.
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        QueryBuilder<ChatMsg> chatMsgQueryBuilder = msgDao().queryBuilder();
        chatMsgQueryBuilder
                .where(ChatMsgDao.Properties.SessionId.eq(sessionId),
                        ChatMsgDao.Properties.Token.eq(token))
                .orderDesc(ChatMsgDao.Properties.CreatedTime);
        List<ChatMsg> chatMsgs = chatMsgQueryBuilder
                .limit(1)
                .list();
        if (chatMsgs.size() > 0) {
            return chatMsgs.get(0);
        }
        return null;
    }

    /**
     * 根据token值查询本消息
     */
    public ChatMsg getMsgByToken(String token) {
        // Same as the session-scoped version but searches every session.
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        QueryBuilder<ChatMsg> chatMsgQueryBuilder = msgDao().queryBuilder();
        chatMsgQueryBuilder
                .where(ChatMsgDao.Properties.Token.eq(token))
                .orderDesc(ChatMsgDao.Properties.CreatedTime);
        List<ChatMsg> chatMsgs = chatMsgQueryBuilder
                .limit(1)
                .list();
        if (chatMsgs.size() > 0) {
            return chatMsgs.get(0);
        }
        return null;
    }

    public long getMaxLocalSortedId(String sessionId) {
        // Returns 0 when the session has no rows or the top row's localSortedId is null. Because
        // SQLite sorts nulls last in descending order, a null here means every row is null.
        QueryBuilder<ChatMsg> queryBuilder = msgDao().queryBuilder();
        queryBuilder.orderDesc(ChatMsgDao.Properties.LocalSortedId);
        queryBuilder.where(ChatMsgDao.Properties.SessionId.eq(sessionId));
        List<ChatMsg> chatMsgs = queryBuilder.limit(1).list();

        if (chatMsgs.size() > 0) {
            ChatMsg chat = chatMsgs.get(0);
            if (chat.getLocalSortedId() != null) {
                return chat.getLocalSortedId();
            }
        }
        return 0;
    }

    /**
     * Same as the single-argument version, but rows must also match the session type. Used by
     * fillLocalSortedId.
     */
    public long getMaxLocalSortedId(String sessionId, String sessionType) {
        QueryBuilder<ChatMsg> queryBuilder = DataBaseManager.getInstance().getDaoSession().getChatMsgDao().queryBuilder();
        queryBuilder.orderDesc(ChatMsgDao.Properties.LocalSortedId);
        queryBuilder.where(ChatMsgDao.Properties.SessionId.eq(sessionId)).where(ChatMsgDao.Properties.SessionType.eq(sessionType));
        List<ChatMsg> chatMsgs = queryBuilder.limit(1).list();

        if (chatMsgs.size() > 0) {
            ChatMsg chat = chatMsgs.get(0);
            if (chat.getLocalSortedId() != null) {
                return chat.getLocalSortedId();
            }
        }
        return 0;
    }

    /**
     * Returns the row with the highest msgId in the session. Local messages have negative ids, so
     * they are returned only when no message with a positive id exists.
     */
    public ChatMsg getMaxMsgId(String sessionId) {

        QueryBuilder<ChatMsg> queryBuilder = msgDao().queryBuilder();
        queryBuilder.where(ChatMsgDao.Properties.MsgId.notEq(""));
        queryBuilder.orderDesc(ChatMsgDao.Properties.MsgId);
        queryBuilder.where(ChatMsgDao.Properties.SessionId.eq(sessionId));
        List<ChatMsg> chatMsgs = queryBuilder.limit(1).list();

        if (chatMsgs.size() > 0) {
            return chatMsgs.get(0);
        }
        return null;
    }

    public ChatMsg getChatMsgByMsgId(String sessionId, String msgId) {
        // The msgId is compared as a string argument. An empty msgId returns null without
        // querying.
        if (!TextUtils.isEmpty(msgId)) {
            QueryBuilder<ChatMsg> queryBuilder = msgDao().queryBuilder();

            queryBuilder.where(ChatMsgDao.Properties.SessionId.eq(sessionId), ChatMsgDao.Properties.MsgId.eq(msgId));
            List<ChatMsg> chatMsgs = queryBuilder.limit(1).list();
            if (chatMsgs.size() > 0) {
                return chatMsgs.get(0);
            }
        }
        return null;
    }

    public ChatMsg getChatMsgById(String id) {
        // An empty id returns null. Otherwise this is a primary-key lookup through a query,
        // reading at most one row.
        if (!TextUtils.isEmpty(id)) {
            QueryBuilder<ChatMsg> queryBuilder = msgDao().queryBuilder();

            queryBuilder.where(ChatMsgDao.Properties.Id.eq(id));
            List<ChatMsg> chatMsgs = queryBuilder.limit(1).list();
            if (chatMsgs.size() > 0) {
                return chatMsgs.get(0);
            }
        }
        return null;
    }

    /**
     * Returns the session row whose MSG_ID is closest to msgId. For example, stored ids 100 and
     * 130 with target 120 pick 130, since the gaps are 10 and 20. An empty msgId, any exception,
     * or a nearest row whose session has no name all give null.
     */
    public ChatMsg getNearestMsgByMsgId(String sessionId, String msgId) {
        if (TextUtils.isEmpty(msgId))
            return null;
        Cursor cursor = null;
        try {
            String sql =
                    "SELECT * from CHAT_MSG where SESSION_ID = ? ORDER by abs(?-`MSG_ID`) LIMIT 1";
            cursor =
                    msgDao().getSession().getDatabase()
                            .rawQuery(sql, new String[]{sessionId, msgId});
            List<ChatMsg> chatMsgList = cursorToChatMsg(cursor);
            if (chatMsgList == null || chatMsgList.size() < 1)
                return null;
            return chatMsgList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Same as the two-argument version, but also restricted to the session type. cursorToChatMsg
     * never returns null, so only the size is checked.
     */
    public ChatMsg getNearestMsgByMsgId(String sessionId, String sessionType,String msgId) {
        if (TextUtils.isEmpty(msgId))
            return null;
        Cursor cursor = null;
        try {
            String sql =
                    "SELECT * from CHAT_MSG where SESSION_ID = ? And SESSION_TYPE = ? ORDER by abs(?-`MSG_ID`) LIMIT 1";
            cursor =
                    DataBaseManager.getInstance().getDaoSession().getChatMsgDao().getSession().getDatabase()
                            .rawQuery(sql, new String[]{sessionId, sessionType ,msgId});
            List<ChatMsg> chatMsgList = cursorToChatMsg(cursor);
            if (chatMsgList.size() < 1)
                return null;
            return chatMsgList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private List<ChatMsg> cursorToChatMsg(Cursor cursor) {
        // A null or empty cursor gives an empty list, never null, which callers can rely on.
        if (cursor == null || cursor.getCount() == 0)
            return new ArrayList<ChatMsg>();

        List<ChatMsg> chatMsgList = new ArrayList<ChatMsg>();
        // Column indexes are resolved once, before the loop, instead of once per row.
        int ID = cursor.getColumnIndex("ID");
        int FROM_ID = cursor.getColumnIndex("FROM_ID");
        int SESSION_ID = cursor.getColumnIndex("SESSION_ID");
        int MSG_ID = cursor.getColumnIndex("MSG_ID");
        int TYPE = cursor.getColumnIndex("TYPE");
        int CONTENT = cursor.getColumnIndex("CONTENT");
        int CREATED_TIME = cursor.getColumnIndex("CREATED_TIME");
        int SEND_STATUS = cursor.getColumnIndex("SEND_STATUS");
        int MSG_REVOKE_STATUS = cursor.getColumnIndex("MSG_REVOKE_STATUS");
        int EXTEND = cursor.getColumnIndex("EXTEND");
        int TOKEN = cursor.getColumnIndex("TOKEN");
        int LOCAL_SORTED_ID = cursor.getColumnIndex("LOCAL_SORTED_ID");

        // moveToFirst is valid here because the count was checked above. The do-while therefore
        // reads the first row before advancing.
        cursor.moveToFirst();
        do {
            ChatMsg chatMsg = new ChatMsg();
            chatMsg.setId(cursor.getString(ID));
            chatMsg.setFromId(cursor.getString(FROM_ID));
            chatMsg.setSessionId(cursor.getString(SESSION_ID));
            chatMsg.setMsgId(cursor.getLong(MSG_ID));
            chatMsg.setType(cursor.getString(TYPE));
            chatMsg.setContent(cursor.getString(CONTENT));
            chatMsg.setCreatedTime(cursor.getLong(CREATED_TIME));
            chatMsg.setSendStatus(cursor.getInt(SEND_STATUS));
            chatMsg.setMsgRevokeStatus(cursor.getString(MSG_REVOKE_STATUS));
            chatMsg.setExtend(cursor.getString(EXTEND));
            chatMsg.setToken(cursor.getString(TOKEN));
            chatMsg.setLocalSortedId(cursor.getLong(LOCAL_SORTED_ID));

            // Runs one session query per row. Rows whose session is missing or unnamed are
            // skipped, so the list can be shorter than the cursor.
            List<Session> sessions = sessionDaoHelper.queryBuilder()
                    .where(SessionDao.Properties.Id.eq(chatMsg.getSessionId()),
                            SessionDao.Properties.Name.isNotNull()).limit(1).list();
            if (sessions != null && sessions.size() > 0) {
                Session session = sessions.get(0);
                chatMsg.setSession(session);
                chatMsgList.add(chatMsg);
            }

        } while (cursor.moveToNext());

        return chatMsgList;

    }

    /**
     * Newest by msgId among non-system messages. updateSessionLastMsg uses it to decide whether a
     * message may become the session's last message.
     */
    private QueryBuilder<ChatMsg> createChatMsgQueryByMsgId(String sessionId) {
        QueryBuilder<ChatMsg> queryBuilder = msgDao().queryBuilder();
        queryBuilder
                .where(ChatMsgDao.Properties.SessionId.eq(sessionId))
                .where(ChatMsgDao.Properties.Type.notEq("SYSTEM_MSG"))
                .orderDesc(ChatMsgDao.Properties.MsgId);
        return queryBuilder;
    }

    public QueryBuilder<ChatMsg> createChatMsgQueryIncludeSystemMsg(String sessionId) {
        // Includes SYSTEM_MSG rows and orders only by createdTime, newest first.
        QueryBuilder<ChatMsg> queryBuilder = msgDao().queryBuilder();
        queryBuilder
                .where(ChatMsgDao.Properties.SessionId.eq(sessionId))
                .orderDesc(ChatMsgDao.Properties.CreatedTime);
        return queryBuilder;
    }

    public QueryBuilder<ChatMsg> createChatMsgQueryIncludeSystemMsgByMsgId(String sessionId) {
        // Builds the same query as createChatMsgQueryIncludeSystemMsg: ordered by createdTime, not
        // by msgId.
        QueryBuilder<ChatMsg> queryBuilder = msgDao().queryBuilder();
        queryBuilder
                .where(ChatMsgDao.Properties.SessionId.eq(sessionId))
                .orderDesc(ChatMsgDao.Properties.CreatedTime);
        return queryBuilder;
    }

    /**
     * 读取某条消息之前的一定数量的消息
     */
    public List<ChatMsg> loadMsgListBeforeMsg(String sessionId, ChatMsg chatMsg, int msgCount) {
        QueryBuilder<ChatMsg> queryBuilder = msgDao().queryBuilder();
        // Paging backward from an anchor message. With a null anchor, the newest msgCount messages
        // are returned.
        queryBuilder
                .where(ChatMsgDao.Properties.SessionId.eq(sessionId))
                .orderDesc(ChatMsgDao.Properties.LocalSortedId)
                .orderDesc(ChatMsgDao.Properties.MsgId)
                .orderDesc(ChatMsgDao.Properties.CreatedTime);
        if (chatMsg != null) {
            // The localSortedId bound is inclusive. The msgId bound is strict and applied only for
            // positive server ids, so a local anchor with a negative msgId can be returned itself.
            // For example, an anchor at localSortedId 42 and msgId 900 with count 20 returns up to
            // 20 rows with localSortedId ≤ 42 and msgId < 900.
            if (chatMsg.getLocalSortedId() != null) {
                queryBuilder
                        .where(ChatMsgDao.Properties.LocalSortedId.le(chatMsg.getLocalSortedId()));

            }
            if (chatMsg.getMsgId() > 0) {
                queryBuilder
                        .where(ChatMsgDao.Properties.MsgId.lt(chatMsg.getMsgId()));
            }
        }
        return queryBuilder.limit(msgCount).list();
    }

    /**
     * 读取消息ID不小于某个数值、位于某条消息之前的消息
     */
    public List<ChatMsg> loadMsgListBetweenMsgs(String sessionId, long minMsgId, ChatMsg chatMsg) {
        QueryBuilder<ChatMsg> queryBuilder = msgDao().queryBuilder();
        // Same ordering and anchor bounds as loadMsgListBeforeMsg, but with no row limit.
        queryBuilder
                .where(ChatMsgDao.Properties.SessionId.eq(sessionId))
                .orderDesc(ChatMsgDao.Properties.LocalSortedId)
                .orderDesc(ChatMsgDao.Properties.MsgId)
                .orderDesc(ChatMsgDao.Properties.CreatedTime);
        if (chatMsg != null) {
            if (chatMsg.getLocalSortedId() != null) {
                queryBuilder
                        .where(ChatMsgDao.Properties.LocalSortedId.le(chatMsg.getLocalSortedId()));

            }
            if (chatMsg.getMsgId() > 0) {
                queryBuilder
                        .where(ChatMsgDao.Properties.MsgId.lt(chatMsg.getMsgId()));
            }
            // minMsgId is applied only when an anchor is given. A null anchor returns every
            // message in the session.
            queryBuilder
                    .where(ChatMsgDao.Properties.MsgId.ge(minMsgId));
        }
        return queryBuilder.list();
    }

    /**
     * 获取某会话所有消息
     */
    public List<ChatMsg> loadAllMsgBySessionId(String sessionId) {
        QueryBuilder<ChatMsg> queryBuilder = msgDao().queryBuilder();
        queryBuilder
                .where(ChatMsgDao.Properties.SessionId.eq(sessionId))
                .orderDesc(ChatMsgDao.Properties.LocalSortedId)
                .orderDesc(ChatMsgDao.Properties.MsgId)
                .orderDesc(ChatMsgDao.Properties.CreatedTime);

        return queryBuilder.list();
    }


    /**
     * 读取某个会话内的全部图片及便签消息
     */
    public List<ChatMsg> loadImageChatMsgList(String sessionId) {
        QueryBuilder<ChatMsg> queryBuilder = msgDao().queryBuilder();
        // Images and notes in the session, oldest first, whose revoke status is "OK" or null.
        queryBuilder.where(ChatMsgDao.Properties.SessionId.eq(sessionId),
                ChatMsgDao.Properties.Type.in("SINGLE_IMAGE", "GROUP_IMAGE",
                        "SINGLE_NOTE",
                        "GROUP_NOTE"),
                queryBuilder.or(ChatMsgDao.Properties.MsgRevokeStatus.eq("OK"),
                        ChatMsgDao.Properties.MsgRevokeStatus.isNull())
        ).orderAsc(ChatMsgDao.Properties.LocalSortedId,
                ChatMsgDao.Properties.CreatedTime
        );
        return queryBuilder.list();
    }

    /**
     * 获取便签消息
     */
    public List<ChatMsg> getNotes(String sessionId) {

        QueryBuilder<ChatMsg> queryBuilder = msgDao().queryBuilder();

        // Notes whose content JSON contains the text "noteId", ordered oldest first by creation
        // time.
        queryBuilder.where(ChatMsgDao.Properties.SessionId.eq(sessionId),
                ChatMsgDao.Properties.Content.like("%noteId%"),
                ChatMsgDao.Properties.Type.in("SINGLE_NOTE", "GROUP_NOTE")
        ).orderAsc(ChatMsgDao.Properties.CreatedTime);
        return queryBuilder.list();
    }

    public boolean chatIsGroup(String chatId) {
        // True when "GROUP" appears anywhere in the id. A null or empty id gives false.
        return !TextUtils.isEmpty(chatId) ? chatId.contains("GROUP") : false;
    }

    /**
     * 读取出发送状态的消息列表
     */
    public List<ChatMsg> loadSendStatusList(List<Integer> sendStatusList, Object... sessionIds) {
        // A null or empty status list returns null. When no session ids are passed, messages from
        // every session are searched.
        if (sendStatusList == null || sendStatusList.size() == 0) {
            return null;
        }
        QueryBuilder<ChatMsg> queryBuilder = msgDao().queryBuilder();
        if (sessionIds != null && sessionIds.length > 0) {
            queryBuilder.where(ChatMsgDao.Properties.SessionId.in(sessionIds));
        }
        queryBuilder.where(
                ChatMsgDao.Properties.SendStatus.in(sendStatusList)
        ).orderDesc(ChatMsgDao.Properties.CreatedTime);
        return queryBuilder.list();
    }

    /**
     * 读取指定的msgId集合消息列表
     */
    public List<ChatMsg> loadChatMsgListByIds(String sessionId, List<Long> msgIds) {
        // No ids gives a new empty list without querying.
        if (msgIds == null || msgIds.size() == 0) {
            return new ArrayList<>();
        }
        QueryBuilder<ChatMsg> queryBuilder = msgDao().queryBuilder();
        queryBuilder.where(ChatMsgDao.Properties.SessionId.eq(sessionId)
        ).where(ChatMsgDao.Properties.MsgId.in(msgIds));
        return queryBuilder.list();
    }

    /**
     * 填写localSortedId（本地排序）字段
     */
    public void fillLocalSortedId(ChatMsg chatMsg) {
        // Places a message in the local order. A message newer than the highest stored positive
        // msgId goes after the current maximum, so max 42 gives 43. Otherwise it takes the
        // localSortedId of the row with the closest msgId, or its own msgId if it is positive and
        // no row exists. In any other case the field is left unchanged.
        String sessionId = chatMsg.getSessionId();
        String sessionType = chatMsg.getSessionType();
        ChatMsg localMsg = getValidMaxMsgId(sessionId, sessionType);
        if (localMsg != null && localMsg.getMsgId() < chatMsg.getMsgId()) {
            chatMsg.setLocalSortedId(getMaxLocalSortedId(sessionId, sessionType) + 1);
        } else {
            // For example, an incoming msgId of 880 whose nearest stored row is 870 with
            // localSortedId 40 also gets 40. The two rows then tie, and the msgId sort in the
            // queries decides their order.
            ChatMsg nearestMsgByMsg = getNearestMsgByMsgId(chatMsg.getSessionId(), chatMsg.getSessionType(), chatMsg.getMsgId() + "");
            LogUtils.d("xhhyj", "chatMsgId = " + chatMsg.getMsgId() + ", nearestMsgByMsg = " + nearestMsgByMsg);
            if (nearestMsgByMsg != null) {
                LogUtils.d("xhhyj", "nearestMsgByMsgId id = " + nearestMsgByMsg.getMsgId() + ",local " + nearestMsgByMsg.getLocalSortedId());
                chatMsg.setLocalSortedId(nearestMsgByMsg.getLocalSortedId());
            } else if (chatMsg.getMsgId() > 0) {
                chatMsg.setLocalSortedId(chatMsg.getMsgId());
            }
        }
    }

    private ChatMsg getValidMaxMsgId(String sessionId, String sessionType) {
        // Only positive msgIds other than Long.MAX_VALUE count, so local unsent messages and that
        // maximum value are ignored. The highest remaining one in the session and session type is
        // returned, or null if there is none.
        QueryBuilder<ChatMsg> queryBuilder = DataBaseManager.getInstance().getDaoSession().getChatMsgDao().queryBuilder();
        queryBuilder.where(ChatMsgDao.Properties.MsgId.notEq(""), ChatMsgDao.Properties.MsgId.notEq(Long.MAX_VALUE), ChatMsgDao.Properties.MsgId.gt(0))
                .where(ChatMsgDao.Properties.SessionId.eq(sessionId), ChatMsgDao.Properties.SessionType.eq(sessionType));
        queryBuilder.orderDesc(ChatMsgDao.Properties.MsgId);
        List<ChatMsg> chatMsgs = queryBuilder.limit(1).list();
        if (chatMsgs.size() > 0) {
            return chatMsgs.get(0);
        }
        return null;
    }

}

/*
 * Holds the working set of DAOs for one session over a database. For each of the 18 entity types,
 * the constructor takes the DaoConfig the master registered, clones it and sets the identity scope
 * type chosen in newSession. It then builds the DAO around that config and this session. Each DAO
 * is also registered under its entity class, so the base session's generic entity calls can find
 * it. Configs and DAOs are fixed once built; clear only empties their entity caches, and the
 * getters hand out the same DAO instances for the session's whole life.
 */
package com.xh.arespunc.greendao;

import com.xh.arespunc.contact.group.db.SessionGroup;
import com.xh.common.db.AppResourceInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Contact;
import com.xh.common.db.ContactShields;
import com.xh.common.db.FileDownLoadStatus;
import com.xh.common.db.FriendsRequest;
import com.xh.common.db.GroupContact;
import com.xh.common.db.RootContact;
import com.xh.common.db.ServerContact;
import com.xh.common.db.ServerContactGroupRelation;
import com.xh.common.db.ServerGroup;
import com.xh.common.db.Session;
import com.xh.common.db.SessionChatMsgRead;
import com.xh.common.db.SessionContactRelation;
import com.xh.common.db.SignalBean;
import com.xh.common.db.VersionConfig;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per DAO; these carry this session's identity scopes, which clear empties,
     * and are never reassigned after the constructor.
     */
    private final DaoConfig sessionGroupDaoConfig;
    private final DaoConfig appResourceInfoDaoConfig;
    private final DaoConfig chatMsgDaoConfig;
    private final DaoConfig childGroupRelationDaoConfig;
    private final DaoConfig contactDaoConfig;
    private final DaoConfig contactShieldsDaoConfig;
    private final DaoConfig fileDownLoadStatusDaoConfig;
    private final DaoConfig friendsRequestDaoConfig;
    private final DaoConfig groupContactDaoConfig;
    private final DaoConfig rootContactDaoConfig;
    private final DaoConfig serverContactDaoConfig;
    private final DaoConfig serverContactGroupRelationDaoConfig;
    private final DaoConfig serverGroupDaoConfig;
    private final DaoConfig sessionDaoConfig;
    private final DaoConfig sessionChatMsgReadDaoConfig;
    private final DaoConfig sessionContactRelationDaoConfig;
    private final DaoConfig signalBeanDaoConfig;
    private final DaoConfig versionConfigDaoConfig;

    /**
     * Built once in the constructor around the configs above; the getters return these same
     * instances.
     */
    private final SessionGroupDao sessionGroupDao;
    private final AppResourceInfoDao appResourceInfoDao;
    private final ChatMsgDao chatMsgDao;
    private final ChildGroupRelationDao childGroupRelationDao;
    private final ContactDao contactDao;
    private final ContactShieldsDao contactShieldsDao;
    private final FileDownLoadStatusDao fileDownLoadStatusDao;
    private final FriendsRequestDao friendsRequestDao;
    private final GroupContactDao groupContactDao;
    private final RootContactDao rootContactDao;
    private final ServerContactDao serverContactDao;
    private final ServerContactGroupRelationDao serverContactGroupRelationDao;
    private final ServerGroupDao serverGroupDao;
    private final SessionDao sessionDao;
    private final SessionChatMsgReadDao sessionChatMsgReadDao;
    private final SessionContactRelationDao sessionContactRelationDao;
    private final SignalBeanDao signalBeanDao;
    private final VersionConfigDao versionConfigDao;

    /**
     * daoConfigMap is the master's map keyed by DAO class. Every key looked up below must have
     * been registered by DaoMaster; otherwise get returns null and the chained clone throws before
     * any DAO exists.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone comes before initIdentityScope so the scope is set on this session's config,
        // not on the map entry every session of the master starts from. With type Session the DAO
        // gets a cache keyed by primary key, so two loads of the same url return one object; with
        // type None it gets no cache.
        sessionGroupDaoConfig = daoConfigMap.get(SessionGroupDao.class).clone();
        sessionGroupDaoConfig.initIdentityScope(type);

        appResourceInfoDaoConfig = daoConfigMap.get(AppResourceInfoDao.class).clone();
        appResourceInfoDaoConfig.initIdentityScope(type);

        chatMsgDaoConfig = daoConfigMap.get(ChatMsgDao.class).clone();
        chatMsgDaoConfig.initIdentityScope(type);

        childGroupRelationDaoConfig = daoConfigMap.get(ChildGroupRelationDao.class).clone();
        childGroupRelationDaoConfig.initIdentityScope(type);

        contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);

        contactShieldsDaoConfig = daoConfigMap.get(ContactShieldsDao.class).clone();
        contactShieldsDaoConfig.initIdentityScope(type);

        fileDownLoadStatusDaoConfig = daoConfigMap.get(FileDownLoadStatusDao.class).clone();
        fileDownLoadStatusDaoConfig.initIdentityScope(type);

        friendsRequestDaoConfig = daoConfigMap.get(FriendsRequestDao.class).clone();
        friendsRequestDaoConfig.initIdentityScope(type);

        groupContactDaoConfig = daoConfigMap.get(GroupContactDao.class).clone();
        groupContactDaoConfig.initIdentityScope(type);

        rootContactDaoConfig = daoConfigMap.get(RootContactDao.class).clone();
        rootContactDaoConfig.initIdentityScope(type);

        serverContactDaoConfig = daoConfigMap.get(ServerContactDao.class).clone();
        serverContactDaoConfig.initIdentityScope(type);

        serverContactGroupRelationDaoConfig = daoConfigMap.get(ServerContactGroupRelationDao.class).clone();
        serverContactGroupRelationDaoConfig.initIdentityScope(type);

        serverGroupDaoConfig = daoConfigMap.get(ServerGroupDao.class).clone();
        serverGroupDaoConfig.initIdentityScope(type);

        sessionDaoConfig = daoConfigMap.get(SessionDao.class).clone();
        sessionDaoConfig.initIdentityScope(type);

        sessionChatMsgReadDaoConfig = daoConfigMap.get(SessionChatMsgReadDao.class).clone();
        sessionChatMsgReadDaoConfig.initIdentityScope(type);

        sessionContactRelationDaoConfig = daoConfigMap.get(SessionContactRelationDao.class).clone();
        sessionContactRelationDaoConfig.initIdentityScope(type);

        signalBeanDaoConfig = daoConfigMap.get(SignalBeanDao.class).clone();
        signalBeanDaoConfig.initIdentityScope(type);

        versionConfigDaoConfig = daoConfigMap.get(VersionConfigDao.class).clone();
        versionConfigDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, and each receives this session as
        // its owner along with its config.
        sessionGroupDao = new SessionGroupDao(sessionGroupDaoConfig, this);
        appResourceInfoDao = new AppResourceInfoDao(appResourceInfoDaoConfig, this);
        chatMsgDao = new ChatMsgDao(chatMsgDaoConfig, this);
        childGroupRelationDao = new ChildGroupRelationDao(childGroupRelationDaoConfig, this);
        contactDao = new ContactDao(contactDaoConfig, this);
        contactShieldsDao = new ContactShieldsDao(contactShieldsDaoConfig, this);
        fileDownLoadStatusDao = new FileDownLoadStatusDao(fileDownLoadStatusDaoConfig, this);
        friendsRequestDao = new FriendsRequestDao(friendsRequestDaoConfig, this);
        groupContactDao = new GroupContactDao(groupContactDaoConfig, this);
        rootContactDao = new RootContactDao(rootContactDaoConfig, this);
        serverContactDao = new ServerContactDao(serverContactDaoConfig, this);
        serverContactGroupRelationDao = new ServerContactGroupRelationDao(serverContactGroupRelationDaoConfig, this);
        serverGroupDao = new ServerGroupDao(serverGroupDaoConfig, this);
        sessionDao = new SessionDao(sessionDaoConfig, this);
        sessionChatMsgReadDao = new SessionChatMsgReadDao(sessionChatMsgReadDaoConfig, this);
        sessionContactRelationDao = new SessionContactRelationDao(sessionContactRelationDaoConfig, this);
        signalBeanDao = new SignalBeanDao(signalBeanDaoConfig, this);
        versionConfigDao = new VersionConfigDao(versionConfigDaoConfig, this);

        // Maps each entity class to its DAO, so session-level calls that take an entity or an
        // entity class, such as insert or load, reach the matching DAO. Every entity class appears
        // once here, so no mapping overwrites another.
        registerDao(SessionGroup.class, sessionGroupDao);
        registerDao(AppResourceInfo.class, appResourceInfoDao);
        registerDao(ChatMsg.class, chatMsgDao);
        registerDao(ChildGroupRelation.class, childGroupRelationDao);
        registerDao(Contact.class, contactDao);
        registerDao(ContactShields.class, contactShieldsDao);
        registerDao(FileDownLoadStatus.class, fileDownLoadStatusDao);
        registerDao(FriendsRequest.class, friendsRequestDao);
        registerDao(GroupContact.class, groupContactDao);
        registerDao(RootContact.class, rootContactDao);
        registerDao(ServerContact.class, serverContactDao);
        registerDao(ServerContactGroupRelation.class, serverContactGroupRelationDao);
        registerDao(ServerGroup.class, serverGroupDao);
        registerDao(Session.class, sessionDao);
        registerDao(SessionChatMsgRead.class, sessionChatMsgReadDao);
        registerDao(SessionContactRelation.class, sessionContactRelationDao);
        registerDao(SignalBean.class, signalBeanDao);
        registerDao(VersionConfig.class, versionConfigDao);
    }
    
    /**
     * Empties every cache, so later loads build fresh objects from the database instead of
     * returning cached ones. Objects already handed out keep their field values and are no longer
     * tracked. The database itself is not touched.
     */
    public void clear() {
        sessionGroupDaoConfig.clearIdentityScope();
        appResourceInfoDaoConfig.clearIdentityScope();
        chatMsgDaoConfig.clearIdentityScope();
        childGroupRelationDaoConfig.clearIdentityScope();
        contactDaoConfig.clearIdentityScope();
        contactShieldsDaoConfig.clearIdentityScope();
        fileDownLoadStatusDaoConfig.clearIdentityScope();
        friendsRequestDaoConfig.clearIdentityScope();
        groupContactDaoConfig.clearIdentityScope();
        rootContactDaoConfig.clearIdentityScope();
        serverContactDaoConfig.clearIdentityScope();
        serverContactGroupRelationDaoConfig.clearIdentityScope();
        serverGroupDaoConfig.clearIdentityScope();
        sessionDaoConfig.clearIdentityScope();
        sessionChatMsgReadDaoConfig.clearIdentityScope();
        sessionContactRelationDaoConfig.clearIdentityScope();
        signalBeanDaoConfig.clearIdentityScope();
        versionConfigDaoConfig.clearIdentityScope();
    }

    /**
     * Like the getters after it, this returns the instance built in the constructor; repeated
     * calls give the same object and so the same identity scope.
     */
    public SessionGroupDao getSessionGroupDao() {
        return sessionGroupDao;
    }

    public AppResourceInfoDao getAppResourceInfoDao() {
        return appResourceInfoDao;
    }

    public ChatMsgDao getChatMsgDao() {
        return chatMsgDao;
    }

    public ChildGroupRelationDao getChildGroupRelationDao() {
        return childGroupRelationDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public ContactShieldsDao getContactShieldsDao() {
        return contactShieldsDao;
    }

    public FileDownLoadStatusDao getFileDownLoadStatusDao() {
        return fileDownLoadStatusDao;
    }

    public FriendsRequestDao getFriendsRequestDao() {
        return friendsRequestDao;
    }

    public GroupContactDao getGroupContactDao() {
        return groupContactDao;
    }

    public RootContactDao getRootContactDao() {
        return rootContactDao;
    }

    public ServerContactDao getServerContactDao() {
        return serverContactDao;
    }

    public ServerContactGroupRelationDao getServerContactGroupRelationDao() {
        return serverContactGroupRelationDao;
    }

    public ServerGroupDao getServerGroupDao() {
        return serverGroupDao;
    }

    public SessionDao getSessionDao() {
        return sessionDao;
    }

    public SessionChatMsgReadDao getSessionChatMsgReadDao() {
        return sessionChatMsgReadDao;
    }

    public SessionContactRelationDao getSessionContactRelationDao() {
        return sessionContactRelationDao;
    }

    public SignalBeanDao getSignalBeanDao() {
        return signalBeanDao;
    }

    public VersionConfigDao getVersionConfigDao() {
        return versionConfigDao;
    }

}

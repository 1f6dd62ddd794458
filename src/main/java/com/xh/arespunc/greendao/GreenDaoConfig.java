/*
 * Lists the DAO classes whose tables make up the schema, one per table, so code that walks every
 * table can get all of them in one call.
 */
package com.xh.arespunc.greendao;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * The DAO classes of the schema, for the upgrade helper that compares and rebuilds their tables.
 */
public class GreenDaoConfig {

    /**
     * Returns a new fixed-size list on each call, with entries in the order written here; calling
     * add or remove on it throws UnsupportedOperationException. Code that iterates this list never
     * reaches a DAO that is missing from it.
     */
    public static List<Class<? extends AbstractDao<?, ?>>> getDaoClasses() {
        return Arrays.asList(
                SessionGroupDao.class,
                AppResourceInfoDao.class,
                ChatMsgDao.class,
                ChildGroupRelationDao.class,
                ContactDao.class,
                ContactShieldsDao.class,
                FileDownLoadStatusDao.class,
                FriendsRequestDao.class,
                GroupContactDao.class,
                RootContactDao.class,
                ServerContactDao.class,
                ServerContactGroupRelationDao.class,
                ServerGroupDao.class,
                SessionDao.class,
                SessionChatMsgReadDao.class,
                SessionContactRelationDao.class,
                SignalBeanDao.class,
                VersionConfigDao.class);
    }
}

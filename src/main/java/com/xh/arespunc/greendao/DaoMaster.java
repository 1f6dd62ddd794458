/*
 * Ties the 18 entity DAOs into one schema at version 39 on Android SQLite. The constructor
 * registers each DAO class, so the base class builds a DaoConfig per class in daoConfigMap.
 * newSession hands that map to a DaoSession, which builds the DAO objects from it. The nested open
 * helpers drive table setup: onCreate creates every table, and DevOpenHelper answers any version
 * change by dropping and recreating all of them, so stored rows do not survive an upgrade.
 */
package com.xh.arespunc.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helpers store this as the SQLite user version; raising it, for example from 38 to
     * 39, makes an existing database run onUpgrade with oldVersion 38 and newVersion 39.
     */
    public static final int SCHEMA_VERSION = 39;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false each CREATE TABLE throws if its table already exists, so false
        // only fits an empty database, as in onCreate. Any DAO added to the schema needs a line
        // here, in dropAllTables and in the constructor.
        SessionGroupDao.createTable(db, ifNotExists);
        AppResourceInfoDao.createTable(db, ifNotExists);
        ChatMsgDao.createTable(db, ifNotExists);
        ChildGroupRelationDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        ContactShieldsDao.createTable(db, ifNotExists);
        FileDownLoadStatusDao.createTable(db, ifNotExists);
        FriendsRequestDao.createTable(db, ifNotExists);
        GroupContactDao.createTable(db, ifNotExists);
        RootContactDao.createTable(db, ifNotExists);
        ServerContactDao.createTable(db, ifNotExists);
        ServerContactGroupRelationDao.createTable(db, ifNotExists);
        ServerGroupDao.createTable(db, ifNotExists);
        SessionDao.createTable(db, ifNotExists);
        SessionChatMsgReadDao.createTable(db, ifNotExists);
        SessionContactRelationDao.createTable(db, ifNotExists);
        SignalBeanDao.createTable(db, ifNotExists);
        VersionConfigDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false a missing table makes DROP TABLE throw, and the drops after it never
        // run; true lets the sequence finish even if some tables were never created.
        SessionGroupDao.dropTable(db, ifExists);
        AppResourceInfoDao.dropTable(db, ifExists);
        ChatMsgDao.dropTable(db, ifExists);
        ChildGroupRelationDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
        ContactShieldsDao.dropTable(db, ifExists);
        FileDownLoadStatusDao.dropTable(db, ifExists);
        FriendsRequestDao.dropTable(db, ifExists);
        GroupContactDao.dropTable(db, ifExists);
        RootContactDao.dropTable(db, ifExists);
        ServerContactDao.dropTable(db, ifExists);
        ServerContactGroupRelationDao.dropTable(db, ifExists);
        ServerGroupDao.dropTable(db, ifExists);
        SessionDao.dropTable(db, ifExists);
        SessionChatMsgReadDao.dropTable(db, ifExists);
        SessionContactRelationDao.dropTable(db, ifExists);
        SignalBeanDao.dropTable(db, ifExists);
        VersionConfigDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, which runs onCreate or DevOpenHelper.onUpgrade
        // before the session exists, so an older schema is wiped right here.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call adds a DaoConfig keyed by DAO class to daoConfigMap.
        // DaoSession looks up every one of these keys, so a class left out here makes get return
        // null there and clone throw.
        super(db, SCHEMA_VERSION);
        registerDaoClass(SessionGroupDao.class);
        registerDaoClass(AppResourceInfoDao.class);
        registerDaoClass(ChatMsgDao.class);
        registerDaoClass(ChildGroupRelationDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(ContactShieldsDao.class);
        registerDaoClass(FileDownLoadStatusDao.class);
        registerDaoClass(FriendsRequestDao.class);
        registerDaoClass(GroupContactDao.class);
        registerDaoClass(RootContactDao.class);
        registerDaoClass(ServerContactDao.class);
        registerDaoClass(ServerContactGroupRelationDao.class);
        registerDaoClass(ServerGroupDao.class);
        registerDaoClass(SessionDao.class);
        registerDaoClass(SessionChatMsgReadDao.class);
        registerDaoClass(SessionContactRelationDao.class);
        registerDaoClass(SignalBeanDao.class);
        registerDaoClass(VersionConfigDao.class);
    }
    
    /**
     * IdentityScopeType.Session gives each DAO an entity cache, so within one session loading the
     * same key returns the same object until clear is called.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Passing IdentityScopeType.None gives a session whose DAOs cache no entities.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} 
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * SCHEMA_VERSION goes to the platform helper, which compares it with the stored version to
         * choose between onCreate and onUpgrade.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Runs only when the database has no schema yet, so the tables are created without IF NOT
         * EXISTS.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Drops first with ifExists true, then onCreate recreates with ifNotExists false; in the
         * reverse order the CREATE statements would fail on tables that still exist. Every row is
         * lost, whatever oldVersion and newVersion are.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}

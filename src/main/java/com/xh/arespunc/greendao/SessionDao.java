/*
 * Maps Session entities to the 19-column SESSION table through greenDAO's AbstractDao, keyed by a
 * String id that callers supply. createTable and dropTable manage the schema. The two bindValues
 * overloads write an entity into an insert or update statement, and readEntity and readKey rebuild
 * entities or keys from cursor rows. All of them follow the column order 0 to 18 declared in
 * Properties, so adding or moving a column means changing every method in step. Booleans are
 * stored as INTEGER 1 or 0, and the DaoSession given at construction is passed to each attached
 * entity.
 */
package com.xh.arespunc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.common.db.Session;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SESSION".
*/
public class SessionDao extends AbstractDao<Session, String> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "SESSION";

    /**
     * Properties of entity Session.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives column index, Java type, field name, primary-key flag and column
         * name. Index i binds at position i + 1 and is read from cursor column offset + i, so
         * IsTop at index 11 binds at 12.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Primitive properties (boolean, int, long) map to NOT NULL INTEGER columns, while the
         * boxed Boolean ones at indexes 13 to 15 allow NULL.
         */
        public final static Property IsGroupChat = new Property(2, boolean.class, "isGroupChat", false, "IS_GROUP_CHAT");
        public final static Property SessionType = new Property(3, String.class, "sessionType", false, "SESSION_TYPE");
        public final static Property GroupMemberCount = new Property(4, int.class, "groupMemberCount", false, "GROUP_MEMBER_COUNT");
        public final static Property GroupType = new Property(5, String.class, "groupType", false, "GROUP_TYPE");
        public final static Property GroupMenuType = new Property(6, String.class, "groupMenuType", false, "GROUP_MENU_TYPE");
        public final static Property LastUpdateTime = new Property(7, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property CreatorId = new Property(8, String.class, "creatorId", false, "CREATOR_ID");
        public final static Property UnreadMsgCount = new Property(9, int.class, "unreadMsgCount", false, "UNREAD_MSG_COUNT");
        public final static Property IsDelete = new Property(10, boolean.class, "isDelete", false, "IS_DELETE");
        public final static Property IsTop = new Property(11, int.class, "isTop", false, "IS_TOP");
        public final static Property TopSortTime = new Property(12, long.class, "topSortTime", false, "TOP_SORT_TIME");
        /**
         * isPassive, isClosed and isAssisting therefore have three states, true, false and null,
         * and each state survives a store and reload.
         */
        public final static Property IsPassive = new Property(13, Boolean.class, "isPassive", false, "IS_PASSIVE");
        public final static Property IsClosed = new Property(14, Boolean.class, "isClosed", false, "IS_CLOSED");
        public final static Property IsAssisting = new Property(15, Boolean.class, "isAssisting", false, "IS_ASSISTING");
        public final static Property Profile = new Property(16, String.class, "profile", false, "PROFILE");
        public final static Property MuteNotifications = new Property(17, String.class, "muteNotifications", false, "MUTE_NOTIFICATIONS");
        public final static Property LastMsgId = new Property(18, String.class, "lastMsgId", false, "LAST_MSG_ID");
    }

    /**
     * Null when built with the one-argument constructor, since only the two-argument one assigns
     * it; attachEntity passes it on either way.
     */
    private DaoSession daoSession;


    public SessionDao(DaoConfig config) {
        super(config);
    }
    
    public SessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run against a database that already has SESSION; without it
        // SQLite raises an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IS_GROUP_CHAT\" INTEGER NOT NULL ," + // 2: isGroupChat
                "\"SESSION_TYPE\" TEXT," + // 3: sessionType
                "\"GROUP_MEMBER_COUNT\" INTEGER NOT NULL ," + // 4: groupMemberCount
                "\"GROUP_TYPE\" TEXT," + // 5: groupType
                "\"GROUP_MENU_TYPE\" TEXT," + // 6: groupMenuType
                "\"LAST_UPDATE_TIME\" INTEGER NOT NULL ," + // 7: lastUpdateTime
                "\"CREATOR_ID\" TEXT," + // 8: creatorId
                "\"UNREAD_MSG_COUNT\" INTEGER NOT NULL ," + // 9: unreadMsgCount
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 10: isDelete
                "\"IS_TOP\" INTEGER NOT NULL ," + // 11: isTop
                "\"TOP_SORT_TIME\" INTEGER NOT NULL ," + // 12: topSortTime
                "\"IS_PASSIVE\" INTEGER," + // 13: isPassive
                "\"IS_CLOSED\" INTEGER," + // 14: isClosed
                "\"IS_ASSISTING\" INTEGER," + // 15: isAssisting
                "\"PROFILE\" TEXT," + // 16: profile
                "\"MUTE_NOTIFICATIONS\" TEXT," + // 17: muteNotifications
                "\"LAST_MSG_ID\" TEXT);"); // 18: lastMsgId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SESSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Session entity) {
        // Statements can be reused, and null fields are skipped below, so clearing first turns
        // each skipped parameter into NULL rather than a value left from the previous entity.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // ID is NOT NULL in the table, so an entity with a null id leaves parameter 1 NULL and
            // the insert fails the constraint.
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Primitive booleans are always bound as 1 or 0; an entity whose isGroupChat is true
        // stores 1 in IS_GROUP_CHAT.
        stmt.bindLong(3, entity.getIsGroupChat() ? 1L: 0L);
 
        String sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindString(4, sessionType);
        }
        // int and long fields are bound as they are and never skipped, matching their NOT NULL
        // columns.
        stmt.bindLong(5, entity.getGroupMemberCount());
 
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(6, groupType);
        }
 
        String groupMenuType = entity.getGroupMenuType();
        if (groupMenuType != null) {
            stmt.bindString(7, groupMenuType);
        }
        stmt.bindLong(8, entity.getLastUpdateTime());
 
        String creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindString(9, creatorId);
        }
        // Positions 10 to 13 are filled without gaps, since none of these four fields can be null.
        stmt.bindLong(10, entity.getUnreadMsgCount());
        stmt.bindLong(11, entity.getIsDelete() ? 1L: 0L);
        // isTop is an int, not a boolean, so any int value is stored, not just 1 or 0.
        stmt.bindLong(12, entity.getIsTop());
        stmt.bindLong(13, entity.getTopSortTime());
 
        Boolean isPassive = entity.getIsPassive();
        // A null Boolean is skipped and stays NULL after clearBindings; true binds 1 and false
        // binds 0.
        if (isPassive != null) {
            stmt.bindLong(14, isPassive ? 1L: 0L);
        }
 
        Boolean isClosed = entity.getIsClosed();
        if (isClosed != null) {
            stmt.bindLong(15, isClosed ? 1L: 0L);
        }
 
        Boolean isAssisting = entity.getIsAssisting();
        if (isAssisting != null) {
            stmt.bindLong(16, isAssisting ? 1L: 0L);
        }
 
        String profile = entity.getProfile();
        if (profile != null) {
            stmt.bindString(17, profile);
        }
 
        String muteNotifications = entity.getMuteNotifications();
        if (muteNotifications != null) {
            stmt.bindString(18, muteNotifications);
        }
 
        String lastMsgId = entity.getLastMsgId();
        if (lastMsgId != null) {
            stmt.bindString(19, lastMsgId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Session entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; both must bind
        // the same field at the same position, 1 to 19.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getIsGroupChat() ? 1L: 0L);
 
        String sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindString(4, sessionType);
        }
        stmt.bindLong(5, entity.getGroupMemberCount());
 
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(6, groupType);
        }
 
        String groupMenuType = entity.getGroupMenuType();
        if (groupMenuType != null) {
            stmt.bindString(7, groupMenuType);
        }
        stmt.bindLong(8, entity.getLastUpdateTime());
 
        String creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindString(9, creatorId);
        }
        stmt.bindLong(10, entity.getUnreadMsgCount());
        stmt.bindLong(11, entity.getIsDelete() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsTop());
        stmt.bindLong(13, entity.getTopSortTime());
 
        Boolean isPassive = entity.getIsPassive();
        if (isPassive != null) {
            stmt.bindLong(14, isPassive ? 1L: 0L);
        }
 
        Boolean isClosed = entity.getIsClosed();
        if (isClosed != null) {
            stmt.bindLong(15, isClosed ? 1L: 0L);
        }
 
        Boolean isAssisting = entity.getIsAssisting();
        if (isAssisting != null) {
            stmt.bindLong(16, isAssisting ? 1L: 0L);
        }
 
        String profile = entity.getProfile();
        if (profile != null) {
            stmt.bindString(17, profile);
        }
 
        String muteNotifications = entity.getMuteNotifications();
        if (muteNotifications != null) {
            stmt.bindString(18, muteNotifications);
        }
 
        String lastMsgId = entity.getLastMsgId();
        if (lastMsgId != null) {
            stmt.bindString(19, lastMsgId);
        }
    }

    @Override
    protected final void attachEntity(Session entity) {
        // The base class handles attaching first, then the entity receives the session kept in
        // daoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0, the TEXT ID, read relative to offset so the key can sit at any
        // position in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Session readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. Boolean columns decode as getShort != 0, so a stored
        // 1 gives true and 0 gives false. Nullable Booleans check isNull first, so NULL stays null
        // instead of becoming false. With offset 2, for example, lastMsgId is read from cursor
        // column 20.
        Session entity = new Session( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getShort(offset + 2) != 0, // isGroupChat
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sessionType
            cursor.getInt(offset + 4), // groupMemberCount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // groupType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupMenuType
            cursor.getLong(offset + 7), // lastUpdateTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // creatorId
            cursor.getInt(offset + 9), // unreadMsgCount
            cursor.getShort(offset + 10) != 0, // isDelete
            cursor.getInt(offset + 11), // isTop
            cursor.getLong(offset + 12), // topSortTime
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isPassive
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isClosed
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // isAssisting
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // profile
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // muteNotifications
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // lastMsgId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Session entity, int offset) {
        // Refills an existing Session from the row with the same positions and decoding as the
        // constructing readEntity; keep the two in step when columns change.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsGroupChat(cursor.getShort(offset + 2) != 0);
        entity.setSessionType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupMemberCount(cursor.getInt(offset + 4));
        entity.setGroupType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupMenuType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastUpdateTime(cursor.getLong(offset + 7));
        entity.setCreatorId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUnreadMsgCount(cursor.getInt(offset + 9));
        entity.setIsDelete(cursor.getShort(offset + 10) != 0);
        entity.setIsTop(cursor.getInt(offset + 11));
        entity.setTopSortTime(cursor.getLong(offset + 12));
        entity.setIsPassive(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setIsClosed(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setIsAssisting(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setProfile(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMuteNotifications(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLastMsgId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Session entity, long rowId) {
        // rowId is ignored, because the key is the TEXT id the entity already carries rather than
        // the SQLite rowid.
        return entity.getId();
    }
    
    @Override
    public String getKey(Session entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Session entity) {
        // Expects a non-null entity, unlike getKey, which returns null for a null entity; a null
        // id counts as no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always returns true, so AbstractDao treats Session entities as updateable.
        return true;
    }
    
}

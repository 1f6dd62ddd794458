/*
 * Maps SessionContactRelation entities to the SESSION_CONTACT_RELATION table through greenDAO's
 * AbstractDao, keyed by a String id that callers supply. createTable and dropTable manage the
 * schema. bindValues fills insert and update statements from an entity, and readEntity and readKey
 * rebuild entities or keys from cursor rows. All of these use the column order 0 to 6 in
 * Properties. When the DAO is built with a DaoSession, it keeps the session and attachEntity hands
 * it to each entity it attaches.
 */
package com.xh.arespunc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.common.db.SessionContactRelation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SESSION_CONTACT_RELATION".
*/
public class SessionContactRelationDao extends AbstractDao<SessionContactRelation, String> {

    public static final String TABLENAME = "SESSION_CONTACT_RELATION";

    /**
     * Properties of entity SessionContactRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives column index, Java type, field name, primary-key flag and column
         * name. Index i is bound at position i + 1 and read at cursor column offset + i.
         * JOIN_TIME, LEAVE_TIME and MAX_READ_MSG_ID are primitive longs and so NOT NULL in the
         * table.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        public final static Property ContactId = new Property(2, String.class, "contactId", false, "CONTACT_ID");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        public final static Property JoinTime = new Property(4, long.class, "joinTime", false, "JOIN_TIME");
        public final static Property LeaveTime = new Property(5, long.class, "leaveTime", false, "LEAVE_TIME");
        public final static Property MaxReadMsgId = new Property(6, long.class, "maxReadMsgId", false, "MAX_READ_MSG_ID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity passes null on.
     */
    private DaoSession daoSession;


    public SessionContactRelationDao(DaoConfig config) {
        super(config);
    }
    
    public SessionContactRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so an insert needs a non-null id: a null id leaves
        // parameter 1 NULL, which the constraint rejects.
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION_CONTACT_RELATION\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"SESSION_ID\" TEXT," + // 1: sessionId
                "\"CONTACT_ID\" TEXT," + // 2: contactId
                "\"STATUS\" TEXT," + // 3: status
                "\"JOIN_TIME\" INTEGER NOT NULL ," + // 4: joinTime
                "\"LEAVE_TIME\" INTEGER NOT NULL ," + // 5: leaveTime
                "\"MAX_READ_MSG_ID\" INTEGER NOT NULL );"); // 6: maxReadMsgId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SESSION_CONTACT_RELATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SessionContactRelation entity) {
        // Clearing drops bindings left from a previous use of the statement, so skipped null
        // fields bind as NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(3, contactId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
        // The three long fields are always bound, at positions 5 to 7, matching column indexes 4
        // to 6.
        stmt.bindLong(5, entity.getJoinTime());
        stmt.bindLong(6, entity.getLeaveTime());
        stmt.bindLong(7, entity.getMaxReadMsgId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SessionContactRelation entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; positions in
        // both must stay the same.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(3, contactId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
        stmt.bindLong(5, entity.getJoinTime());
        stmt.bindLong(6, entity.getLeaveTime());
        stmt.bindLong(7, entity.getMaxReadMsgId());
    }

    @Override
    protected final void attachEntity(SessionContactRelation entity) {
        // The base class runs first, then the entity receives the session kept in daoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SessionContactRelation readEntity(Cursor cursor, int offset) {
        // Nullable strings are checked with isNull first, and the long columns are read directly
        // because the table forbids NULL there. With offset 3, status is read from cursor column
        // 6.
        SessionContactRelation entity = new SessionContactRelation( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sessionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contactId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // status
            cursor.getLong(offset + 4), // joinTime
            cursor.getLong(offset + 5), // leaveTime
            cursor.getLong(offset + 6) // maxReadMsgId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SessionContactRelation entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same column
        // positions as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContactId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJoinTime(cursor.getLong(offset + 4));
        entity.setLeaveTime(cursor.getLong(offset + 5));
        entity.setMaxReadMsgId(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SessionContactRelation entity, long rowId) {
        // rowId is ignored: for a TEXT primary key the key is the id the entity already holds.
        return entity.getId();
    }
    
    @Override
    public String getKey(SessionContactRelation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SessionContactRelation entity) {
        // Expects a non-null entity; a null id counts as no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

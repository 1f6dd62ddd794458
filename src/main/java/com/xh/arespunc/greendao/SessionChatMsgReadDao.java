/*
 * Maps SessionChatMsgRead entities to rows of the SESSION_CHAT_MSG_READ table for greenDAO's
 * AbstractDao, keyed by an auto-incremented Long. createTable and dropTable manage the schema.
 * bindValues writes an entity's fields into an insert or update statement, and readEntity and
 * readKey turn a cursor row back into an entity or a key. updateKeyAfterInsert copies the new row
 * id into the entity. Every method relies on the same column order, 0 to 3, declared in
 * Properties.
 */
package com.xh.arespunc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.common.db.SessionChatMsgRead;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SESSION_CHAT_MSG_READ".
*/
public class SessionChatMsgReadDao extends AbstractDao<SessionChatMsgRead, Long> {

    public static final String TABLENAME = "SESSION_CHAT_MSG_READ";

    /**
     * Properties of entity SessionChatMsgRead.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index, which createTable, the bind
         * positions (index + 1) and the cursor reads (offset + index) all share; the true flag
         * marks the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        public final static Property SessionType = new Property(2, String.class, "sessionType", false, "SESSION_TYPE");
        public final static Property MaxReadMsgId = new Property(3, long.class, "maxReadMsgId", false, "MAX_READ_MSG_ID");
    }

    public SessionChatMsgReadDao(DaoConfig config) {
        super(config);
    }
    
    public SessionChatMsgReadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, CREATE TABLE also succeeds on a database that already has the
        // table; without it SQLite reports an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION_CHAT_MSG_READ\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SESSION_ID\" TEXT," + // 1: sessionId
                "\"SESSION_TYPE\" TEXT," + // 2: sessionType
                "\"MAX_READ_MSG_ID\" INTEGER NOT NULL );"); // 3: maxReadMsgId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SESSION_CHAT_MSG_READ\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SessionChatMsgRead entity) {
        // Statements can be reused, and null fields below are skipped rather than bound, so
        // clearing first makes every skipped parameter NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite then assigns the next AUTOINCREMENT value
        // to "_id".
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }
 
        String sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindString(3, sessionType);
        }
        stmt.bindLong(4, entity.getMaxReadMsgId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SessionChatMsgRead entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // must keep identical positions.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }
 
        String sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindString(3, sessionType);
        }
        stmt.bindLong(4, entity.getMaxReadMsgId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SessionChatMsgRead readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, and maxReadMsgId is read without an isNull
        // check because its column is NOT NULL. With offset 2, for example, sessionId comes from
        // cursor column 3.
        SessionChatMsgRead entity = new SessionChatMsgRead( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sessionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sessionType
            cursor.getLong(offset + 3) // maxReadMsgId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SessionChatMsgRead entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSessionType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMaxReadMsgId(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SessionChatMsgRead entity, long rowId) {
        // rowId is the value SQLite gave "_id", since an INTEGER PRIMARY KEY column holds the
        // rowid; an entity inserted with a null id and given row 7 ends with id 7, so hasKey then
        // returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SessionChatMsgRead entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SessionChatMsgRead entity) {
        // Expects a non-null entity, unlike getKey; a null id counts as no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

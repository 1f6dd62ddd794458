/*
 * Stores ChatMsg objects as rows of a sixteen-column table whose primary key is a caller-supplied
 * string id. createTable and dropTable manage the schema. The base DAO calls bindValues to copy an
 * entity into statement slots 1 to 16, and readKey or readEntity to rebuild one from a cursor row,
 * both in the order listed in Properties. Object-typed fields map to nullable columns and are
 * skipped when null, while the primitive long, int and boolean fields map to NOT NULL columns and
 * are always written. The session given at construction is handed to each loaded entity by
 * attachEntity.
 */
package com.xh.arespunc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.common.db.ChatMsg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_MSG".
*/
public class ChatMsgDao extends AbstractDao<ChatMsg, String> {

    public static final String TABLENAME = "CHAT_MSG";

    /**
     * Properties of entity ChatMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's index in createTable and its cursor offset in readEntity;
         * plus one, it is the statement slot in bindValues. For example, MsgId is ordinal 4 and
         * slot 5. Only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property FromId = new Property(1, String.class, "fromId", false, "FROM_ID");
        public final static Property SessionId = new Property(2, String.class, "sessionId", false, "SESSION_ID");
        public final static Property SessionType = new Property(3, String.class, "sessionType", false, "SESSION_TYPE");
        public final static Property MsgId = new Property(4, long.class, "msgId", false, "MSG_ID");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property CreatedTime = new Property(7, long.class, "createdTime", false, "CREATED_TIME");
        public final static Property SendStatus = new Property(8, int.class, "sendStatus", false, "SEND_STATUS");
        public final static Property MsgRevokeStatus = new Property(9, String.class, "msgRevokeStatus", false, "MSG_REVOKE_STATUS");
        public final static Property Extend = new Property(10, String.class, "extend", false, "EXTEND");
        public final static Property Token = new Property(11, String.class, "token", false, "TOKEN");
        /**
         * LocalSortedId is a boxed Long, unlike MsgId and CreatedTime, so it maps to a nullable
         * INTEGER column and may be absent.
         */
        public final static Property LocalSortedId = new Property(12, Long.class, "localSortedId", false, "LOCAL_SORTED_ID");
        public final static Property Quote = new Property(13, String.class, "quote", false, "QUOTE");
        /**
         * Read is a boolean kept in an INTEGER column as 1 or 0.
         */
        public final static Property Read = new Property(14, boolean.class, "read", false, "READ");
        public final static Property Flag = new Property(15, int.class, "flag", false, "FLAG");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * every entity.
     */
    private DaoSession daoSession;


    public ChatMsgDao(DaoConfig config) {
        super(config);
    }
    
    public ChatMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by Java primitives carry NOT NULL, which is why readEntity reads them
        // without an isNull check.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MSG\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"FROM_ID\" TEXT," + // 1: fromId
                "\"SESSION_ID\" TEXT," + // 2: sessionId
                "\"SESSION_TYPE\" TEXT," + // 3: sessionType
                "\"MSG_ID\" INTEGER NOT NULL ," + // 4: msgId
                "\"TYPE\" TEXT," + // 5: type
                "\"CONTENT\" TEXT," + // 6: content
                "\"CREATED_TIME\" INTEGER NOT NULL ," + // 7: createdTime
                "\"SEND_STATUS\" INTEGER NOT NULL ," + // 8: sendStatus
                "\"MSG_REVOKE_STATUS\" TEXT," + // 9: msgRevokeStatus
                "\"EXTEND\" TEXT," + // 10: extend
                "\"TOKEN\" TEXT," + // 11: token
                "\"LOCAL_SORTED_ID\" INTEGER," + // 12: localSortedId
                "\"QUOTE\" TEXT," + // 13: quote
                "\"READ\" INTEGER NOT NULL ," + // 14: read
                "\"FLAG\" INTEGER NOT NULL );"); // 15: flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMsg entity) {
        // Null fields below are skipped instead of bound. Without clearing, a reused statement
        // would keep the previous message's value in such a slot instead of writing NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, which the TEXT PRIMARY KEY NOT NULL column refuses on
            // insert.
            stmt.bindString(1, id);
        }
 
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(2, fromId);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }
 
        String sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindString(4, sessionType);
        }
        // Primitive fields have no null state, so msgId, createdTime and sendStatus are bound
        // unconditionally.
        stmt.bindLong(5, entity.getMsgId());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
        stmt.bindLong(8, entity.getCreatedTime());
        stmt.bindLong(9, entity.getSendStatus());
 
        String msgRevokeStatus = entity.getMsgRevokeStatus();
        if (msgRevokeStatus != null) {
            stmt.bindString(10, msgRevokeStatus);
        }
 
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(11, extend);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(12, token);
        }
 
        Long localSortedId = entity.getLocalSortedId();
        if (localSortedId != null) {
            // The Long is unboxed here only after the null check, so a missing localSortedId
            // becomes a NULL column rather than an exception.
            stmt.bindLong(13, localSortedId);
        }
 
        String quote = entity.getQuote();
        if (quote != null) {
            stmt.bindString(14, quote);
        }
        // Booleans are written as 1L for true and 0L for false, matching the getShort(...) != 0
        // test in readEntity.
        stmt.bindLong(15, entity.getRead() ? 1L: 0L);
        stmt.bindLong(16, entity.getFlag());
    }

    /**
     * Mirrors the DatabaseStatement overload slot for slot, for the platform SQLiteStatement type;
     * any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMsg entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(2, fromId);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }
 
        String sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindString(4, sessionType);
        }
        stmt.bindLong(5, entity.getMsgId());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
        stmt.bindLong(8, entity.getCreatedTime());
        stmt.bindLong(9, entity.getSendStatus());
 
        String msgRevokeStatus = entity.getMsgRevokeStatus();
        if (msgRevokeStatus != null) {
            stmt.bindString(10, msgRevokeStatus);
        }
 
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(11, extend);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(12, token);
        }
 
        Long localSortedId = entity.getLocalSortedId();
        if (localSortedId != null) {
            stmt.bindLong(13, localSortedId);
        }
 
        String quote = entity.getQuote();
        if (quote != null) {
            stmt.bindString(14, quote);
        }
        stmt.bindLong(15, entity.getRead() ? 1L: 0L);
        stmt.bindLong(16, entity.getFlag());
    }

    @Override
    protected final void attachEntity(ChatMsg entity) {
        // After the base class has handled the entity, it receives this DAO's session; see the
        // daoSession field for the null case.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns, at offset + 0 in the cursor row, and a
        // NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ChatMsg readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which matches the column
        // ordinals; reordering either side swaps values of the same type, such as the string
        // fields, without any error. Only localSortedId among the numeric columns is null-checked,
        // so a NULL there reaches the entity as null. read is true for any non-zero stored value.
        ChatMsg entity = new ChatMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fromId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sessionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sessionType
            cursor.getLong(offset + 4), // msgId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.getLong(offset + 7), // createdTime
            cursor.getInt(offset + 8), // sendStatus
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // msgRevokeStatus
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // extend
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // token
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // localSortedId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // quote
            cursor.getShort(offset + 14) != 0, // read
            cursor.getInt(offset + 15) // flag
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place, with the same column order and null handling as the
     * two-argument readEntity. Every setter overwrites the previous value, including with null
     * when the column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, ChatMsg entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFromId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSessionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSessionType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgId(cursor.getLong(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreatedTime(cursor.getLong(offset + 7));
        entity.setSendStatus(cursor.getInt(offset + 8));
        entity.setMsgRevokeStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtend(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setToken(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Null-checked because LOCAL_SORTED_ID is the only nullable integer column.
        entity.setLocalSortedId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setQuote(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // A stored 1 gives true and 0 gives false; any other non-zero value also counts as true.
        entity.setRead(cursor.getShort(offset + 14) != 0);
        entity.setFlag(cursor.getInt(offset + 15));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ChatMsg entity, long rowId) {
        // The row id that SQLite returns is not used, because the message's own string id is the
        // key.
        return entity.getId();
    }
    
    @Override
    public String getKey(ChatMsg entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatMsg entity) {
        // Dereferences entity directly, so it expects a non-null argument; a message with a null
        // id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true unconditionally, marking ChatMsg objects as updatable for the base DAO.
        return true;
    }
    
}

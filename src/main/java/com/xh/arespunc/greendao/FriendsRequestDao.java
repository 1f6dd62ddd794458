/*
 * Stores friend request records in a fourteen-column table keyed by a text combinedId. bindValues
 * copies an entity's fields into statement parameters 1 to 14 in column order, binding strings and
 * the nullable status only when present and storing the three booleans as 1 or 0. The two
 * readEntity variants reverse that mapping from a cursor: one builds a new object and the other
 * refills an existing one. The caller, not SQLite, chooses the key, so updateKeyAfterInsert,
 * getKey and hasKey all look only at combinedId.
 */
package com.xh.arespunc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.common.db.FriendsRequest;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FRIENDS_REQUEST".
*/
public class FriendsRequestDao extends AbstractDao<FriendsRequest, String> {

    public static final String TABLENAME = "FRIENDS_REQUEST";

    /**
     * Properties of entity FriendsRequest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset used on read, and ordinal plus one is the bind index
         * used on write; for example msg, ordinal 8, is bound at index 9 and read at offset + 8.
         * The column names here must match the quoted names in createTable exactly, including
         * their mixed case.
         */
        public final static Property CombinedId = new Property(0, String.class, "combinedId", true, "combinedId");
        public final static Property Id = new Property(1, String.class, "id", false, "id");
        public final static Property SourceId = new Property(2, int.class, "sourceId", false, "sourceId");
        public final static Property SourceName = new Property(3, String.class, "sourceName", false, "sourceName");
        public final static Property TargetId = new Property(4, int.class, "targetId", false, "targetId");
        public final static Property TargetName = new Property(5, String.class, "targetName", false, "targetName");
        public final static Property CreatedDate = new Property(6, long.class, "createdDate", false, "createdDate");
        /**
         * status is the only boxed numeric field, which is why its column allows NULL while the
         * int, long and boolean columns are NOT NULL.
         */
        public final static Property Status = new Property(7, Integer.class, "status", false, "status");
        public final static Property Msg = new Property(8, String.class, "msg", false, "msg");
        public final static Property Success = new Property(9, boolean.class, "success", false, "success");
        public final static Property Deleted = new Property(10, boolean.class, "deleted", false, "deleted");
        public final static Property SourceJoinedInfoStr = new Property(11, String.class, "sourceJoinedInfoStr", false, "sourceJoinedInfoStr");
        public final static Property TargetJoinedInfoStr = new Property(12, String.class, "targetJoinedInfoStr", false, "targetJoinedInfoStr");
        public final static Property Read = new Property(13, boolean.class, "read", false, "read");
    }

    public FriendsRequestDao(DaoConfig config) {
        super(config);
    }
    
    public FriendsRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL marks the key and every column backed by a primitive field; the text columns
        // and status may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIENDS_REQUEST\" (" + //
                "\"combinedId\" TEXT PRIMARY KEY NOT NULL ," + // 0: combinedId
                "\"id\" TEXT," + // 1: id
                "\"sourceId\" INTEGER NOT NULL ," + // 2: sourceId
                "\"sourceName\" TEXT," + // 3: sourceName
                "\"targetId\" INTEGER NOT NULL ," + // 4: targetId
                "\"targetName\" TEXT," + // 5: targetName
                "\"createdDate\" INTEGER NOT NULL ," + // 6: createdDate
                "\"status\" INTEGER," + // 7: status
                "\"msg\" TEXT," + // 8: msg
                "\"success\" INTEGER NOT NULL ," + // 9: success
                "\"deleted\" INTEGER NOT NULL ," + // 10: deleted
                "\"sourceJoinedInfoStr\" TEXT," + // 11: sourceJoinedInfoStr
                "\"targetJoinedInfoStr\" TEXT," + // 12: targetJoinedInfoStr
                "\"read\" INTEGER NOT NULL );"); // 13: read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIENDS_REQUEST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendsRequest entity) {
        // The statement is reused, so clearing first matters: a field that is null now must not
        // inherit the value bound for the previous entity, and a parameter left unbound is sent as
        // NULL.
        stmt.clearBindings();
 
        // A null combinedId leaves parameter 1 unbound, so the insert breaks the PRIMARY KEY NOT
        // NULL constraint and fails rather than storing a keyless row.
        String combinedId = entity.getCombinedId();
        if (combinedId != null) {
            stmt.bindString(1, combinedId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        stmt.bindLong(3, entity.getSourceId());
 
        String sourceName = entity.getSourceName();
        if (sourceName != null) {
            stmt.bindString(4, sourceName);
        }
        stmt.bindLong(5, entity.getTargetId());
 
        String targetName = entity.getTargetName();
        if (targetName != null) {
            stmt.bindString(6, targetName);
        }
        stmt.bindLong(7, entity.getCreatedDate());
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer is unboxed into a long here; for example status 2 is stored as the
            // integer 2.
            stmt.bindLong(8, status);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(9, msg);
        }
        // Booleans become 1 or 0. readEntity turns them back with getShort != 0, so any nonzero
        // stored value reads as true.
        stmt.bindLong(10, entity.getSuccess() ? 1L: 0L);
        stmt.bindLong(11, entity.getDeleted() ? 1L: 0L);
 
        String sourceJoinedInfoStr = entity.getSourceJoinedInfoStr();
        if (sourceJoinedInfoStr != null) {
            stmt.bindString(12, sourceJoinedInfoStr);
        }
 
        String targetJoinedInfoStr = entity.getTargetJoinedInfoStr();
        if (targetJoinedInfoStr != null) {
            stmt.bindString(13, targetJoinedInfoStr);
        }
        stmt.bindLong(14, entity.getRead() ? 1L: 0L);
    }

    /**
     * Same mapping as the DatabaseStatement variant, for the platform SQLiteStatement; when a
     * column is added or moved, both methods must be changed in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendsRequest entity) {
        stmt.clearBindings();
 
        String combinedId = entity.getCombinedId();
        if (combinedId != null) {
            stmt.bindString(1, combinedId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        stmt.bindLong(3, entity.getSourceId());
 
        String sourceName = entity.getSourceName();
        if (sourceName != null) {
            stmt.bindString(4, sourceName);
        }
        stmt.bindLong(5, entity.getTargetId());
 
        String targetName = entity.getTargetName();
        if (targetName != null) {
            stmt.bindString(6, targetName);
        }
        stmt.bindLong(7, entity.getCreatedDate());
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(9, msg);
        }
        stmt.bindLong(10, entity.getSuccess() ? 1L: 0L);
        stmt.bindLong(11, entity.getDeleted() ? 1L: 0L);
 
        String sourceJoinedInfoStr = entity.getSourceJoinedInfoStr();
        if (sourceJoinedInfoStr != null) {
            stmt.bindString(12, sourceJoinedInfoStr);
        }
 
        String targetJoinedInfoStr = entity.getTargetJoinedInfoStr();
        if (targetJoinedInfoStr != null) {
            stmt.bindString(13, targetJoinedInfoStr);
        }
        stmt.bindLong(14, entity.getRead() ? 1L: 0L);
    }

    /**
     * Reads the key from the first of this entity's columns. The offset lets the same code work
     * when these columns start later in a joined cursor.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Each nullable column is tested with isNull before it is read. getInt cannot return null, so
     * without the check a missing status would come back as a number. Primitive columns are read
     * directly because NOT NULL guarantees a value.
     */
    @Override
    public FriendsRequest readEntity(Cursor cursor, int offset) {
        FriendsRequest entity = new FriendsRequest( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // combinedId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.getInt(offset + 2), // sourceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sourceName
            cursor.getInt(offset + 4), // targetId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // targetName
            cursor.getLong(offset + 6), // createdDate
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // msg
            cursor.getShort(offset + 9) != 0, // success
            cursor.getShort(offset + 10) != 0, // deleted
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sourceJoinedInfoStr
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // targetJoinedInfoStr
            cursor.getShort(offset + 13) != 0 // read
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, in the same column order as the
     * constructor call above, so a reused object keeps nothing from its previous row.
     */
    @Override
    public void readEntity(Cursor cursor, FriendsRequest entity, int offset) {
        entity.setCombinedId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSourceId(cursor.getInt(offset + 2));
        entity.setSourceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTargetId(cursor.getInt(offset + 4));
        entity.setTargetName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreatedDate(cursor.getLong(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setMsg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSuccess(cursor.getShort(offset + 9) != 0);
        entity.setDeleted(cursor.getShort(offset + 10) != 0);
        entity.setSourceJoinedInfoStr(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTargetJoinedInfoStr(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRead(cursor.getShort(offset + 13) != 0);
     }
    
    /**
     * The row id SQLite assigns is ignored because a TEXT primary key is not the row id; the key
     * is whatever combinedId the caller set before inserting.
     */
    @Override
    protected final String updateKeyAfterInsert(FriendsRequest entity, long rowId) {
        return entity.getCombinedId();
    }
    
    @Override
    public String getKey(FriendsRequest entity) {
        if(entity != null) {
            return entity.getCombinedId();
        } else {
            return null;
        }
    }

    /**
     * True whenever combinedId is set, even if no row with that key has been stored yet. Throws
     * NullPointerException for a null entity, while getKey returns null.
     */
    @Override
    public boolean hasKey(FriendsRequest entity) {
        return entity.getCombinedId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

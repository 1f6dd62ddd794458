/*
 * Maps SessionGroup objects to rows of the SESSION_GROUP table for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues methods write an entity into a prepared insert
 * or update statement, and the readEntity methods build or refill an entity from a cursor row. All
 * of them rely on one fixed column order, listed in Properties, so bind index n+1 and cursor
 * offset+n always refer to the Property with ordinal n. The primary key is the nullable Long _id.
 * When an entity is inserted without one, SQLite picks the row id and updateKeyAfterInsert writes
 * it back onto the entity.
 */
package com.xh.arespunc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.arespunc.contact.group.db.SessionGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SESSION_GROUP".
*/
public class SessionGroupDao extends AbstractDao<SessionGroup, Long> {

    public static final String TABLENAME = "SESSION_GROUP";

    /**
     * Properties of entity SessionGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity field name, primary-key flag and column name.
         * The ordinal is the column's position in CREATE TABLE, so reordering these without also
         * changing the create, bind and read code breaks the mapping.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Creator = new Property(2, long.class, "creator", false, "CREATOR");
        public final static Property CreateAt = new Property(3, long.class, "createAt", false, "CREATE_AT");
        public final static Property MemberCnt = new Property(4, int.class, "memberCnt", false, "MEMBER_CNT");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property State = new Property(6, int.class, "state", false, "STATE");
        public final static Property Version = new Property(7, long.class, "version", false, "VERSION");
    }

    public SessionGroupDao(DaoConfig config) {
        super(config);
    }
    
    public SessionGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id, NAME and STATUS may hold NULL. The other columns are NOT NULL and map to
        // primitive fields, which readEntity reads without an isNull check.
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION_GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"CREATOR\" INTEGER NOT NULL ," + // 2: creator
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 3: createAt
                "\"MEMBER_CNT\" INTEGER NOT NULL ," + // 4: memberCnt
                "\"STATUS\" TEXT," + // 5: status
                "\"STATE\" INTEGER NOT NULL ," + // 6: state
                "\"VERSION\" INTEGER NOT NULL );"); // 7: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SESSION_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SessionGroup entity) {
        // Clears the previous row's values first so a reused statement cannot carry them over: if
        // one entity bound name "A" and the next has a null name, position 2 stays unbound and is
        // written as NULL rather than "A".
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bound only when set. A NULL _id on insert lets the INTEGER PRIMARY KEY column take a
            // fresh row id from SQLite.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCreator());
        stmt.bindLong(4, entity.getCreateAt());
        stmt.bindLong(5, entity.getMemberCnt());
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
        stmt.bindLong(7, entity.getState());
        stmt.bindLong(8, entity.getVersion());
    }

    /**
     * Same bindings as the DatabaseStatement overload, here for a plain Android SQLiteStatement;
     * the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SessionGroup entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCreator());
        stmt.bindLong(4, entity.getCreateAt());
        stmt.bindLong(5, entity.getMemberCnt());
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
        stmt.bindLong(7, entity.getState());
        stmt.bindLong(8, entity.getVersion());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row, so the same code can read
        // a cursor whose columns start further right.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SessionGroup readEntity(Cursor cursor, int offset) {
        SessionGroup entity = new SessionGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // creator
            cursor.getLong(offset + 3), // createAt
            cursor.getInt(offset + 4), // memberCnt
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
            cursor.getInt(offset + 6), // state
            cursor.getLong(offset + 7) // version
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SessionGroup entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreator(cursor.getLong(offset + 2));
        entity.setCreateAt(cursor.getLong(offset + 3));
        entity.setMemberCnt(cursor.getInt(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.getInt(offset + 6));
        entity.setVersion(cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SessionGroup entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SessionGroup entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SessionGroup entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

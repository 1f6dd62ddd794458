/*
 * Maps ContactShields objects to rows of a two-column table keyed by peerId, with status as the
 * only other value. Writes go through bindValues, which fills statement parameters 1 and 2 in the
 * same order as the CREATE TABLE columns. Reads go through readKey and readEntity, which take
 * those columns from a cursor starting at a given offset. The key column is an INTEGER PRIMARY
 * KEY, so SQLite uses it as the row id and the key the caller sets is the key stored.
 */
package com.xh.arespunc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.common.db.ContactShields;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONTACT_SHIELDS".
*/
public class ContactShieldsDao extends AbstractDao<ContactShields, Long> {

    public static final String TABLENAME = "CONTACT_SHIELDS";

    /**
     * Properties of entity ContactShields.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 are the cursor offsets used in readEntity, and ordinal plus one gives
         * the bind index used in bindValues; changing one order without the other would swap
         * peerId and status.
         */
        public final static Property PeerId = new Property(0, long.class, "peerId", true, "_id");
        public final static Property Status = new Property(1, int.class, "status", false, "STATUS");
    }

    public ContactShieldsDao(DaoConfig config) {
        super(config);
    }
    
    public ContactShieldsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_SHIELDS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: peerId
                "\"STATUS\" INTEGER NOT NULL );"); // 1: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_SHIELDS\"";
        db.execSQL(sql);
    }

    /**
     * Both columns are primitive and NOT NULL, so every parameter is bound on each call and no
     * null checks are needed.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactShields entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPeerId());
        stmt.bindLong(2, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactShields entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPeerId());
        stmt.bindLong(2, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ContactShields readEntity(Cursor cursor, int offset) {
        ContactShields entity = new ContactShields( //
            cursor.getLong(offset + 0), // peerId
            cursor.getInt(offset + 1) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContactShields entity, int offset) {
        entity.setPeerId(cursor.getLong(offset + 0));
        entity.setStatus(cursor.getInt(offset + 1));
     }
    
    /**
     * The _id column aliases the row id and peerId is bound explicitly, so rowId equals the bound
     * peerId: inserting peerId 42 yields rowId 42, which is written back unchanged.
     */
    @Override
    protected final Long updateKeyAfterInsert(ContactShields entity, long rowId) {
        entity.setPeerId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ContactShields entity) {
        if(entity != null) {
            return entity.getPeerId();
        } else {
            return null;
        }
    }

    /**
     * Always throws. A primitive long key is never null, so it cannot show whether the row exists
     * yet, and callers must choose insert or update themselves.
     */
    @Override
    public boolean hasKey(ContactShields entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

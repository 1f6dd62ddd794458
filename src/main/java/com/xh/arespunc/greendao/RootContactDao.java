/*
 * Maps RootContact objects to a five-column table keyed by a text id the caller chooses.
 * bindValues writes id, name, an int type and two booleans, stored as 1 or 0, into parameters 1 to
 * 5. readEntity reads them back from consecutive cursor columns starting at the given offset. The
 * key is TEXT, so SQLite's row id is not the key, and updateKeyAfterInsert keeps the id the entity
 * already holds.
 */
package com.xh.arespunc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.common.db.RootContact;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ROOT_CONTACT".
*/
public class RootContactDao extends AbstractDao<RootContact, String> {

    public static final String TABLENAME = "ROOT_CONTACT";

    /**
     * Properties of entity RootContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal order here must equal the column order in createTable, the bind index minus one
         * and the cursor offset order; all four must change together.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property IsExpand = new Property(3, boolean.class, "isExpand", false, "IS_EXPAND");
        public final static Property ChildrenExpand = new Property(4, boolean.class, "childrenExpand", false, "CHILDREN_EXPAND");
    }

    public RootContactDao(DaoConfig config) {
        super(config);
    }
    
    public RootContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROOT_CONTACT\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"IS_EXPAND\" INTEGER NOT NULL ," + // 3: isExpand
                "\"CHILDREN_EXPAND\" INTEGER NOT NULL );"); // 4: childrenExpand
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOT_CONTACT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RootContact entity) {
        // Clearing bindings first makes a null id or name reach SQLite as NULL instead of a value
        // left from the previous entity. A null id then fails the ID column's NOT NULL constraint.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getType());
        // Both flags are stored as 1 for true and 0 for false, and always bound because their
        // columns are NOT NULL.
        stmt.bindLong(4, entity.getIsExpand() ? 1L: 0L);
        stmt.bindLong(5, entity.getChildrenExpand() ? 1L: 0L);
    }

    /**
     * Mirrors the method above for the platform SQLiteStatement; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RootContact entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getIsExpand() ? 1L: 0L);
        stmt.bindLong(5, entity.getChildrenExpand() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public RootContact readEntity(Cursor cursor, int offset) {
        // type and both flags are read without null checks because their columns are NOT NULL. The
        // flags use getShort != 0, so 1 or any other nonzero value reads as true.
        RootContact entity = new RootContact( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // type
            cursor.getShort(offset + 3) != 0, // isExpand
            cursor.getShort(offset + 4) != 0 // childrenExpand
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RootContact entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setIsExpand(cursor.getShort(offset + 3) != 0);
        entity.setChildrenExpand(cursor.getShort(offset + 4) != 0);
     }
    
    /**
     * Ignores rowId. With a TEXT primary key, SQLite's row id is a separate number, so returning
     * it would give the entity a wrong key.
     */
    @Override
    protected final String updateKeyAfterInsert(RootContact entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(RootContact entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True whenever id is set, without checking whether a row with that id is stored. Throws
     * NullPointerException for a null entity, while getKey returns null.
     */
    @Override
    public boolean hasKey(RootContact entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

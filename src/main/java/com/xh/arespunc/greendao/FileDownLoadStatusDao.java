/*
 * Maps FileDownLoadStatus entities to the FILE_DOWN_LOAD_STATUS table, keyed by their url string
 * rather than by a rowid. Writes go through bindValues, which fills statement parameters 1 to 3 in
 * column order. Reads go through readKey and readEntity, which take the same three columns from a
 * cursor starting at offset. Properties numbers them 0 to 2 in the same order, so column order,
 * bind positions and cursor offsets must change together.
 */
package com.xh.arespunc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.common.db.FileDownLoadStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FileDownLoadStatusDao extends AbstractDao<FileDownLoadStatus, String> {

    public static final String TABLENAME = "FILE_DOWN_LOAD_STATUS";

    /**
     * Properties of entity FileDownLoadStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks url as the primary key; each ordinal is the column's position
         * relative to the cursor offset.
         */
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
        public final static Property DownLoadStatus = new Property(1, int.class, "downLoadStatus", false,
                "DOWN_LOAD_STATUS");
        public final static Property DownLoadPath = new Property(2, String.class, "downLoadPath", false,
                "DOWN_LOAD_PATH");
    }


    public FileDownLoadStatusDao(DaoConfig config) {
        super(config);
    }
    
    public FileDownLoadStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call leaves the existing table in place instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_DOWN_LOAD_STATUS\" (" + //
                "\"URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: url
                "\"DOWN_LOAD_STATUS\" INTEGER NOT NULL ," + // 1: downLoadStatus
                "\"DOWN_LOAD_PATH\" TEXT);"); // 2: downLoadPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_DOWN_LOAD_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileDownLoadStatus entity) {
        // The statement can be reused, so clearing first makes a null url or downLoadPath go in as
        // NULL rather than the previous entity's value. A null url then meets the NOT NULL primary
        // key, and the write fails.
        stmt.clearBindings();
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }
        // downLoadStatus is a primitive int, so it is always bound, widened to long, and the NOT
        // NULL column always gets a value.
        stmt.bindLong(2, entity.getDownLoadStatus());
 
        String downLoadPath = entity.getDownLoadPath();
        if (downLoadPath != null) {
            stmt.bindString(3, downLoadPath);
        }
    }

    /**
     * Same bindings for a raw Android statement; both overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileDownLoadStatus entity) {
        stmt.clearBindings();
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }
        stmt.bindLong(2, entity.getDownLoadStatus());
 
        String downLoadPath = entity.getDownLoadPath();
        if (downLoadPath != null) {
            stmt.bindString(3, downLoadPath);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: 0 for a plain query, higher
        // when the row also carries other columns before them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FileDownLoadStatus readEntity(Cursor cursor, int offset) {
        FileDownLoadStatus entity = new FileDownLoadStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // url
            cursor.getInt(offset + 1), // downLoadStatus
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // downLoadPath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FileDownLoadStatus entity, int offset) {
        entity.setUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDownLoadStatus(cursor.getInt(offset + 1));
        entity.setDownLoadPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * The key is the url the caller supplied, so the rowId SQLite returns from the insert is
     * ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(FileDownLoadStatus entity, long rowId) {
        return entity.getUrl();
    }
    
    @Override
    public String getKey(FileDownLoadStatus entity) {
        if(entity != null) {
            return entity.getUrl();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so entity must be non-null; an entity whose url is
     * null counts as having no key.
     */
    @Override
    public boolean hasKey(FileDownLoadStatus entity) {
        return entity.getUrl() != null;
    }

    /**
     * true lets cursor values be written back into an existing instance through the three-argument
     * readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

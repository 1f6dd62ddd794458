/*
 * Maps VersionConfig objects to the VERSION_CONFIG table through greenDAO, with a text TABLE_NAME
 * as the primary key and a required DATA_VERSION number. An entity is written by binding tableName
 * at parameter 1 and dataVersion at parameter 2, and read back from a cursor at offset and offset
 * + 1. These positions match the Properties ordinals and the column order in createTable. Because
 * tableName is the primary key, each table name holds at most one row.
 */
package com.xh.arespunc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.common.db.VersionConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class VersionConfigDao extends AbstractDao<VersionConfig,String> {
    public static final String TABLENAME = "VERSION_CONFIG";

    public VersionConfigDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    public VersionConfigDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    public static class Properties {

        public static final Property TableName = new Property(0, String.class, "tableName", true, "TABLE_NAME");
        public static final Property DataVersion = new Property(1, long.class, "dataVersion", false, "DATA_VERSION");
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the table is created only when it is absent. Without it, a second
        // call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VERSION_CONFIG\" (" +
                "\"TABLE_NAME\" TEXT PRIMARY KEY NOT NULL ," +
                "\"DATA_VERSION\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VERSION_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VersionConfig entity) {
        // Clearing ensures that a null tableName leaves parameter 1 as NULL rather than the value
        // from the previous bind.
        stmt.clearBindings();
 
        String tableName = entity.getTableName();
        if (tableName != null) {
            stmt.bindString(1, tableName);
        }
        // dataVersion is a primitive long, so it is always bound, matching its NOT NULL column.
        stmt.bindLong(2, entity.getDataVersion());
    }

    /**
     * Mirrors the DatabaseStatement variant for the raw Android statement type, so both must stay
     * in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VersionConfig entity) {
        stmt.clearBindings();
 
        String tableName = entity.getTableName();
        if (tableName != null) {
            stmt.bindString(1, tableName);
        }
        stmt.bindLong(2, entity.getDataVersion());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds TABLE_NAME, which is also the entity key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    
 
    /**
     * Only tableName is null-checked, since DATA_VERSION is declared NOT NULL.
     */
    public VersionConfig readEntity(Cursor cursor, int offset) {
        VersionConfig entity = new VersionConfig(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tableName
            cursor.getLong(offset + 1) // dataVersion
        );
        return entity;
    }
     
    public void readEntity(Cursor cursor, VersionConfig entity, int offset) {
        entity.setTableName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDataVersion(cursor.getLong(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(VersionConfig entity, long rowId) {
        // The row id is not used because the key is the table name the entity already carries.
        return entity.getTableName();
    }
    
    @Override
    public String getKey(VersionConfig entity) {
        if(entity != null) {
            return entity.getTableName();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VersionConfig entity) {
        // An entity with a null tableName counts as having no key.
        return entity.getTableName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing VersionConfig entities to be updated and refreshed.
        return true;
    }
    
}

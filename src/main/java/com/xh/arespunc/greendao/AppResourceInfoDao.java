/*
 * Maps AppResourceInfo objects to rows of a two-column table, keyed by a package-name string, with
 * the icon as a nullable text column. The static createTable and dropTable run schema SQL on a
 * given database. The base DAO calls bindValues to fill insert or update statements, and readKey
 * or readEntity to turn cursor rows back into objects. Every method shares one column order:
 * packageName is ordinal 0 (statement slot 1) and icon is ordinal 1 (slot 2). The key always comes
 * from the entity itself, never from the SQLite row id.
 */
package com.xh.arespunc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.common.db.AppResourceInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_RESOURCE_INFO".
*/
public class AppResourceInfoDao extends AbstractDao<AppResourceInfo, String> {

    public static final String TABLENAME = "APP_RESOURCE_INFO";

    /**
     * Properties of entity AppResourceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in the table and its cursor offset in readEntity.
         * The true flag marks PackageName as the primary key.
         */
        public final static Property PackageName = new Property(0, String.class, "packageName", true, "PACKAGE_NAME");
        public final static Property Icon = new Property(1, String.class, "icon", false, "ICON");
    }

    public AppResourceInfoDao(DaoConfig config) {
        super(config);
    }
    
    public AppResourceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so it does nothing
        // when the table already exists; with false it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_RESOURCE_INFO\" (" + //
                "\"PACKAGE_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: packageName
                "\"ICON\" TEXT);"); // 1: icon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_RESOURCE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppResourceInfo entity) {
        // Null fields below are skipped rather than bound, and statements are reused. Clearing
        // first makes such a slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            // A null package name leaves slot 1 NULL, which the PRIMARY KEY NOT NULL column
            // rejects on insert.
            stmt.bindString(1, packageName);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(2, icon);
        }
    }

    /**
     * Uses the same slot layout as the DatabaseStatement overload, here for the platform
     * SQLiteStatement type, so a column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppResourceInfo entity) {
        stmt.clearBindings();
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(1, packageName);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(2, icon);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, so the key sits at offset
        // + 0; with offset 3, the key is read from column 3 and the icon from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public AppResourceInfo readEntity(Cursor cursor, int offset) {
        AppResourceInfo entity = new AppResourceInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // packageName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // icon
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AppResourceInfo entity, int offset) {
        // Refills an existing object in place, with the same column order and null handling as the
        // two-argument readEntity.
        entity.setPackageName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIcon(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(AppResourceInfo entity, long rowId) {
        // The row id that SQLite returns is ignored, because the key is the package name the
        // entity already carried.
        return entity.getPackageName();
    }
    
    @Override
    public String getKey(AppResourceInfo entity) {
        if(entity != null) {
            return entity.getPackageName();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppResourceInfo entity) {
        // Unlike getKey, this reads the entity without a null check, so callers must pass a
        // non-null entity.
        return entity.getPackageName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Answers true unconditionally, which marks objects of this DAO as updatable for the base
        // class.
        return true;
    }
    
}

/*
 * Maps SignalBean objects to rows of the signal_bean table for greenDAO. It creates and drops the
 * table, binds an entity's five fields to statement parameters 1 to 5, and reads a cursor row back
 * into a new or existing entity, starting at a given column offset. The channel name is both the
 * primary key column and the entity key, so the SQLite row id is never used as the key. The column
 * order in createTable, the Properties ordinals, the bind indexes and the cursor offsets must all
 * stay in the same order.
 */
package com.xh.arespunc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.common.db.SignalBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SignalBeanDao extends AbstractDao<SignalBean,String> {
    /**
     * Must equal the quoted table name that createTable and dropTable repeat as a literal.
     */
    public static final String TABLENAME = "signal_bean";

    public SignalBeanDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    public SignalBeanDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    public static class Properties {

        /**
         * Each ordinal, 0 to 4, is the position the cursor readers add to their offset. Only
         * ChannelName is flagged as the primary key.
         */
        public static final Property ChannelName = new Property(0, String.class, "channelName", true, "CHANNEL_NAME");
        public static final Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public static final Property FromId = new Property(2, long.class, "fromId", false, "FROM_ID");
        public static final Property ToId = new Property(3, long.class, "toId", false, "TO_ID");
        public static final Property Type = new Property(4, int.class, "type", false, "TYPE");
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "signal_bean"
        // (...), so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"signal_bean\" (" +
                "\"CHANNEL_NAME\" TEXT PRIMARY KEY NOT NULL ," +
                "\"TOKEN\" TEXT," +
                "\"FROM_ID\" INTEGER NOT NULL ," +
                "\"TO_ID\" INTEGER NOT NULL ," +
                "\"TYPE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"signal_bean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SignalBean entity) {
        // Clearing first matters because statements are reused: a null channel name or token is
        // left unbound, which SQLite stores as NULL, instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(1, channelName);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
        // fromId, toId and type are primitives, so they are always bound, matching their NOT NULL
        // columns. type is widened from int to long.
        stmt.bindLong(3, entity.getFromId());
        stmt.bindLong(4, entity.getToId());
        stmt.bindLong(5, (long) (entity.getType()));
    }

    /**
     * Does the same binding for the raw Android statement type, so both bindValues variants must
     * change together when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SignalBean entity) {
        stmt.clearBindings();
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(1, channelName);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
        stmt.bindLong(3, entity.getFromId());
        stmt.bindLong(4, entity.getToId());
        stmt.bindLong(5, (long) (entity.getType()));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column offset + 0 is CHANNEL_NAME, the key column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    
 
    public SignalBean readEntity(Cursor cursor, int offset) {
        // Only the two TEXT columns can be NULL, so only they are null-checked. The three INTEGER
        // columns are read directly.
        SignalBean entity = new SignalBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // channelName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
            cursor.getLong(offset + 2), // fromId
            cursor.getLong(offset + 3), // toId
            cursor.getInt(offset + 4) // type
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place, using the same column layout as the constructor-based
     * reader.
     */
    public void readEntity(Cursor cursor, SignalBean entity, int offset) {
        entity.setChannelName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromId(cursor.getLong(offset + 2));
        entity.setToId(cursor.getLong(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SignalBean entity, long rowId) {
        // The key is the channel name, so rowId is ignored and the entity's own channel name is
        // returned as its key.
        return entity.getChannelName();
    }
    
    @Override
    public String getKey(SignalBean entity) {
        if(entity != null) {
            return entity.getChannelName();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SignalBean entity) {
        // An entity whose channel name is null counts as having no key.
        return entity.getChannelName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update and refresh existing entities of this type.
        return true;
    }
    
}

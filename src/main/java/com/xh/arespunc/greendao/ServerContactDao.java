/*
 * Maps ServerContact objects to and from rows of the SERVER_CONTACT SQLite table for greenDAO,
 * which calls these methods when it inserts, updates and queries. Writing goes through bindValues,
 * which fills a prepared statement's 1-based parameters in column order. Reading goes through
 * readKey and the two readEntity methods, which read 0-based cursor columns starting at an offset
 * the caller gives. The column order in createTable, the Properties ordinals, the bind indices and
 * the cursor offsets describe one list, so adding or moving a column means changing all four
 * together. The two converter fields are the only state; they turn the profile title object and
 * the roles list into text and back.
 */
package com.xh.arespunc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.common.db.ServerContact;
import com.xh.common.util.ProfileTitleDtoConverter;
import com.xh.common.util.StringConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SERVER_CONTACT".
*/
public class ServerContactDao extends AbstractDao<ServerContact, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "SERVER_CONTACT";

    /**
     * Properties of entity ServerContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal equals the cursor offset of the column and the bind index is the ordinal
         * plus one, so Roles at ordinal 13 is bound at index 14 and read at offset + 13.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        public final static Property Mobile = new Property(1, String.class, "mobile", false, "mobile");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Sex = new Property(3, long.class, "sex", false, "sex");
        public final static Property Tags = new Property(4, String.class, "tags", false, "tags");
        public final static Property Departed = new Property(5, boolean.class, "departed", false, "departed");
        public final static Property FriendShipDeparted = new Property(6, boolean.class, "friendShipDeparted", false, "friendShipDeparted");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "avatar");
        public final static Property JoinClassesStr = new Property(8, String.class, "joinClassesStr", false, "joinClassesStr");
        public final static Property Friend = new Property(9, boolean.class, "friend", false, "friend");
        public final static Property Email = new Property(10, String.class, "email", false, "email");
        public final static Property Qq = new Property(11, String.class, "qq", false, "qq");
        /**
         * The entity holds an object here, but the column is TEXT; profileTitleDtoConverter does
         * the translation in both directions, and Roles below works the same way with
         * rolesConverter.
         */
        public final static Property ProfileTitleDto = new Property(12, String.class, "profileTitleDto", false, "profileTitleDto");
        public final static Property Roles = new Property(13, String.class, "roles", false, "roles");
    }

    /**
     * Shared by bindValues and both readEntity methods, so the text written and the text parsed
     * come from one converter instance. Neither converter ever sees null, because every call site
     * tests for null first.
     */
    private final ProfileTitleDtoConverter profileTitleDtoConverter = new ProfileTitleDtoConverter();
    private final StringConverter rolesConverter = new StringConverter();

    public ServerContactDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a session; the session is handed to the superclass.
     */
    public ServerContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id is INTEGER PRIMARY KEY, which in SQLite makes it the row id. sex and the three
        // boolean columns are NOT NULL because their Java types are primitives, while every TEXT
        // column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SERVER_CONTACT\" (" + //
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"mobile\" TEXT," + // 1: mobile
                "\"name\" TEXT," + // 2: name
                "\"sex\" INTEGER NOT NULL ," + // 3: sex
                "\"tags\" TEXT," + // 4: tags
                "\"departed\" INTEGER NOT NULL ," + // 5: departed
                "\"friendShipDeparted\" INTEGER NOT NULL ," + // 6: friendShipDeparted
                "\"avatar\" TEXT," + // 7: avatar
                "\"joinClassesStr\" TEXT," + // 8: joinClassesStr
                "\"friend\" INTEGER NOT NULL ," + // 9: friend
                "\"email\" TEXT," + // 10: email
                "\"qq\" TEXT," + // 11: qq
                "\"profileTitleDto\" TEXT," + // 12: profileTitleDto
                "\"roles\" TEXT);"); // 13: roles
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVER_CONTACT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServerContact entity) {
        // The statement is reused from one entity to the next. Clearing first means that a
        // nullable column skipped below is sent as NULL rather than keeping the previous entity's
        // value.
        stmt.clearBindings();
        // id is a primitive long, so it is always bound, even when it is 0; there is no null case
        // here for SQLite to fill in.
        stmt.bindLong(1, entity.getId());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getSex());
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(5, tags);
        }
        // Booleans are stored as 1L or 0L; readEntity turns any nonzero stored value back into
        // true.
        stmt.bindLong(6, entity.getDeparted() ? 1L: 0L);
        stmt.bindLong(7, entity.getFriendShipDeparted() ? 1L: 0L);
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }
 
        String joinClassesStr = entity.getJoinClassesStr();
        if (joinClassesStr != null) {
            stmt.bindString(9, joinClassesStr);
        }
        stmt.bindLong(10, entity.getFriend() ? 1L: 0L);
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(11, email);
        }
 
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(12, qq);
        }
 
        ServerContact.ProfileTitleDto profileTitleDto = entity.getProfileTitleDto();
        if (profileTitleDto != null) {
            // The object becomes text only when it is non-null. A null profile title leaves
            // parameter 13 unbound, so its column stays NULL and reads back as null.
            stmt.bindString(13, profileTitleDtoConverter.convertToDatabaseValue(profileTitleDto));
        }
 
        List<String> roles = entity.getRoles();
        if (roles != null) {
            stmt.bindString(14, rolesConverter.convertToDatabaseValue(roles));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ServerContact entity) {
        // Same bindings as the DatabaseStatement overload above, but for the platform
        // SQLiteStatement. The two must stay identical in index order and null handling.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getSex());
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(5, tags);
        }
        stmt.bindLong(6, entity.getDeparted() ? 1L: 0L);
        stmt.bindLong(7, entity.getFriendShipDeparted() ? 1L: 0L);
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }
 
        String joinClassesStr = entity.getJoinClassesStr();
        if (joinClassesStr != null) {
            stmt.bindString(9, joinClassesStr);
        }
        stmt.bindLong(10, entity.getFriend() ? 1L: 0L);
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(11, email);
        }
 
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(12, qq);
        }
 
        ServerContact.ProfileTitleDto profileTitleDto = entity.getProfileTitleDto();
        if (profileTitleDto != null) {
            stmt.bindString(13, profileTitleDtoConverter.convertToDatabaseValue(profileTitleDto));
        }
 
        List<String> roles = entity.getRoles();
        if (roles != null) {
            stmt.bindString(14, rolesConverter.convertToDatabaseValue(roles));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is made because the id column is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ServerContact readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one row. The offset is where this entity's columns begin; with
        // offset 5, for example, mobile is read from cursor column 6 and roles from column 18.
        // Nullable TEXT columns are tested with isNull first, so NULL becomes null and is never
        // passed to getString or to a converter.
        ServerContact entity = new ServerContact( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mobile
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getLong(offset + 3), // sex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tags
            cursor.getShort(offset + 5) != 0, // departed
            cursor.getShort(offset + 6) != 0, // friendShipDeparted
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // avatar
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // joinClassesStr
            cursor.getShort(offset + 9) != 0, // friend
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // email
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // qq
            cursor.isNull(offset + 12) ? null : profileTitleDtoConverter.convertToEntityProperty(cursor.getString(offset + 12)), // profileTitleDto
            cursor.isNull(offset + 13) ? null : rolesConverter.convertToEntityProperty(cursor.getString(offset + 13)) // roles
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ServerContact entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same offsets and
        // null rules as the readEntity above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setMobile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSex(cursor.getLong(offset + 3));
        entity.setTags(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // A stored 1 gives true and a stored 0 gives false; any other nonzero value also reads as
        // true.
        entity.setDeparted(cursor.getShort(offset + 5) != 0);
        entity.setFriendShipDeparted(cursor.getShort(offset + 6) != 0);
        entity.setAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJoinClassesStr(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFriend(cursor.getShort(offset + 9) != 0);
        entity.setEmail(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setQq(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setProfileTitleDto(cursor.isNull(offset + 12) ? null : profileTitleDtoConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setRoles(cursor.isNull(offset + 13) ? null : rolesConverter.convertToEntityProperty(cursor.getString(offset + 13)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ServerContact entity, long rowId) {
        // Copies the row id SQLite returned onto the entity. Because id is the INTEGER PRIMARY
        // KEY, the row id is the id itself.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ServerContact entity) {
        // A null entity gives a null key. Otherwise the primitive id is boxed, so a non-null
        // entity never yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ServerContact entity) {
        // Always throws. Because id is a primitive it is never null, so this DAO gives no answer
        // to whether an entity has been assigned a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

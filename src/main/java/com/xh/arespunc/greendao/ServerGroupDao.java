/*
 * Maps ServerGroup objects to a thirteen-column table with a Long id that SQLite assigns, and
 * keeps the list of members in one text column. On write, bindValues binds each field to
 * parameters 1 to 13 and turns the members list into a string through this DAO's
 * GroupMemberConverter. On read, both readEntity variants call the same converter to rebuild the
 * list from that string. updateKeyAfterInsert copies the new row id into the entity, after which
 * getKey and hasKey report it.
 */
package com.xh.arespunc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.common.db.ServerGroup;
import com.xh.common.db.ServerGroupMember;
import com.xh.common.util.GroupMemberConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SERVER_GROUP".
*/
public class ServerGroupDao extends AbstractDao<ServerGroup, Long> {

    public static final String TABLENAME = "SERVER_GROUP";

    /**
     * Properties of entity ServerGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property is the key. groupId is an ordinary NOT NULL column with no unique
         * constraint, so the table allows several rows with the same groupId.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property GroupId = new Property(1, long.class, "groupId", false, "groupId");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property NameLetter = new Property(3, String.class, "nameLetter", false, "nameLetter");
        public final static Property Type = new Property(4, long.class, "type", false, "type");
        public final static Property SchoolId = new Property(5, long.class, "schoolId", false, "schoolId");
        public final static Property SchoolName = new Property(6, String.class, "schoolName", false, "schoolName");
        public final static Property PairSchoolId = new Property(7, long.class, "pairSchoolId", false, "pairSchoolId");
        public final static Property PairSchoolName = new Property(8, String.class, "pairSchoolName", false, "pairSchoolName");
        public final static Property Custom = new Property(9, boolean.class, "custom", false, "custom");
        public final static Property Departed = new Property(10, boolean.class, "departed", false, "departed");
        public final static Property EnrollYear = new Property(11, int.class, "enrollYear", false, "enrollYear");
        /**
         * The property type is String because the column holds the converted text, while the
         * entity field is a list of ServerGroupMember.
         */
        public final static Property Members = new Property(12, String.class, "members", false, "members");
    }

    /**
     * One converter instance serves every bind and read on this DAO, in both directions.
     */
    private final GroupMemberConverter membersConverter = new GroupMemberConverter();

    public ServerGroupDao(DaoConfig config) {
        super(config);
    }
    
    public ServerGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id may be left NULL on insert so that SQLite picks the next value, and AUTOINCREMENT
        // keeps ids of deleted rows from being reused. type, schoolId and pairSchoolId are INTEGER
        // columns that hold long values.
        db.execSQL("CREATE TABLE " + constraint + "\"SERVER_GROUP\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"groupId\" INTEGER NOT NULL ," + // 1: groupId
                "\"name\" TEXT," + // 2: name
                "\"nameLetter\" TEXT," + // 3: nameLetter
                "\"type\" INTEGER NOT NULL ," + // 4: type
                "\"schoolId\" INTEGER NOT NULL ," + // 5: schoolId
                "\"schoolName\" TEXT," + // 6: schoolName
                "\"pairSchoolId\" INTEGER NOT NULL ," + // 7: pairSchoolId
                "\"pairSchoolName\" TEXT," + // 8: pairSchoolName
                "\"custom\" INTEGER NOT NULL ," + // 9: custom
                "\"departed\" INTEGER NOT NULL ," + // 10: departed
                "\"enrollYear\" INTEGER NOT NULL ," + // 11: enrollYear
                "\"members\" TEXT);"); // 12: members
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVER_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServerGroup entity) {
        // Clearing first makes any field left unbound below, such as a null name or members list,
        // reach SQLite as NULL rather than as the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL so that SQLite assigns one; a set id is stored as
        // given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String nameLetter = entity.getNameLetter();
        if (nameLetter != null) {
            stmt.bindString(4, nameLetter);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getSchoolId());
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(7, schoolName);
        }
        stmt.bindLong(8, entity.getPairSchoolId());
 
        String pairSchoolName = entity.getPairSchoolName();
        if (pairSchoolName != null) {
            stmt.bindString(9, pairSchoolName);
        }
        // Booleans are stored as 1 or 0 and read back with getShort != 0.
        stmt.bindLong(10, entity.getCustom() ? 1L: 0L);
        stmt.bindLong(11, entity.getDeparted() ? 1L: 0L);
        stmt.bindLong(12, entity.getEnrollYear());
 
        // A null list is stored as NULL without calling the converter. An empty list is still
        // passed to the converter, so what gets stored for it depends on GroupMemberConverter.
        List<ServerGroupMember> members = entity.getMembers();
        if (members != null) {
            stmt.bindString(13, membersConverter.convertToDatabaseValue(members));
        }
    }

    /**
     * Same mapping for the platform SQLiteStatement, including the converter call; both variants
     * must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ServerGroup entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String nameLetter = entity.getNameLetter();
        if (nameLetter != null) {
            stmt.bindString(4, nameLetter);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getSchoolId());
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(7, schoolName);
        }
        stmt.bindLong(8, entity.getPairSchoolId());
 
        String pairSchoolName = entity.getPairSchoolName();
        if (pairSchoolName != null) {
            stmt.bindString(9, pairSchoolName);
        }
        stmt.bindLong(10, entity.getCustom() ? 1L: 0L);
        stmt.bindLong(11, entity.getDeparted() ? 1L: 0L);
        stmt.bindLong(12, entity.getEnrollYear());
 
        List<ServerGroupMember> members = entity.getMembers();
        if (members != null) {
            stmt.bindString(13, membersConverter.convertToDatabaseValue(members));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * The members column goes to the converter only when it is not NULL. A row written from a null
     * list therefore reads back as null, and this method never passes null to the converter.
     */
    @Override
    public ServerGroup readEntity(Cursor cursor, int offset) {
        ServerGroup entity = new ServerGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nameLetter
            cursor.getLong(offset + 4), // type
            cursor.getLong(offset + 5), // schoolId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // schoolName
            cursor.getLong(offset + 7), // pairSchoolId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pairSchoolName
            cursor.getShort(offset + 9) != 0, // custom
            cursor.getShort(offset + 10) != 0, // departed
            cursor.getInt(offset + 11), // enrollYear
            cursor.isNull(offset + 12) ? null : membersConverter.convertToEntityProperty(cursor.getString(offset + 12)) // members
        );
        return entity;
    }
     
    /**
     * Refills an existing entity with the same column order and null handling as the constructor
     * call above; members is replaced by the converter's result, or by null.
     */
    @Override
    public void readEntity(Cursor cursor, ServerGroup entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNameLetter(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getLong(offset + 4));
        entity.setSchoolId(cursor.getLong(offset + 5));
        entity.setSchoolName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPairSchoolId(cursor.getLong(offset + 7));
        entity.setPairSchoolName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCustom(cursor.getShort(offset + 9) != 0);
        entity.setDeparted(cursor.getShort(offset + 10) != 0);
        entity.setEnrollYear(cursor.getInt(offset + 11));
        entity.setMembers(cursor.isNull(offset + 12) ? null : membersConverter.convertToEntityProperty(cursor.getString(offset + 12)));
     }
    
    /**
     * Copies the id SQLite chose into the entity. If the largest id ever used is 12, an insert
     * with a null id gets rowId 13, and the entity's id becomes 13.
     */
    @Override
    protected final Long updateKeyAfterInsert(ServerGroup entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ServerGroup entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once id is set. Throws NullPointerException for a null entity, while getKey returns
     * null.
     */
    @Override
    public boolean hasKey(ServerGroup entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

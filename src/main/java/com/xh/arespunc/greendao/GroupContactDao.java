/*
 * Maps GroupContact objects to a ten-column table whose Long primary key SQLite assigns.
 * bindValues binds each non-null field to its parameter, stores custom as 1 or 0 and leaves null
 * fields unbound; the readEntity pair reverses this, testing each nullable column before reading
 * it. After an insert, updateKeyAfterInsert writes the new row id back into the entity. getKey and
 * hasKey then use that id to tell stored entities from new ones.
 */
package com.xh.arespunc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.common.db.GroupContact;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_CONTACT".
*/
public class GroupContactDao extends AbstractDao<GroupContact, Long> {

    public static final String TABLENAME = "GROUP_CONTACT";

    /**
     * Properties of entity GroupContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * PrimaryId is the only property marked as key by the fourth constructor argument. Its
         * boxed Long type lets an entity exist with no id before its first insert. The upper-case
         * column names here must match those in createTable.
         */
        public final static Property PrimaryId = new Property(0, Long.class, "primaryId", true, "PRIMARY_ID");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property NameLetter = new Property(3, String.class, "nameLetter", false, "NAME_LETTER");
        public final static Property Custom = new Property(4, boolean.class, "custom", false, "CUSTOM");
        public final static Property SchoolId = new Property(5, String.class, "schoolId", false, "SCHOOL_ID");
        public final static Property RootContactId = new Property(6, String.class, "rootContactId", false, "ROOT_CONTACT_ID");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property Grade = new Property(8, String.class, "grade", false, "GRADE");
        public final static Property EnrollYear = new Property(9, String.class, "enrollYear", false, "ENROLL_YEAR");
    }

    public GroupContactDao(DaoConfig config) {
        super(config);
    }
    
    public GroupContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if the table already exists; with true it
        // does nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing ids of deleted rows: with ids 1 to 5 stored and
        // row 5 deleted, the next insert gets 6, not 5. CUSTOM is the only NOT NULL column because
        // it is the only primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_CONTACT\" (" + //
                "\"PRIMARY_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: primaryId
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"NAME\" TEXT," + // 2: name
                "\"NAME_LETTER\" TEXT," + // 3: nameLetter
                "\"CUSTOM\" INTEGER NOT NULL ," + // 4: custom
                "\"SCHOOL_ID\" TEXT," + // 5: schoolId
                "\"ROOT_CONTACT_ID\" TEXT," + // 6: rootContactId
                "\"TYPE\" TEXT," + // 7: type
                "\"GRADE\" TEXT," + // 8: grade
                "\"ENROLL_YEAR\" TEXT);"); // 9: enrollYear
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_CONTACT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupContact entity) {
        // Clearing first stops a reused statement from carrying the previous entity's values into
        // parameters that stay unbound here; unbound parameters are NULL.
        stmt.clearBindings();
 
        // With primaryId null, parameter 1 stays NULL and SQLite picks the next id for the INTEGER
        // PRIMARY KEY column; with a value set, that exact id is stored.
        Long primaryId = entity.getPrimaryId();
        if (primaryId != null) {
            stmt.bindLong(1, primaryId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String nameLetter = entity.getNameLetter();
        if (nameLetter != null) {
            stmt.bindString(4, nameLetter);
        }
        // custom is always bound because its column is NOT NULL: 1 for true, 0 for false.
        stmt.bindLong(5, entity.getCustom() ? 1L: 0L);
 
        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(6, schoolId);
        }
 
        String rootContactId = entity.getRootContactId();
        if (rootContactId != null) {
            stmt.bindString(7, rootContactId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(9, grade);
        }
 
        String enrollYear = entity.getEnrollYear();
        if (enrollYear != null) {
            stmt.bindString(10, enrollYear);
        }
    }

    /**
     * Same mapping for the platform SQLiteStatement; it must stay identical to the variant above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupContact entity) {
        stmt.clearBindings();
 
        Long primaryId = entity.getPrimaryId();
        if (primaryId != null) {
            stmt.bindLong(1, primaryId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String nameLetter = entity.getNameLetter();
        if (nameLetter != null) {
            stmt.bindString(4, nameLetter);
        }
        stmt.bindLong(5, entity.getCustom() ? 1L: 0L);
 
        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(6, schoolId);
        }
 
        String rootContactId = entity.getRootContactId();
        if (rootContactId != null) {
            stmt.bindString(7, rootContactId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(9, grade);
        }
 
        String enrollYear = entity.getEnrollYear();
        if (enrollYear != null) {
            stmt.bindString(10, enrollYear);
        }
    }

    /**
     * A NULL key maps to null rather than 0, because getLong cannot return null and 0 would look
     * like a real id.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Cursor offsets run from offset + 0 to offset + 9 in Properties ordinal order. offset is
     * nonzero when these columns follow another table's columns in a joined cursor.
     */
    @Override
    public GroupContact readEntity(Cursor cursor, int offset) {
        GroupContact entity = new GroupContact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // primaryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nameLetter
            cursor.getShort(offset + 4) != 0, // custom
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // schoolId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // rootContactId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // grade
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // enrollYear
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupContact entity, int offset) {
        entity.setPrimaryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNameLetter(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any nonzero stored value reads as true.
        entity.setCustom(cursor.getShort(offset + 4) != 0);
        entity.setSchoolId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRootContactId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGrade(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEnrollYear(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /**
     * Stores the id SQLite assigned into the entity so that later updates and deletes by key find
     * this row. If the highest id ever used is 7, an entity inserted with null primaryId gets
     * rowId 8, and primaryId becomes 8.
     */
    @Override
    protected final Long updateKeyAfterInsert(GroupContact entity, long rowId) {
        entity.setPrimaryId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupContact entity) {
        if(entity != null) {
            return entity.getPrimaryId();
        } else {
            return null;
        }
    }

    /**
     * True once primaryId is set, either by the caller or by updateKeyAfterInsert. Throws
     * NullPointerException for a null entity, unlike getKey.
     */
    @Override
    public boolean hasKey(GroupContact entity) {
        return entity.getPrimaryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

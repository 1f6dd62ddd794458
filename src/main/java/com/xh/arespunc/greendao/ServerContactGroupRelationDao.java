/*
 * Maps ServerContactGroupRelation objects to and from rows of the SERVER_CONTACT_GROUP_RELATION
 * table for greenDAO; each row carries a group id, a contact id and a group type along with other
 * fields. bindValues fills statement parameters 1 to 12 in column order, and readKey and the two
 * readEntity methods read 0-based cursor columns from a given offset. The CREATE TABLE order, the
 * Properties ordinals, the bind indices and the cursor offsets must therefore change together. The
 * primary key is a nullable Long that SQLite fills in on insert, and a unique index forbids two
 * rows with the same group, contact and type. Two converter fields turn the relations list and the
 * subjects list into text and back.
 */
package com.xh.arespunc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.common.db.RelationBean;
import com.xh.common.db.ServerContactGroupRelation;
import com.xh.common.util.ListRelationConverter;
import com.xh.common.util.ListStringConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SERVER_CONTACT_GROUP_RELATION".
*/
public class ServerContactGroupRelationDao extends AbstractDao<ServerContactGroupRelation, Long> {

    /**
     * Must match the quoted table name used in createTable, in the index statement and in
     * dropTable.
     */
    public static final String TABLENAME = "SERVER_CONTACT_GROUP_RELATION";

    /**
     * Properties of entity ServerContactGroupRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This boxed Long is the key, so it can be null before the first insert; readKey, hasKey
         * and bindValues all handle that null.
         */
        public final static Property PrimaryId = new Property(0, Long.class, "primaryId", true, "primaryId");
        /**
         * The field name and the column name differ here. The field groupContactId is stored in
         * the column named id, so a query built on this Property targets column id, which is not
         * the primary key.
         */
        public final static Property GroupContactId = new Property(1, String.class, "groupContactId", false, "id");
        public final static Property ServerGroupId = new Property(2, long.class, "serverGroupId", false, "serverGroupId");
        public final static Property ServerContactId = new Property(3, long.class, "serverContactId", false, "serverContactId");
        public final static Property ClassId = new Property(4, long.class, "classId", false, "classId");
        public final static Property SchoolId = new Property(5, long.class, "schoolId", false, "schoolId");
        public final static Property GroupType = new Property(6, int.class, "groupType", false, "groupType");
        public final static Property StudentNo = new Property(7, String.class, "studentNo", false, "studentNo");
        public final static Property UserId = new Property(8, long.class, "userId", false, "userId");
        public final static Property Name = new Property(9, String.class, "name", false, "name");
        public final static Property Relations = new Property(10, String.class, "relations", false, "relations");
        public final static Property Subjects = new Property(11, String.class, "subjects", false, "subjects");
    }

    /**
     * Shared by bindValues and both readEntity methods. Null lists never reach these converters,
     * because every call site checks for null first.
     */
    private final ListRelationConverter relationsConverter = new ListRelationConverter();
    private final ListStringConverter subjectsConverter = new ListStringConverter();

    public ServerContactGroupRelationDao(DaoConfig config) {
        super(config);
    }
    
    public ServerContactGroupRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is used for the table and for the unique index, so with
        // ifNotExists both statements do nothing when the objects already exist. The index on
        // serverGroupId, serverContactId and groupType makes a second insert with the same three
        // values fail with a constraint error; for example, group 7, contact 42 and type 1 can be
        // stored only once.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With INTEGER PRIMARY KEY AUTOINCREMENT, a NULL primaryId on insert gets a new id, and
        // SQLite does not reuse the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"SERVER_CONTACT_GROUP_RELATION\" (" + //
                "\"primaryId\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: primaryId
                "\"id\" TEXT," + // 1: groupContactId
                "\"serverGroupId\" INTEGER NOT NULL ," + // 2: serverGroupId
                "\"serverContactId\" INTEGER NOT NULL ," + // 3: serverContactId
                "\"classId\" INTEGER NOT NULL ," + // 4: classId
                "\"schoolId\" INTEGER NOT NULL ," + // 5: schoolId
                "\"groupType\" INTEGER NOT NULL ," + // 6: groupType
                "\"studentNo\" TEXT," + // 7: studentNo
                "\"userId\" INTEGER NOT NULL ," + // 8: userId
                "\"name\" TEXT," + // 9: name
                "\"relations\" TEXT," + // 10: relations
                "\"subjects\" TEXT);"); // 11: subjects
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SERVER_CONTACT_GROUP_RELATION_serverGroupId_serverContactId_groupType ON \"SERVER_CONTACT_GROUP_RELATION\"" +
                " (\"serverGroupId\" ASC,\"serverContactId\" ASC,\"groupType\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVER_CONTACT_GROUP_RELATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServerContactGroupRelation entity) {
        // The statement is reused between entities. Clearing first means that skipped nullable
        // parameters, including a null primaryId, are sent as NULL.
        stmt.clearBindings();
 
        // A null primaryId is left unbound, so the insert sends NULL and SQLite assigns the next
        // id. updateKeyAfterInsert then copies that id back onto the entity.
        Long primaryId = entity.getPrimaryId();
        if (primaryId != null) {
            stmt.bindLong(1, primaryId);
        }
 
        String groupContactId = entity.getGroupContactId();
        if (groupContactId != null) {
            stmt.bindString(2, groupContactId);
        }
        // These five values are primitives and are always bound, so an unset value is stored as 0,
        // and 0 still counts toward the unique index.
        stmt.bindLong(3, entity.getServerGroupId());
        stmt.bindLong(4, entity.getServerContactId());
        stmt.bindLong(5, entity.getClassId());
        stmt.bindLong(6, entity.getSchoolId());
        stmt.bindLong(7, entity.getGroupType());
 
        String studentNo = entity.getStudentNo();
        if (studentNo != null) {
            stmt.bindString(8, studentNo);
        }
        stmt.bindLong(9, entity.getUserId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
 
        List<RelationBean> relations = entity.getRelations();
        if (relations != null) {
            stmt.bindString(11, relationsConverter.convertToDatabaseValue(relations));
        }
 
        List<String> subjects = entity.getSubjects();
        if (subjects != null) {
            stmt.bindString(12, subjectsConverter.convertToDatabaseValue(subjects));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ServerContactGroupRelation entity) {
        // Same bindings as the DatabaseStatement overload above, but for the platform
        // SQLiteStatement. The two must stay identical in index order and null handling.
        stmt.clearBindings();
 
        Long primaryId = entity.getPrimaryId();
        if (primaryId != null) {
            stmt.bindLong(1, primaryId);
        }
 
        String groupContactId = entity.getGroupContactId();
        if (groupContactId != null) {
            stmt.bindString(2, groupContactId);
        }
        stmt.bindLong(3, entity.getServerGroupId());
        stmt.bindLong(4, entity.getServerContactId());
        stmt.bindLong(5, entity.getClassId());
        stmt.bindLong(6, entity.getSchoolId());
        stmt.bindLong(7, entity.getGroupType());
 
        String studentNo = entity.getStudentNo();
        if (studentNo != null) {
            stmt.bindString(8, studentNo);
        }
        stmt.bindLong(9, entity.getUserId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
 
        List<RelationBean> relations = entity.getRelations();
        if (relations != null) {
            stmt.bindString(11, relationsConverter.convertToDatabaseValue(relations));
        }
 
        List<String> subjects = entity.getSubjects();
        if (subjects != null) {
            stmt.bindString(12, subjectsConverter.convertToDatabaseValue(subjects));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Unlike the other columns of this row, the key column may be NULL, and it is then
        // returned as null rather than as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ServerContactGroupRelation readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one row starting at offset. With offset 0, serverGroupId is
        // column 2 and subjects is column 11. Nullable columns go through isNull first, so NULL
        // becomes null and no converter is called on it.
        ServerContactGroupRelation entity = new ServerContactGroupRelation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // primaryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupContactId
            cursor.getLong(offset + 2), // serverGroupId
            cursor.getLong(offset + 3), // serverContactId
            cursor.getLong(offset + 4), // classId
            cursor.getLong(offset + 5), // schoolId
            cursor.getInt(offset + 6), // groupType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // studentNo
            cursor.getLong(offset + 8), // userId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // name
            cursor.isNull(offset + 10) ? null : relationsConverter.convertToEntityProperty(cursor.getString(offset + 10)), // relations
            cursor.isNull(offset + 11) ? null : subjectsConverter.convertToEntityProperty(cursor.getString(offset + 11)) // subjects
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ServerContactGroupRelation entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same offsets and
        // null rules as the readEntity above.
        entity.setPrimaryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupContactId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServerGroupId(cursor.getLong(offset + 2));
        entity.setServerContactId(cursor.getLong(offset + 3));
        entity.setClassId(cursor.getLong(offset + 4));
        entity.setSchoolId(cursor.getLong(offset + 5));
        // groupType is read with getInt to match its int property, while the other id columns are
        // read as long.
        entity.setGroupType(cursor.getInt(offset + 6));
        entity.setStudentNo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserId(cursor.getLong(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRelations(cursor.isNull(offset + 10) ? null : relationsConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setSubjects(cursor.isNull(offset + 11) ? null : subjectsConverter.convertToEntityProperty(cursor.getString(offset + 11)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ServerContactGroupRelation entity, long rowId) {
        // Stores the SQLite-assigned id in primaryId, so hasKey returns true for this entity after
        // the insert.
        entity.setPrimaryId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ServerContactGroupRelation entity) {
        if(entity != null) {
            // May return null for an entity that has not been inserted yet.
            return entity.getPrimaryId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ServerContactGroupRelation entity) {
        // A null primaryId means no row id has been assigned yet. greenDAO's save() uses this
        // result to choose between insert and update.
        return entity.getPrimaryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

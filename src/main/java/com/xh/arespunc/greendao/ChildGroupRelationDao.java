/*
 * Stores ChildGroupRelation objects as rows of a nine-column table keyed by an auto-incremented
 * integer. Two list fields are kept as single TEXT columns: relations goes through a
 * ListRelationConverter and subjects through a ListStringConverter, both in bindValues on write
 * and in readEntity on read. Unlike the string-keyed tables, the key may be left null before
 * insert. SQLite then assigns the row id, and updateKeyAfterInsert copies it back into the entity.
 * Loaded entities also receive the DAO session through attachEntity.
 */
package com.xh.arespunc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.RelationBean;
import com.xh.common.util.ListRelationConverter;
import com.xh.common.util.ListStringConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHILD_GROUP_RELATION".
*/
public class ChildGroupRelationDao extends AbstractDao<ChildGroupRelation, Long> {

    public static final String TABLENAME = "CHILD_GROUP_RELATION";

    /**
     * Properties of entity ChildGroupRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * PrimaryId is a boxed Long so it can be null before the first insert. Ordinals 0 to 8
         * give the column index and the cursor offset, and plus one they give the statement slot.
         */
        public final static Property PrimaryId = new Property(0, Long.class, "primaryId", true, "PRIMARY_ID");
        public final static Property GroupContactId = new Property(1, String.class, "groupContactId", false, "GROUP_CONTACT_ID");
        public final static Property ContactId = new Property(2, String.class, "contactId", false, "CONTACT_ID");
        public final static Property GroupId = new Property(3, String.class, "groupId", false, "GROUP_ID");
        public final static Property ClassId = new Property(4, int.class, "classId", false, "CLASS_ID");
        public final static Property ContactFirstLetter = new Property(5, String.class, "contactFirstLetter", false, "CONTACT_FIRST_LETTER");
        public final static Property GroupType = new Property(6, int.class, "groupType", false, "GROUP_TYPE");
        /**
         * Relations and Subjects are declared as String because that is their stored form; the
         * entity holds lists, and the converters translate between the two.
         */
        public final static Property Relations = new Property(7, String.class, "relations", false, "RELATIONS");
        public final static Property Subjects = new Property(8, String.class, "subjects", false, "SUBJECTS");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity then passes null.
     */
    private DaoSession daoSession;

    /**
     * One converter instance per DAO is reused for every row written or read.
     */
    private final ListRelationConverter relationsConverter = new ListRelationConverter();
    private final ListStringConverter subjectsConverter = new ListStringConverter();

    public ChildGroupRelationDao(DaoConfig config) {
        super(config);
    }
    
    public ChildGroupRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PRIMARY_ID is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets
        // its id from SQLite, and ids are not reused after deletion.
        db.execSQL("CREATE TABLE " + constraint + "\"CHILD_GROUP_RELATION\" (" + //
                "\"PRIMARY_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: primaryId
                "\"GROUP_CONTACT_ID\" TEXT," + // 1: groupContactId
                "\"CONTACT_ID\" TEXT," + // 2: contactId
                "\"GROUP_ID\" TEXT," + // 3: groupId
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 4: classId
                "\"CONTACT_FIRST_LETTER\" TEXT," + // 5: contactFirstLetter
                "\"GROUP_TYPE\" INTEGER NOT NULL ," + // 6: groupType
                "\"RELATIONS\" TEXT," + // 7: relations
                "\"SUBJECTS\" TEXT);"); // 8: subjects
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHILD_GROUP_RELATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChildGroupRelation entity) {
        // Null fields below are skipped, so clearing first keeps a reused statement from carrying
        // the previous relation's value in those slots.
        stmt.clearBindings();
 
        Long primaryId = entity.getPrimaryId();
        if (primaryId != null) {
            // When primaryId is null, slot 1 stays NULL and SQLite picks the key. For example, if
            // rows 1 to 4 are the highest ever used, the next insert gets 5, and
            // updateKeyAfterInsert sets 5 on the entity.
            stmt.bindLong(1, primaryId);
        }
 
        String groupContactId = entity.getGroupContactId();
        if (groupContactId != null) {
            stmt.bindString(2, groupContactId);
        }
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(3, contactId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
        // classId and groupType are primitive ints mapped to NOT NULL columns, so they are always
        // bound.
        stmt.bindLong(5, entity.getClassId());
 
        String contactFirstLetter = entity.getContactFirstLetter();
        if (contactFirstLetter != null) {
            stmt.bindString(6, contactFirstLetter);
        }
        stmt.bindLong(7, entity.getGroupType());
 
        List<RelationBean> relations = entity.getRelations();
        if (relations != null) {
            // A null list leaves the column NULL and the converter is not called; any non-null
            // list, including an empty one, is passed to the converter and stored as its string
            // result.
            stmt.bindString(8, relationsConverter.convertToDatabaseValue(relations));
        }
 
        List<String> subjects = entity.getSubjects();
        if (subjects != null) {
            stmt.bindString(9, subjectsConverter.convertToDatabaseValue(subjects));
        }
    }

    /**
     * Mirrors the DatabaseStatement overload slot for slot, for the platform SQLiteStatement type,
     * including the converter calls.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChildGroupRelation entity) {
        stmt.clearBindings();
 
        Long primaryId = entity.getPrimaryId();
        if (primaryId != null) {
            stmt.bindLong(1, primaryId);
        }
 
        String groupContactId = entity.getGroupContactId();
        if (groupContactId != null) {
            stmt.bindString(2, groupContactId);
        }
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(3, contactId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
        stmt.bindLong(5, entity.getClassId());
 
        String contactFirstLetter = entity.getContactFirstLetter();
        if (contactFirstLetter != null) {
            stmt.bindString(6, contactFirstLetter);
        }
        stmt.bindLong(7, entity.getGroupType());
 
        List<RelationBean> relations = entity.getRelations();
        if (relations != null) {
            stmt.bindString(8, relationsConverter.convertToDatabaseValue(relations));
        }
 
        List<String> subjects = entity.getSubjects();
        if (subjects != null) {
            stmt.bindString(9, subjectsConverter.convertToDatabaseValue(subjects));
        }
    }

    @Override
    protected final void attachEntity(ChildGroupRelation entity) {
        super.attachEntity(entity);
        // Gives the entity the session passed to the two-argument constructor, or null otherwise.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read as a Long at offset + 0 and stays null if the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChildGroupRelation readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order. The two list columns are passed to
        // the converters only when non-NULL, so a NULL column gives a null list without calling a
        // converter.
        ChildGroupRelation entity = new ChildGroupRelation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // primaryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupContactId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contactId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupId
            cursor.getInt(offset + 4), // classId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contactFirstLetter
            cursor.getInt(offset + 6), // groupType
            cursor.isNull(offset + 7) ? null : relationsConverter.convertToEntityProperty(cursor.getString(offset + 7)), // relations
            cursor.isNull(offset + 8) ? null : subjectsConverter.convertToEntityProperty(cursor.getString(offset + 8)) // subjects
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place, with the same order and null handling as the
     * two-argument readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, ChildGroupRelation entity, int offset) {
        entity.setPrimaryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupContactId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContactId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClassId(cursor.getInt(offset + 4));
        entity.setContactFirstLetter(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupType(cursor.getInt(offset + 6));
        // Replaces whatever list the entity held with the converted value, or with null when the
        // column is NULL.
        entity.setRelations(cursor.isNull(offset + 7) ? null : relationsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setSubjects(cursor.isNull(offset + 8) ? null : subjectsConverter.convertToEntityProperty(cursor.getString(offset + 8)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChildGroupRelation entity, long rowId) {
        // Writes the SQLite row id back into the entity so that later updates and deletes find the
        // row; rowId 7 makes getPrimaryId() return 7.
        entity.setPrimaryId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChildGroupRelation entity) {
        if(entity != null) {
            return entity.getPrimaryId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChildGroupRelation entity) {
        // A relation not yet inserted has a null primaryId and so reports no key. entity itself
        // must be non-null here.
        return entity.getPrimaryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true unconditionally, marking these objects as updatable for the base DAO.
        return true;
    }
    
}

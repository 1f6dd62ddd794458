/*
 * Accesses Contact rows through greenDAO and answers friend, parent and teacher questions by
 * querying ChildGroupRelation rows through its ChildGroupRelationDaoHelper. Loading by id goes
 * through putContact, which inserts a placeholder row when the id is unknown; loadWithNull,
 * containsContact and getContact read without inserting. Friend state lives in two places, the
 * contact's friend flag and relations of types 6, 7 and 8 (plus 3 in the friend-list and delete
 * queries). addNewFriend only sets the flag, while deleteFriendShip clears it and also deletes the
 * relations. Long id lists are split into several IN queries.
 */
package com.xh.arespunc.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.text.TextUtils;
import android.util.Log;

import com.xh.arespunc.contact.index.model.JudgeFriendsRequestModel;
import com.xh.arespunc.greendao.ContactDao;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Contact;
import com.xh.common.db.Session;
import com.xh.common.dbmigrate.DataBaseManager;
import com.xh.common.util.ContextMessage;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.CursorQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class ContactDaoHelper {
    private static final String TAG = "ContactDaoHelper";
    private static ContactDaoHelper sInstance = null;
    ChildGroupRelationDaoHelper childGroupRelationDaoHelper = new ChildGroupRelationDaoHelper();
    public static final String DELETE_FRIEND = "deleteFriend";


    /**
     * The instance is created on the first call and the same object is returned afterwards.
     */
    public static ContactDaoHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ContactDaoHelper();
        }
        return sInstance;
    }

    private ContactDao contactDao() {
        return DataBaseManager.getInstance().getDaoSession().getContactDao();
    }

    public List<Contact> loadAll() {
        return contactDao().loadAll();
    }

    public QueryBuilder<Contact> queryBuilder() {
        return contactDao().queryBuilder();
    }

    /**
     * Loads by primary key. When no row exists, it creates one with this id: in helper or
     * customer-service role the name comes from the session with the same id if that name is
     * non-empty, otherwise the name stays unset; in any other role the name is an empty string.
     */
    public Contact putContact(String id) {
        Contact contact = contactDao().load(id);
        if (contact == null) {
            contact = new Contact();
            contact.setId(id);
            if (RoleManager.isLittleHelper() || RoleManager.isCustomerService()) {
                // 小助手/客服身份下，用会话名作为联系人名字
                Session session = new SessionDaoHelper().load(id);
                if (session != null && !TextUtils.isEmpty(session.getName())) {
                    contact.setName(session.getName());
                }
            } else {
                contact.setName("");
            }
            // The placeholder is saved, so every later load of this id finds a row even if the
            // contact was never synced.
            contactDao().insert(contact);
        }
        return contact;
    }

    /**
     * putContact guarantees a row exists. The name and friend flag are then overwritten and saved
     * before "addFriendSuccess" is sent with the contact id. No relation rows are written here.
     */
    public Contact addNewFriend(String contactId, String contactName) {
        Contact contact = putContact(contactId);
        contact.setName(contactName);
        contact.setFriend(true);
        update(contact);
        ContextMessage.sendMsg("addFriendSuccess", contactId);
        return contact;
    }

    /**
     * Unlike insertReplace, this lets SQLiteDiskIOException reach the caller.
     */
    public void insert(List<Contact> contactList) {
        contactDao().insertOrReplaceInTx(contactList);
    }

    public void insertReplace(List<Contact> contactList) {
        try {
            contactDao().insertOrReplaceInTx(contactList);
        } catch (SQLiteDiskIOException s) {
            s.printStackTrace();
            LogUtils.d("ContactDaoHelper insertReplace", s.getMessage());
        }
    }

    public void insertReplace(Contact contact) {
        try {
            contactDao().insertOrReplaceInTx(contact);
        } catch (SQLiteDiskIOException s) {
            s.printStackTrace();
            LogUtils.d("ContactDaoHelper insertReplace", s.getMessage());
        }
    }

    public boolean containsContact(String contactId) {
        return contactDao().load(contactId) != null;
    }

    /**
     * Because this goes through putContact, loading an unknown id inserts a row; use loadWithNull
     * or containsContact to check for a contact without creating one.
     */
    public Contact load(String contactId) {
        return putContact(contactId);
    }

    public Contact loadWithNull(String contactId) {
        return contactDao().load(contactId);
    }

    public Contact load(long contactId) {
        return putContact(String.valueOf(contactId));
    }

    public Contact update(Contact contact) {
        contactDao().update(contact);
        return contact;
    }

    public void update(List<Contact> contactList) {
        Log.d(TAG, "updateInTx");
        contactDao().updateInTx(contactList);
    }

    /**
     * The flag is cleared on the loaded row. Relations of types 3, 6, 7 and 8 are then deleted,
     * and the uid is removed from the verified list of the friend-request model.
     */
    public Contact deleteFriendShip(String uid) {
        Contact contact = load(uid);
        if (contact == null) {
            return contact;
        }
        contact.setFriend(false);
        update(contact);
        childGroupRelationDaoHelper.deleteAllFriendGroupRelations(uid);
        JudgeFriendsRequestModel.getVerifiedList().remove(uid);
        return contact;
    }

    public CursorQuery curseQuery() {
        return contactDao().queryBuilder().buildCursor();
    }

    /**
     * True when this contact id has at least one relation of type 6, 7 or 8. The lookup also loads
     * shield status for the rows it finds.
     */
    public boolean isFriend(String myId) {
        List<String> types = new ArrayList<>();
        types.add("6");
        types.add("7");
        types.add("8");
        return !(childGroupRelationDaoHelper.loadChildGroupRelationsByContactIdAndTypeList(myId, types).isEmpty());
    }


    /**
     * Returns the matching type 9 and type 4 relations themselves, letting the caller tell which
     * types are present.
     */
    public List<ChildGroupRelation> isSelfParentOrTeacher(String myId) {
        List<String> types = new ArrayList<>();
        types.add("9");
        types.add("4");

        return childGroupRelationDaoHelper.loadChildGroupRelationsByContactIdAndTypeList(myId, types);
    }


    /**
     * 判断自己是否是家长
     */
    public boolean isSelfParent(String myId) {
        List<String> types = new ArrayList<>();
        types.add("9");
        return !(childGroupRelationDaoHelper.loadChildGroupRelationsByContactIdAndTypeList(myId, types).isEmpty());
    }

    /**
     * 判断自己是否是老师
     */
    public boolean isSelfTeacher(String myId) {
        List<String> types = new ArrayList<>();
        types.add("4");
        return !(childGroupRelationDaoHelper.loadChildGroupRelationsByContactIdAndTypeList(myId, types).isEmpty());
    }

    /**
     * Checks the contact's role string for "teacher" and does not look at relations. getContact
     * does not insert placeholders, and an empty uid gives false.
     */
    public boolean isTeacherRole(String uid) {
        //通讯录里查找 联系人老师身份
        Contact contact = getContact(uid);
        if (contact != null &&
                contact.getRole() != null &&
                contact.getRole().contains("teacher")) {
            return true;
        }
        return false;

    }

    /**
     * 获取好友列表
     */
    public List<Contact> loadFriendContactList(int limit) {
        // Selects contacts that have a relation of type 3, 6, 7 or 8, leaving out the current
        // user's id, which is appended directly into the SQL. A limit of -1 adds no LIMIT clause,
        // while 20 appends " LIMIT 20".
        String sql = "SELECT * from CONTACT WHERE ID in (select CONTACT_ID from CHILD_GROUP_RELATION where GROUP_TYPE in(3,6,7,8))  and ID != " + UserInfo.getUserId() + " order by FIRST_LETTER ASC" + (limit == -1 ? "" : (" LIMIT " + limit));
        Cursor cursor = null;
        List<Contact> contacts = new ArrayList<>();
        try {
            cursor = DataBaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, null);
            if (cursor != null) {
                // Rows are read by count while moving the cursor forward. Only id, name, friend,
                // role and first letter are copied into new Contact objects built here.
                int count = cursor.getCount();
                cursor.moveToFirst();
                for (int i = 0; i < count; i++) {
                    Contact contact = new Contact();
                    String uid = cursor.getString(cursor.getColumnIndex(ContactDao.Properties.Id.columnName));
                    contact.setId(uid);
                    String name = cursor.getString(cursor.getColumnIndex(ContactDao.Properties.Name.columnName));
                    contact.setName(name);
                    int friend = cursor.getInt(cursor.getColumnIndex(ContactDao.Properties.Friend.columnName));
                    // The friend column is stored as an integer, and only 1 means true.
                    contact.setFriend(friend == 1 ? true : false);
                    String role = cursor.getString(cursor.getColumnIndex(ContactDao.Properties.Role.columnName));
                    contact.setRole(role);
                    String firstLetter = cursor.getString(cursor.getColumnIndex(ContactDao.Properties.FirstLetter.columnName));
                    contact.setFirstLetter(firstLetter);
                    contacts.add(contact);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Any exception is printed and whatever was read so far is returned. The cursor is
            // closed in the finally block.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }


    /**
     * 获取通讯录成员
     */
    public List<Contact> getContactList(List<String> uids) {
        //1000条及以上时分两次查询
        if (uids.size() >= 1000) {
            // Lists of 1000 or more are halved recursively until each part is under 1000. For
            // example, 2500 ids split into 1250 and 1250, then into four queries of 625.
            List<String> first = uids.subList(0, uids.size() / 2);
            List<String> one = uids.subList(uids.size() / 2, uids.size());
            List<Contact> list = new ArrayList<>();
            List<Contact> list1 = getContactList(first);

            List<Contact> list2 = getContactList(one);

            list.addAll(list1);
            list.addAll(list2);
            return list;
        }
        return contactDao().queryBuilder().where(ContactDao.Properties.Id.in(uids)).list();
    }

    /**
     * 每200条分批查询
     */
    public List<Contact> getContactListTimes(List<String> uids) {
        List<Contact> list = new ArrayList<>();
        // A step of 200 keeps each chunk under getContactList's 1000 threshold, so each chunk runs
        // one IN query. 450 ids give chunks of 200, 200 and 50.
        int step = 200;
        int size = uids.size();
        for (int i = 0; i < uids.size(); i += step) {
            int end = i + step > size ? size : i + step;
            list.addAll(getContactList(uids.subList(i, end)));
        }
        return list;
    }


    /**
     * Null or empty uids return null without a query, and a missing contact also gives null.
     * Unlike load, nothing is inserted.
     */
    public Contact getContact(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            List<Contact> list = contactDao().queryBuilder().where(ContactDao.Properties.Id.eq(uid)).list();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }




    /**
     * Queries the server_contact tables, not CONTACT. The returned cursor stays open and the
     * caller must close it. The result is null for an empty group id or when the query throws.
     */
    public Cursor getContactsFromGroupId(final String groupId) {
        try {
            if (groupId != null && !TextUtils.isEmpty(groupId)) {
                String generateTable = "select * from server_contact INNER JOIN server_contact_group_relation ON server_contact.id=server_contact_group_relation.serverContactId" +
                        " where server_contact_group_relation.serverGroupId = ? ORDER BY server_contact.id asc;";
                return contactDao().getSession().getDatabase().rawQuery(generateTable, new String[]{groupId});
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    public List<String> queryAllId() {
        ArrayList<String> list = new ArrayList<>();
        String str = "select id from contact";
        // The cursor is closed in the finally block even if reading fails; an empty table gives an
        // empty list.
        Cursor cursor = contactDao().getSession().getDatabase().rawQuery(str, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }


    public void refreshCache() {
    }

    public interface ContactLoadCall {
        void loadBack(Contact contact);
    }

    /**
     * Adds a failure callback carrying a status string to the load callback.
     */
    public interface ContactLoadCallWithFail extends ContactLoadCall {
        void fail(String status);
    }
}

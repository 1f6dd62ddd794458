/*
 * Read-only contact source that ignores the URI and picks a dataset from the selection string:
 * groups, contacts, group-contact relations, or the contacts of one group. Each query first loads
 * user info and returns null when that fails or selection is null; otherwise it hands back a
 * cursor from the matching helper. Update, insert and delete change nothing.
 */
package com.xh.arespunc.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.ServerContactHelper;
import com.xh.arespunc.entity.ServerGroupDaoHelper;
import com.xh.arespunc.entity.VersionConfigHelper;
import com.xh.common.constants.UserInfo;
import com.xh.xhcore.common.util.XHLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Describe:联系人的数据源.
 */
public class ContactContentProvider extends ContentProvider {
    static final String CONTACT = "Contact";
    static final String GROUP = "Group";
    static final String GROUP_CONTACT_RELATION = "GroupContactRelation";
    static final String CONTACTS_FROM_GROUPID = "ContactsFromGroupId";
    VersionConfigHelper versionConfigHelper = new VersionConfigHelper();
    /**
     * Created lazily on the first group-id query and reused by later ones.
     */
    private ContactDaoHelper contactDaoHelper;
    ExecutorService executorService = Executors.newSingleThreadExecutor();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        XHLog.d("ContactContentProvider", "query1");

        // User info is loaded on every call; a false result or a null selection returns null
        // before any database access.
        boolean initUserInfo = UserInfo.initUserInfo(getContext());
        if (selection == null || !initUserInfo) {
            return null;
        }
        XHLog.d("ContactContentProvider", "query2");

        //GROUP, CONTACT, GROUP_CONTACT_RELATION
        int matchCode = -1;
        switch (selection) {
            case GROUP:
                matchCode = 0;
                break;
            case CONTACT:
                matchCode = 1;
                break;
            case GROUP_CONTACT_RELATION:
                matchCode = 2;
                break;
            case CONTACTS_FROM_GROUPID:
                matchCode = 3;
                break;
            default:
                break;
        }
        switch (matchCode) {
            case 0://GROUP
                XHLog.d("ContactContentProvider", "query3");
                // A new helper is built for each query, and the cursor is logged with its row
                // count before going to the caller, who must close it.
                Cursor cursor = new ServerGroupDaoHelper().queryCursor();
                XHLog.d("ContactContentProvider", "GROUP:" + cursor.getCount());
                return cursor;
            case 1://CONTACT

                XHLog.d("ContactContentProvider", "query4");
                // The count log reuses the returned cursor, so the contacts are queried once per
                // call.
                Cursor contactCursor = new ServerContactHelper().queryCursor();
                XHLog.d("ContactContentProvider", "CONTACT:" + contactCursor.getCount());
                return contactCursor;

            case 2:
                XHLog.d("ContactContentProvider", "query5");
                // The relation query runs once here; the log counts the returned cursor.
                Cursor relationCursor = new ServerGroupDaoHelper().queryGroupContactRelationCursor();
                XHLog.d("ContactContentProvider", "GROUP_CONTACT_RELATION:" + relationCursor.getCount());

                return relationCursor;

            case 3:
                if (contactDaoHelper == null) {
                    contactDaoHelper = new ContactDaoHelper();
                }
                // selectionArgs[0] is the group id; null or empty args return null, and any
                // further args are ignored.
                if (selectionArgs != null && selectionArgs.length > 0) {
                    return contactDaoHelper.getContactsFromGroupId(selectionArgs[0]);
                } else {
                    return null;
                }
            default:
                return null;
        }

    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Writes are not supported: update and delete report 0 rows, while insert and getType
        // return null.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

}

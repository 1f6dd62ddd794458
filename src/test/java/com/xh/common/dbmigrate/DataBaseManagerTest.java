/*
 * Checks that DataBaseManager keeps a separate database file for each signed-in user and carries
 * old files forward. Every test signs a user in through open: it writes the platform user JSON to
 * the xh.cpvd.user property, has UserInfo read it, then calls initDB on the shared DataBaseManager
 * singleton. That singleton outlives each test, so reset runs afterwards to leave user 1001 open.
 * Storage is mounted before each test because one test unmounts it.
 */
package com.xh.common.dbmigrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.ServerContactHelper;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.Contact;
import com.xh.common.db.ServerContact;
import com.xh.common.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The signed-in user's greenDAO database: opening, upgrading, switching users. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseManagerTest {

    @Before
    public void mount() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void signOut() {
        reset();
    }

    /** Leaves StartApp's user (1001) and its database open, as the other tests expect, and signs out. */
    public static void reset() {
        // open reads the property it sets, so the user is reopened before the properties are
        // cleared.
        open(1001);
        System.clearProperty("xh.cpvd.user");
        System.clearProperty("xh.server.url");
    }

    /** Signs the user in on the stand-in platform and opens its database, as the launcher does. */
    public static void open(long userId) {
        System.setProperty("xh.cpvd.user", "{\"userId\":" + userId + ",\"username\":\"张老师\",\"userType\":2,\"roles\":\"teacher\","
                + "\"schoolId\":1,\"schoolName\":\"第一中学\",\"loginStatus\":1,\"session\":\"session-" + userId + "\"}");
        // UserInfo is refreshed from the property before initDB, so the database opened belongs to
        // the user just written.
        UserInfo.initUserInfo(RuntimeEnvironment.getApplication());
        DataBaseManager.getInstance().initDB();
    }

    @Test
    public void withoutMountedExternalStorageTheUsersDataIsStillKept() {
        // Unmounted storage must still give this user a working database: the row is written and
        // read back, and the state is set back to mounted at the end.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        open(8008);
        Contact contact = new Contact();
        contact.setId("2002");
        contact.setName("李同学");
        new ContactDaoHelper().insertReplace(contact);
        assertEquals("李同学", new ContactDaoHelper().loadWithNull("2002").getName());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void upgradeFromAnOlderSchemaKeepsTheRowsAndAddsTheNewColumns() {
        File file = new File(FileUtil.getBaseDatabasePath(), "5005.db");
        // Deleting first makes sure the file is built fresh at version 38 with only the ID, NAME
        // and ROLE columns, so opening user 5005 has to run the upgrade.
        file.delete();
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            old.execSQL("CREATE TABLE CONTACT (ID TEXT PRIMARY KEY NOT NULL, NAME TEXT, ROLE TEXT)");
            old.execSQL("INSERT INTO CONTACT VALUES (?, ?, ?)", new Object[]{"2002", "李同学", "student"});
            old.setVersion(38);
        }
        open(5005);
        ContactDaoHelper contacts = new ContactDaoHelper();
        Contact kept = contacts.loadWithNull("2002");
        assertEquals("李同学", kept.getName());
        // The migrated row has no remark name because the old table had no column for it.
        assertNull(kept.getRemarkName());
        kept.setRemarkName("课代表");
        contacts.insertReplace(kept);
        // Reopening the same user shows the new column kept the value in the file.
        open(5005);
        assertEquals("课代表", new ContactDaoHelper().loadWithNull("2002").getRemarkName());
    }

    @Test
    public void userSwitchOpensThatUsersOwnFile() {
        open(6006);
        Contact contact = new Contact();
        contact.setId("2002");
        contact.setName("李同学");
        new ContactDaoHelper().insertReplace(contact);
        open(7007);
        // The database name is the user id as text: 7007 gives "7007" here, and user 5005 uses
        // 5005.db above.
        assertEquals("7007", DataBaseManager.getInstance().getDataBaseName());
        assertNull(new ContactDaoHelper().loadWithNull("2002"));
        open(6006);
        assertEquals("李同学", new ContactDaoHelper().loadWithNull("2002").getName());
    }

    @Test
    public void providerQueryAfterAPlatformUserSwitchReadsTheNewUsersContacts() {
        // 7007 is opened once so its database exists; 6006 then becomes the open user and receives
        // the contact.
        open(7007);
        open(6006);
        ServerContact contact = new ServerContact();
        contact.setId(2002);
        contact.setName("李同学");
        new ServerContactHelper().insert(contact);
        // Another account signs in on the platform; another app then reads contacts before this
        // app's launcher has run.
        System.setProperty("xh.cpvd.user", "{\"userId\":7007,\"username\":\"王老师\",\"userType\":2,\"roles\":\"teacher\","
                + "\"schoolId\":1,\"schoolName\":\"第一中学\",\"loginStatus\":1,\"session\":\"session-7007\"}");
        // Only the property changed and UserInfo and initDB were not called, so the app still has
        // 6006's database open when the provider is queried.
        List<String> names = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://com.xh.arespunc.contactProvider"), null, "Contact", null, null)) {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        // The provider has to serve the platform's current user, 7007, so 6006's contact must be
        // absent; the list doubles as the failure message.
        assertFalse(names.toString(), names.contains("李同学"));
    }
}

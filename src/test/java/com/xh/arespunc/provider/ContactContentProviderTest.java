/*
 * Checks the contact ContentProvider. With 2002 seeded as a contact of 1001 and the app started so
 * that it syncs, a query through the application's ContentResolver must return a row named 李同学.
 */
package com.xh.arespunc.provider;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.xh.arespunc.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Backend;

/** Another app reads the signed-in user's contacts, synced at the start, through the provider. */
@RunWith(RobolectricTestRunner.class)
public class ContactContentProviderTest {
    private Backend backend;

    @After
    public void stop() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void contactSelectionReturnsTheSyncedContacts() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        backend.putContact("1001", "2002");
        StartApp.follow(StartApp.launcherIntent());
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://com.xh.arespunc.contactProvider"), null, "Contact", null, null)) {
            List<String> names = new ArrayList<>();
            while (c.moveToNext()) {
                // getColumnIndexOrThrow fails at once if the cursor has no name column.
                names.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
            // The collected names become the failure message.
            assertTrue(names.toString(), names.contains("李同学"));
        }
    }
}

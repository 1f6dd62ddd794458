/*
 * Signs in against a backend through StartApp, seeds one user and a contact link for user 1001,
 * then sends a connectivity broadcast without running the launcher's sync. Any contact that
 * arrives was therefore pulled by the receiver declared in the manifest. The backend field lets
 * signOut stop that backend after the test.
 */
package com.xh.common.http;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.xh.arespunc.StartApp;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.VersionConfigHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.backend.Backend;

/** A connectivity change before the first contact sync pulls the contacts, through the manifest's receiver alone. */
@RunWith(RobolectricTestRunner.class)
public class NetStatusReceiverTest {
    private Backend backend;

    @After
    public void stop() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void networkBackBeforeTheFirstSyncPullsTheContacts() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        // The link makes 2002 a contact of the signed-in user 1001, so the pull returns it.
        backend.putContact("1001", "2002");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device part of StartApp.follow, without the launcher's sync
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // false shows contact v2 initialization has not run yet, which is the case the receiver
        // has to handle.
        assertEquals(false, new VersionConfigHelper().checkContactV2Initialize());
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // the manifest's receiver is the one that takes it (the app registers no second one)
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size());
        RuntimeEnvironment.getApplication().sendBroadcast(change);
        // The broadcast is handled asynchronously, so waitFor polls until contact 2002 is stored.
        StartApp.waitFor(() -> new ContactDaoHelper().loadWithNull("2002") != null);
        assertEquals("李同学", new ContactDaoHelper().loadWithNull("2002").getName());
    }
}

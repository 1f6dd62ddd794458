/*
 * Tests the settings screen: its version line, and the manual contact refresh that pulls contacts
 * changed on the server since sign-in. A contact is added at the backend only after startup, so
 * only the refresh button can bring it into local storage. The test waits for the success toast
 * and then reads the contact back by id.
 */
package com.xh.arespunc.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.entity.ContactDaoHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

/** Settings: the version and the manual contact refresh (the versioned contact sync). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Backend backend;

    @After
    public void stop() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void refreshPullsAContactAddedSinceTheStart() throws Exception {
        backend = StartApp.signIn();
        StartApp.follow(StartApp.launcherIntent());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Only the label prefix is checked, so the test doesn't depend on the version number
        // itself.
        assertTrue(((TextView) setting.findViewById(R.id.tv_version_info)).getText().toString().startsWith("版本号："));
        // The contact must be absent before the refresh, or the final check would pass without it.
        assertNull(new ContactDaoHelper().loadWithNull("3003"));
        backend.putUser("{\"id\":3003,\"name\":\"王家长\",\"roles\":[\"PARENT\"],\"schoolId\":1}");
        backend.putContact("1001", "3003");
        setting.findViewById(R.id.tv_check_update_contact).performClick();
        // The toast shows once the refresh is done, so the local read after it sees the stored
        // contact.
        StartApp.waitFor(() -> "通讯录更新成功。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("王家长", new ContactDaoHelper().loadWithNull("3003").getName());
    }
}

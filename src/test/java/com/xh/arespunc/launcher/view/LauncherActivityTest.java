/*
 * Checks launches into an app that is already running. `@Before` signs in and follows the launcher
 * intent once, so every test starts warm. Each test then sends a different entry intent and checks
 * that it lands on MainActivity. One test also checks the from-app flag, and another checks the
 * guide extra.
 */
package com.xh.arespunc.launcher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.xh.arespunc.StartApp;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.common.base.XHApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

/** Launches into a running app (warm start) by the home-screen icon, the launcher action and the deep link. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private Backend backend;

    @Before
    public void coldStart() throws Exception {
        backend = StartApp.signIn();
        StartApp.follow(StartApp.launcherIntent());
    }

    @After
    public void stop() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void launcherActionFromAnotherAppOpensMainMarkedFromApp() throws Exception {
        // The custom launcher action carries the calling package as "fromApp", which the
        // application then reports through `isFromApp`.
        Intent main = StartApp.follow(new Intent("com.xh.arespunc.launcher").putExtra("fromApp", "com.other.app"));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(XHApplication.getXHApplication().isFromApp());
    }

    @Test
    public void guideDeepLinkOnAWarmStartOpensMainOnTheGuide() throws Exception {
        Intent main = StartApp.follow(new Intent(Intent.ACTION_VIEW, Uri.parse("arespunc://com.xh.arespunc?guideType=true")));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // On a warm start, the guide link does not open the chat directly. It passes
        // GUIDE_CHAT_DETAIL to Main for Main to act on.
        assertTrue(main.getBooleanExtra("GUIDE_CHAT_DETAIL", false));
    }

    @Test
    public void homeScreenIconOnAWarmStartOpensMain() throws Exception {
        Intent main = StartApp.follow(StartApp.launcherIntent());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}

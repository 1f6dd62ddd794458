/*
 * Robolectric tests of how a start from LauncherActivity treats a usage-control period, given to
 * the app through the xh.control system property as begin and end milliseconds joined by a comma.
 * The @Before method signs a student in through StartApp and puts that student's session in
 * xh.cpvd.user. The @After method clears the period and signs out through the same Backend. Each
 * test calls start, which builds the launcher, waits for a showing ControlDialog and gathers the
 * dialog's tappable text views through tappable. A period 90 seconds away must show one such view,
 * and tapping it carries the app on to MainActivity. A period already running must let no screen
 * start after the notice.
 */
package com.zalnerex.service.control;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xh.arespunc.StartApp;
import com.xh.arespunc.launcher.view.LauncherActivity;
import com.xh.arespunc.main.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Backend;

/** A student's start while the device platform sets a usage-control period. */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlTest {
    private Backend backend;

    @Before
    public void signInStudent() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"student\"],\"schoolId\":1}");
        System.setProperty("xh.cpvd.user", "{\"userId\":2002,\"username\":\"李同学\",\"userType\":1,\"roles\":\"student\","
                + "\"schoolId\":1,\"loginStatus\":1,\"session\":\"session-2002\"}");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("xh.control");
        StartApp.signOut(backend);
    }

    /** Starts the app from the home screen with the control period; returns what the notice it shows offers to tap. */
    private static List<View> start(long begin, long end) throws Exception {
        System.setProperty("xh.control", begin + "," + end);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permissions and storage state are set before buildActivity, because setup() runs the
        // launcher's create-to-resume steps at once.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(LauncherActivity.class, StartApp.launcherIntent()).setup();
        // getLatestDialog may still be null or an older dialog, so each poll checks both the type
        // and isShowing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ControlDialog && ShadowDialog.getLatestDialog().isShowing());
        List<View> taps = new ArrayList<>();
        tappable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), taps);
        return taps;
    }

    private static void tappable(View v, List<View> out) {
        // Buttons are TextViews, so they count. A view left out is one without text, without a
        // click listener, or hidden by its own or an ancestor's visibility.
        if (v.isShown() && v.hasOnClickListeners() && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            tappable(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void periodAboutToBeginIsToldAndTheAppGoesOnOnceSeen() throws Exception {
        long now = System.currentTimeMillis();
        List<View> taps = start(now + 90_000, now + 3_600_000);
        Application app = RuntimeEnvironment.getApplication();
        // No screen starts while the notice waits. getNextStartedActivity also takes any intent it
        // returns off the queue.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, taps.size());
        taps.get(0).performClick();
        // peek leaves the intent in place for the getNextStartedActivity below.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void duringTheRunningPeriodNoScreenStartsAfterTheNotice() throws Exception {
        long now = System.currentTimeMillis();
        start(now - 60_000, now + 3_600_000);
        // a start without the period reaches the main screen well within this
        for (int i = 0; i < 50; i++) {
            // Each round runs what is queued on the main looper. It then sleeps, so work on other
            // threads can post more; 50 × 100 ms is about 5 s.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

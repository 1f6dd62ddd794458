package com.zalnerex.service.control;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.xh.arespunc.StartApp;
import com.xh.arespunc.launcher.view.LauncherActivity;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.msgforward.view.MsgForWardActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.backend.Backend;

/** S7: a student's start while the device platform sets a usage-control period. */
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

    /** Starts the app from the home screen with the control period and answers the notice it shows. */
    private static String start(long begin, long end) throws Exception {
        System.setProperty("xh.control", begin + "," + end);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(LauncherActivity.class, StartApp.launcherIntent()).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ControlDialog);
        StringBuilder out = new StringBuilder();
        StartApp.printTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    @Test
    public void periodAboutToBeginIsToldAndTheAppGoesOnOnceSeen() throws Exception {
        long now = System.currentTimeMillis();
        String notice = start(now + 90_000, now + 3_600_000);
        assertTrue(notice, notice.contains("2分钟后将进入管控时间") && notice.contains("知道了"));
        Application app = RuntimeEnvironment.getApplication();
        assertNull(shadowOf(app).getNextStartedActivity());
        MsgForWardActivityTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void runningPeriodOnlyLetsTheStudentLeave() throws Exception {
        long now = System.currentTimeMillis();
        String notice = start(now - 60_000, now + 3_600_000);
        assertTrue(notice, notice.contains("当前处于管控时间，暂时无法使用") && notice.contains("退出") && !notice.contains("知道了"));
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        // a start without the period reaches the main screen well within this
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

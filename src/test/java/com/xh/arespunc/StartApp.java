package com.xh.arespunc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.persistence.MineDatabase;
import com.xh.common.constants.UserInfo;
import com.xh.common.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

/**
 * The start (README): does the host's part under Robolectric and follows the app from its
 * launcher to the screen it reaches, then prints that screen's visible texts.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    public static final String USER = "{\"userId\":1001,\"username\":\"张老师\",\"userType\":2,\"roles\":\"teacher\","
            + "\"schoolId\":1,\"schoolName\":\"第一中学\",\"loginStatus\":1,\"session\":\"session-1001\"}";

    /** Starts the backend stand-in and signs its user in on the stand-in platform. */
    public static Backend signIn() throws Exception {
        // What a new process starts with: the app's statics outlive a test, while each test's clock starts over.
        ReflectionHelpers.setStaticField(Util.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(com.xh.lib.camera.util.OnClickHelper.class, "lastClickTime", Long.MIN_VALUE / 2);
        // ButterKnife's click debounce: a tap shuts its switch and a message on the main looper opens it again,
        // so a test that ends right after such a tap (the looper is reset) would leave every bound button dead
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(MineDatabase.class, "INSTANCE", null);
        // nothing of the school's usage controls loaded yet
        for (String f : new String[]{"dateRecord", "silenceModel", "controlTeacherIds"}) {
            ReflectionHelpers.setStaticField(com.xh.arespunc.chat.helper.SessionControlHelper.class, f, null);
        }
        ResponseApplication.launch = false;
        // the platform forbids no package's notifications yet (the mine tab's switch sets this)
        ReflectionHelpers.<java.util.Set<?>>getStaticField(com.zalnerex.platform.notification.XhNotificationManager.class, "FORBIDDEN").clear();
        // the user is set before the cached one is dropped, so that a thread of the last test reads no other user
        System.setProperty("xh.cpvd.user", USER);
        UserInfo.clean();
        com.xh.arespunc.entity.CheckGroupMemberAcksTask.Companion.getSessionContactRelationReadMap().clear();
        com.xh.arespunc.entity.CheckMsgReadStatusTask.Companion.getSessionMaxReadMap().clear();
        // ARouter inits once per class loader and keeps the first test's application; routes open from this one's
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                RuntimeEnvironment.getApplication());
        Backend backend = new Backend();
        System.setProperty("xh.server.url", backend.start());
        backend.putUser("{\"id\":1001,\"name\":\"张老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        return backend;
    }

    /** Signs the user out and stops the backend stand-in (each test's end). */
    public static void signOut(Backend backend) throws Exception {
        System.clearProperty("xh.cpvd.user");
        System.clearProperty("xh.server.url");
        backend.stop();
        // what the app still has under way now fails at once; it ends here, so that no answer of this test's
        // requests reaches the next test's main looper (this one's is cleared after the test)
        settle();
        // the test's databases are closed after it; the next test's start opens its own, as a new process does
        ReflectionHelpers.setStaticField(MineDatabase.class, "INSTANCE", null);
    }

    /** Waits until the app's requests to the backend have come back and its network, work and database threads are idle. */
    public static void settle() throws Exception {
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ReflectionHelpers.getStaticField(
                com.xh.xhcore.common.http.strategy.xh.XHBaseRequestProxy.class, "CLIENT")).dispatcher();
        java.util.concurrent.ThreadPoolExecutor net = (java.util.concurrent.ThreadPoolExecutor) AppExecutors.mNetworkIO;
        java.util.concurrent.ThreadPoolExecutor work = AppExecutors.ExecutorAsync;
        for (int i = 0; i < 150 && (calls.runningCallsCount() > 0 || net.getActiveCount() > 0 || !net.getQueue().isEmpty()
                || work.getActiveCount() > 0 || !work.getQueue().isEmpty()); i++) {
            Thread.sleep(20);
        }
        AppExecutors.ExecutorDB.submit(() -> { }).get(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** The manifest's launcher intent, as the home screen sends it. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Starts the activity the intent resolves to (the user grants the storage prompt) and runs the
     * app until it starts its next screen; returns that screen's intent, or null once the
     * activity finished without one.
     */
    public static Intent follow(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null || activity.isFinishing()) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(name + " started nothing in 30 s");
    }

    /** Runs the main looper until done holds (at most 20 s). */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public static void printTexts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Backend backend = signIn();
        Intent main = follow(launcherIntent());
        Activity screen = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName())
                .asSubclass(Activity.class), main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder(screen.getClass().getSimpleName()).append('\n');
        printTexts(screen.getWindow().getDecorView(), out);
        System.out.print(out);
        backend.stop();
    }
}

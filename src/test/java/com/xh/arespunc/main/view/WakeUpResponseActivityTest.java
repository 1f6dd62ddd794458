/*
 * Robolectric tests of WakeUpResponseActivity, the wake-up screen, run against the backend. In the
 * first test, student 2002 signs in and teachers 1001 and 1003 each take a token and send an
 * invite. The test then opens the wake-up screen and follows the voice service and the answer
 * screen it starts. The server's current-call listing must drop the second invite and keep the
 * first. The second test turns the screen off and points the server URL at an unreachable port,
 * then checks that the call lookup's wake lock is released.
 */
package com.xh.arespunc.main.view;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.TextView;

import com.xh.arespunc.StartApp;
import com.xh.arespunc.entity.ServerContactHelper;
import com.xh.arespunc.main.model.MainViewModel;
import com.zalnerex.agora.R;
import com.zalnerex.agora.service.VoiceFloatingService;
import com.zalnerex.agora.ui.impl.AcceptAgoraActivity2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.backend.Backend;

/** The silent wake-up recovers the invites missed while asleep: the first rings, the others get BUSY. */
@RunWith(RobolectricTestRunner.class)
public class WakeUpResponseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @After
    public void stop() throws Exception {
        StartApp.signOut(backend);
    }

    /**
     * Sends the body as JSON and returns the answer's text; getInputStream throws for an HTTP
     * error status, so a failing request fails the test.
     */
    private static String call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("xh.server.url") + "/SA107011/api/v1/users/" + path).openConnection();
        c.setRequestMethod(method);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Turns any failure into an AssertionError, an unchecked throw, so invites() can sit inside
     * lambdas.
     */
    private static String invites() {
        try {
            // Lists the calls currently open for user 2002, the invited student.
            return call("POST", "2002/call/current", "{}");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The caller's part: a token for the channel, then the invite. */
    private static void invite(String from, String channel) throws Exception {
        HttpURLConnection token = (HttpURLConnection) new URL(System.getProperty("xh.server.url")
                + "/SA107011/api/v1/users/" + from + "/call/agora/token?channelName=" + channel).openConnection();
        // Opening the stream sends the GET for the token; the answer's body is not read.
        token.getInputStream().close();
        // The invite targets 2002 on the same channel the token was taken for.
        call("POST", from + "/call/agora/signal", "{\"targetId\":\"2002\",\"channelName\":\"" + channel + "\",\"signaling\":\"INVITE\"}");
    }

    @Test
    public void wakeUpRingsTheFirstMissedInviteAndAnswersBusyToTheOthers() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        backend.putUser("{\"id\":1003,\"name\":\"王老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        backend.putContact("2002", "1001");
        // The property names 2002 as the signed-in account for the start that follows.
        System.setProperty("xh.cpvd.user", "{\"userId\":2002,\"username\":\"李同学\",\"userType\":1,\"roles\":\"student\","
                + "\"schoolId\":1,\"loginStatus\":1,\"session\":\"session-2002\"}");
        Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup();
        // Waits for the contact sync to store teacher 1001 locally before any invite is sent.
        waitFor(() -> new ServerContactHelper().load(1001) != null);
        // Teacher 1001 invites first on ch1, then 1003 on ch2; the first invite is the one that
        // should ring.
        invite("1001", "ch1");
        invite("1003", "ch2");
        WakeUpResponseActivity wake = Robolectric.buildActivity(WakeUpResponseActivity.class).setup().get();
        // A one-slot array lets the lambda below keep what it found across polls.
        Intent[] found = {null};
        waitFor(() -> {
            // Drains the recorded service starts until one targets VoiceFloatingService; the other
            // starts are taken off the queue and dropped.
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedService()) != null; ) {
                found[0] = VoiceFloatingService.class.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        // Robolectric does not run started services, so the test builds this one from the found
        // intent and runs its start command.
        VoiceFloatingService service = Robolectric.buildService(VoiceFloatingService.class, found[0]).create().startCommand(0, 1).get();
        // Later bindService calls for this component reach this service instance through the
        // binder it returns.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VoiceFloatingService.class), service.onBind(found[0]));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(AcceptAgoraActivity2.class.getName(), page.getComponent().getClassName());
        AcceptAgoraActivity2 screen = Robolectric.buildActivity(AcceptAgoraActivity2.class, page).setup().get();
        assertEquals("张老师", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        // The second invite leaves the server's list while the first one stays.
        waitFor(() -> !invites().contains("ch2"));
        assertTrue(invites().contains("ch1"));
        // Advances the main looper by 100 ms so tasks posted with a delay of up to that much run
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(wake.isFinishing());
        waitFor(() -> "邀请您语音通话".equals(((TextView) screen.findViewById(R.id.tv_state)).getText().toString()));
        // Rejecting the call makes the answer screen finish.
        screen.findViewById(R.id.ll_reject).performClick();
        waitFor(screen::isFinishing);
    }

    @Test
    public void wakeUpWithTheScreenOffLetsTheDeviceSleepAgainWhenTheCallLookupFails() throws Exception {
        backend = StartApp.signIn();
        Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup();
        StartApp.settle();
        // the screen is off and the network has dropped when the wake-up comes
        shadowOf(app.getSystemService(PowerManager.class)).setIsScreenOn(false);
        // Nothing listens on port 1 of localhost, so every request to the server fails to connect.
        System.setProperty("xh.server.url", "http://127.0.0.1:1");
        Robolectric.buildActivity(WakeUpResponseActivity.class).setup();
        // The newest wake lock made; its tag shows it is the call lookup's lock and not some
        // other.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertEquals(MainViewModel.TAG, shadowOf(lock).getTag()); // the lock that the call lookup took
        // After the failed lookup the lock must be released, which lets the device sleep again.
        waitFor(() -> !lock.isHeld());
    }
}

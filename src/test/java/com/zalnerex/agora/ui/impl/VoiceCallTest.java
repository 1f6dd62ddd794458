/*
 * Exercises voice calls from both sides, using the app's call service and screens with the backend
 * as the signaling server. ring signs in as student 2002, opens MainActivity, and has 1001 fetch a
 * token and post an INVITE over HTTP. It then broadcasts a push that wraps that signal the way
 * MsgReceiver receives it. callScreen runs the VoiceFloatingService the app started, registers its
 * binder for bindService and builds the screen the app launched. Joins are simulated with
 * RtcEngine.peerJoined; hang-up and reject are checked against the backend's invites and the local
 * signal store.
 */
package com.zalnerex.agora.ui.impl;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.entity.ServerContactHelper;
import com.xh.arespunc.entity.SignalDaoHelper;
import com.xh.arespunc.main.model.MsgReceiver;
import com.xh.arespunc.main.view.MainActivity;
import com.zalnerex.agora.VoiceCallStatusEnum;
import com.xh.common.util.VoiceCallSignalingHelper;
import com.zalnerex.agora.AgoraApiImpl;
import com.zalnerex.agora.R;
import com.zalnerex.agora.entity.SendVoiceParams;
import com.zalnerex.agora.service.VoiceFloatingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.agora.rtc.RtcEngine;
import standin.backend.Backend;

/** Voice calls: the call service started by the app, its screen bound to it, the signals on the backend. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @After
    public void stop() throws Exception {
        StartApp.signOut(backend);
    }

    /** Runs the call service the app asked for and opens the screen it starts, bound to it. */
    private <T extends Activity> T callScreen(Class<T> screen) throws Exception {
        Intent[] found = {null};
        waitFor(() -> {
            // Each poll consumes queued service starts until one names VoiceFloatingService as its
            // component. Implicit intents and other services are dropped.
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedService()) != null; ) {
                found[0] = i.getComponent() != null && VoiceFloatingService.class.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        Intent start = found[0];
        VoiceFloatingService service = Robolectric.buildService(VoiceFloatingService.class, start).create().startCommand(0, 1).get();
        // The service is created and given its start command first. Its binder is then registered,
        // so the screen's bindService connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VoiceFloatingService.class), service.onBind(start));
        Intent page = shadowOf(app).getNextStartedActivity();
        // The next started activity must be the expected screen class, otherwise the test fails
        // before building it.
        assertEquals(screen.getName(), page.getComponent().getClassName());
        return Robolectric.buildActivity(screen, page).setup().get();
    }

    private static String state(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_state)).getText().toString();
    }

    static String call(String method, String path, String body) throws Exception {
        // The path is appended after /users/, so callers pass the user id first, e.g.
        // "1001/call/agora/token?channelName=ch1".
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("xh.server.url") + "/SA107011/api/v1/users/" + path).openConnection();
        c.setRequestMethod(method);
        // A body is written only when one is given; GET calls pass null.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The whole body is read as UTF-8. HttpURLConnection throws from getInputStream on an
        // error status, so a failed backend call fails the test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The invites the backend holds for a user (the callee's recovery query). */
    static String invites(String userId) {
        try {
            // The body "{}" is posted, and checked exceptions are wrapped, so this can be used
            // inside waitFor lambdas.
            return call("POST", userId + "/call/current", "{}");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Student 2002 on the main screen; teacher 1001 invites them and the push arrives: the ringing screen. */
    private AcceptAgoraActivity2 ring() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        backend.putContact("2002", "1001");
        System.setProperty("xh.cpvd.user", "{\"userId\":2002,\"username\":\"李同学\",\"userType\":1,\"roles\":\"student\","
                + "\"schoolId\":1,\"loginStatus\":1,\"session\":\"session-2002\"}");
        Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup();
        // The wait ends once contact 1001 is in the local store; the name shown on the ringing
        // screen is asserted later.
        waitFor(() -> new ServerContactHelper().load(1001) != null);
        // The token is fetched as 1001 for channel ch1, and its rtcToken field goes into the
        // INVITE signal.
        String token = call("GET", "1001/call/agora/token?channelName=ch1", null);
        call("POST", "1001/call/agora/signal", "{\"targetId\":\"2002\",\"channelName\":\"ch1\",\"signaling\":\"INVITE\"}");
        String signal = "{\"type\":\"INVITE\",\"signaling\":{\"fromId\":1001,\"channelName\":\"ch1\",\"token\":\""
                + new Gson().fromJson(token, JsonObject.class).get("rtcToken").getAsString() + "\"}}";
        // quote turns each inner JSON object into a JSON string literal, giving three layers: the
        // push, a signaling message in its payload, and the signal in that payload.
        String push = "{\"userId\":\"2002\",\"subMsgType\":\"message\",\"payload\":"
                + quote("{\"type\":\"signaling\",\"payload\":" + quote(signal) + "}") + "}";
        // MsgReceiver.ACTION_RESPONSE serves as both the broadcast action and the extra key
        // holding the push JSON.
        app.sendBroadcast(new Intent(MsgReceiver.ACTION_RESPONSE).putExtra(MsgReceiver.ACTION_RESPONSE, push));
        AcceptAgoraActivity2 screen = callScreen(AcceptAgoraActivity2.class);
        assertEquals("邀请您语音通话", state(screen));
        assertEquals("张老师", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        return screen;
    }

    @Test
    public void incomingCallAcceptedConnectsWithTheCaller() throws Exception {
        AcceptAgoraActivity2 screen = ring();
        screen.findViewById(R.id.ll_accept).performClick();
        waitFor(() -> "正在接通中".equals(state(screen)));
        // The caller 1001 joining the channel moves the screen from the connecting state to the
        // in-call state.
        RtcEngine.peerJoined(1001);
        waitFor(() -> "通话中".equals(state(screen)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_sender).getVisibility());
        screen.findViewById(R.id.ll_cancel).performClick();
        waitFor(screen::isFinishing);
    }

    @Test
    public void incomingCallRefusedSendsRejectAndCloses() throws Exception {
        AcceptAgoraActivity2 screen = ring();
        screen.findViewById(R.id.ll_reject).performClick();
        waitFor(screen::isFinishing);
        // After the reject, the backend must hold no INVITE for 2002, and the signal stored
        // locally for ch1 must carry the REJECT type.
        assertFalse(invites("2002").contains("INVITE"));
        assertEquals(VoiceCallStatusEnum.REJECT.getType(), new SignalDaoHelper().loadSignal("ch1").getType());
    }

    /**
     * Gson serialises a String as a quoted, escaped literal, e.g. {"a":1} becomes "{\"a\":1}".
     */
    static String quote(String json) {
        return new Gson().toJson(json);
    }

    @Test
    public void outgoingCallInvitesConnectsWhenThePeerJoinsAndHangsUp() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        StartApp.follow(StartApp.launcherIntent());
        // The call is launched through AgoraApiImpl with SendAgoraActivity2 as the screen class
        // and the signaling helper's audio callback. callScreen then picks up the service and
        // screen it starts.
        AgoraApiImpl.Companion.getInstance().launchSendVoice(app, new SendVoiceParams(SendAgoraActivity2.class.getName(),
                2002L, "李同学", 1001L, 0, null, "SINGLE"), VoiceCallSignalingHelper.INSTANCE.getAudioCallBack());
        SendAgoraActivity2 screen = callScreen(SendAgoraActivity2.class);
        assertEquals("等待对方接入", state(screen));
        // The wait ends only once the backend holds an invite from 1001 for 2002, so the peer
        // joins after the invite exists.
        waitFor(() -> invites("2002").contains("\"fromId\":1001"));
        RtcEngine.peerJoined(2002);
        waitFor(() -> "通话中".equals(state(screen)));
        assertTrue(screen.findViewById(R.id.ll_mute).isEnabled());
        screen.findViewById(R.id.ll_cancel).performClick();
        waitFor(screen::isFinishing);
        assertFalse(invites("2002").contains("INVITE"));
        // After the hang-up, canCallOther must report that a new call may be placed.
        assertTrue(AgoraApiImpl.Companion.getInstance().canCallOther());
    }
}

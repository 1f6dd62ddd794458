/*
 * Plays one incoming online-answer call from the server's signal through to hang-up. The test
 * seeds a student contact, starts the main screen, and waits for the contact to reach the local
 * store. It then uses call to fetch a channel token and send an INVITE with scene 1, carrying the
 * serialized OnlineAnswerData, and separately broadcasts the matching push to MsgReceiver. After
 * that it finds the started VoiceFloatingService, creates and binds it by hand, accepts on the
 * ready screen, fakes the peer joining through RtcEngine.peerJoined, and checks the board screen
 * and its hang-up.
 */
package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.entity.ServerContactHelper;
import com.xh.arespunc.main.model.MsgReceiver;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.sync.SyncImageActivity;
import com.zalnerex.agora.AgoraApiImpl;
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

/** A student's online-answer invite (scene 1) rings the teacher on the ready screen; accepted and joined, it opens the shared board, whose hang-up ends the call. */
@RunWith(RobolectricTestRunner.class)
public class VoiceOAReadyActivityTest {
    /**
     * Used both to send the push broadcast and, through its shadow, to read the started services
     * and activities and to grant permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @After
    public void stop() throws Exception {
        StartApp.signOut(backend);
    }

    /**
     * Sends one request under the users API at the server URL system property. A JSON body is
     * written as UTF-8 only when given. getInputStream performs the request and waits for the
     * answer, throwing on an error status, which fails the test; the answer itself is discarded.
     */
    private static void call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("xh.server.url") + "/SA107011/api/v1/users/" + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        c.getInputStream().close();
    }

    @Test
    public void onlineAnswerInviteAcceptedOpensTheSharedBoard() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        backend.putContact("1001", "2002");
        Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup();
        // Polls until the student is in the local contact store before any call signal is sent.
        waitFor(() -> new ServerContactHelper().load(2002) != null);
        // The call data is serialized to a JSON string here and encoded again by toJson below, so
        // the signal's extra field holds it as a quoted string.
        String extra = new Gson().toJson(new SyncImageActivity.OnlineAnswerData("2002", "SINGLE", "2002", null, "2002", "student", "http://img/q.png"));
        call("GET", "2002/call/agora/token?channelName=oa1", null);
        call("POST", "2002/call/agora/signal", "{\"targetId\":\"1001\",\"channelName\":\"oa1\",\"signaling\":\"INVITE\",\"scene\":1,\"extra\":"
                + new Gson().toJson(extra) + "}");
        // The push is nested three deep: the INVITE signal becomes a JSON string, which is wrapped
        // as the payload of a signaling message, which becomes a string again as the push's
        // payload.
        String signal = new Gson().toJson("{\"type\":\"INVITE\",\"signaling\":{\"fromId\":2002,\"channelName\":\"oa1\"}}");
        String push = "{\"userId\":\"1001\",\"subMsgType\":\"message\",\"payload\":"
                + new Gson().toJson("{\"type\":\"signaling\",\"payload\":" + signal + "}") + "}";
        // ACTION_RESPONSE serves both as the broadcast action and as the extra's key holding the
        // push.
        app.sendBroadcast(new Intent(MsgReceiver.ACTION_RESPONSE).putExtra(MsgReceiver.ACTION_RESPONSE, push));
        // A one-slot array so the lambda below can record the intent it finds.
        Intent[] found = {null};
        waitFor(() -> {
            // Drains the queue of started services until the floating service's intent turns up;
            // other intents are dropped. The loop stops once found[0] is set, so later intents
            // stay queued.
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedService()) != null; ) {
                found[0] = VoiceFloatingService.class.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        // The service is created and started by hand with the captured intent, with flags 0 and
        // start id 1.
        VoiceFloatingService service = Robolectric.buildService(VoiceFloatingService.class, found[0]).create().startCommand(0, 1).get();
        // Registers the service's binder so that a later bindService for this component returns
        // it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VoiceFloatingService.class), service.onBind(found[0]));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(VoiceOAReadyActivity.class.getName(), page.getComponent().getClassName());
        VoiceOAReadyActivity screen = Robolectric.buildActivity(VoiceOAReadyActivity.class, page).setup().get();
        assertEquals("李同学", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        // gp_receiver being visible shows the screen's receiving side, since the teacher is the
        // one called.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gp_receiver).getVisibility());
        // Audio permission is granted before Accept is clicked.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen.findViewById(R.id.tv_accept).performClick();
        // Fakes the student joining the channel; after that the ready screen must finish and start
        // the board.
        RtcEngine.peerJoined(2002);
        waitFor(screen::isFinishing);
        Intent board = shadowOf(app).getNextStartedActivity();
        SyncImageActivity.OnlineAnswerData data = (SyncImageActivity.OnlineAnswerData) board.getSerializableExtra("online_answer_data");
        // The fields are read through a Gson tree by their serialized names: the receiver must be
        // the signed-in 1001, and the image must be the one from the invite's extra.
        assertEquals("1001", new Gson().toJsonTree(data).getAsJsonObject().get("receiverId").getAsString());
        assertEquals("http://img/q.png", new Gson().toJsonTree(data).getAsJsonObject().get("imageUrl").getAsString());
        View hangUp = Robolectric.buildActivity(SyncImageActivity.class, board).setup().get().findViewById(R.id.iv_hangup);
        assertTrue(com.xh.arespunc.msgforward.view.MsgForWardActivityTest.inSight(hangUp));
        hangUp.performClick();
        // Polls until the Agora instance reports it can call another, that is, the hang-up has
        // ended the call.
        waitFor(AgoraApiImpl.Companion.getInstance()::canCallOther);
    }
}

/*
 * Runs the app's socket channel end to end against the backend's websocket endpoint, with a second
 * WebSocketClient acting as sync peer r1 for user 2002. The test connects the peer, points
 * SyncConfig at it, connects the helper and waits for the keep-alive service start. It sends a
 * stroke through the send intent service and checks the data arrives under smsg at the peer. In
 * reverse, a cmd 2 frame from the peer must reach a listener on the default-tag handler once the
 * handle-message service runs. stop closes the channel and clears SyncConfig before signing out,
 * so no connection or peer setting carries into other tests.
 */
package com.xh.sockethelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.xh.arespunc.StartApp;
import com.xh.sockethelper.bean.SocketMessage;
import com.xh.sockethelper.config.SyncConfig;
import com.xh.startservicehelper.StartServiceHelper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.Backend;

/** The channel and keep-alive, sending to the sync peer, dispatching what the peer sends, over the push stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebSocketHelperTest {
    private Backend backend;

    @After
    public void stop() throws Exception {
        WebSocketHelper.getInstance().closeConnect();
        SyncConfig.getInstance().clear();
        StartApp.signOut(backend);
    }

    /**
     * Each poll drains every queued service start and keeps the last one with the action.
     * Non-matching starts are consumed, so callers must wait for actions in the order the app
     * issues them.
     */
    private static Intent started(String action) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        StartApp.waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (action.equals(i.getAction())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void peerExchangesMessagesOverTheChannel() throws Exception {
        backend = StartApp.signIn();
        StartApp.follow(StartApp.launcherIntent());
        List<String> peerGot = new CopyOnWriteArrayList<>();
        // Replacing "http" with "ws" gives the websocket scheme (https becomes wss). The Auth
        // header identifies this client as bound id r1 for user 2002.
        WebSocketClient peer = new WebSocketClient(URI.create(System.getProperty("xh.server.url").replace("http", "ws") + "/SB103020"),
                Collections.singletonMap("Auth", "{\"boundId\":\"r1\",\"userId\":\"2002\"}")) {
            public void onOpen(ServerHandshake h) { }
            public void onMessage(String m) { peerGot.add(m); }
            public void onClose(int c, String r, boolean remote) { }
            public void onError(Exception e) { }
        };
        // Blocking until the handshake completes means nothing the helper sends can arrive before
        // the peer is listening.
        peer.connectBlocking();
        SyncConfig.getInstance().setChatToUserId("2002", 1, "r1");
        WebSocketHelper.getInstance().build().connect(false);
        started("keep_alive_action");

        StartServiceHelper.getInstance().sendSocketMsgToChatUser(SocketMessage.getInstance().setDataString("stroke-1"));
        Intent send = started("socket_send_msg_action");
        // buildService only creates the service. onHandleIntent is called directly, so the send
        // runs on the test thread before the wait.
        Robolectric.buildService(SocketSendMsgIntentService.class, send).create().get().onHandleIntent(send);
        StartApp.waitFor(() -> !peerGot.isEmpty());
        assertEquals("stroke-1", JsonParser.parseString(peerGot.get(0)).getAsJsonObject().getAsJsonObject("smsg").get("data").getAsString());

        List<String> handled = new CopyOnWriteArrayList<>();
        // The listener is registered before the peer sends, so it is in place when the service
        // dispatches the frame.
        MessageHandleForDefaultHelper.getInstance().addOnMessageHandlerListener(m -> handled.add(m.getData()));
        peer.send("{\"cmd\":2,\"id\":\"1001\",\"smsg\":{\"createTag\":\"default_tag\",\"data\":\"answer-1\"}}");
        Intent in = started("dohandel_all_msg_intentservice_action");
        Robolectric.buildService(HandleSocketMsgService.class, in).create().get().onHandleIntent(in);
        // Matching the whole list checks that the frame was handled exactly once, with only its
        // data.
        assertEquals("[answer-1]", handled.toString());
        peer.closeBlocking();
    }
}

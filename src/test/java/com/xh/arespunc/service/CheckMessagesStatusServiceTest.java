package com.xh.arespunc.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatDetailActivity;
import com.xh.arespunc.chat.view.ChatListFragmentTest;
import com.xh.arespunc.contact.index.view.ContactListFragmentTest;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.common.db.ChatMsg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.Backend;

/** Messages left "sending" are matched with what the server received when their conversation opens: found ones become sent, the rest stay stored and shown as failed. */
@RunWith(RobolectricTestRunner.class)
public class CheckMessagesStatusServiceTest {
    /**
     * Set by the test's sign-in and handed back to StartApp.signOut after each run, so each test
     * gets a fresh backend.
     */
    private Backend backend;

    @After
    public void stop() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void sendingMessagesAreReconciledWithTheServer() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        backend.putContact("1001", "2002");
        StartApp.follow(StartApp.launcherIntent());
        ChatMsgHelper helper = new ChatMsgHelper();
        ChatMsg received = helper.obtainTextMsg("收到了吗", "2002");
        Thread.sleep(5);
        ChatMsg lost = helper.obtainTextMsg("没发出去", "2002");
        // The server receives only this message, sent with the same token as the local copy; the
        // other one is never posted, so the service can find one of the two and not the other.
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("xh.server.url")
                + "/SA107011/api/v1/users/1001/sessions/2002/messages").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"收到了吗\",\"token\":\"" + received.getToken() + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
        // the user opens the conversation: it shows both as sending and starts the reconcile service
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("sessionId", "2002").putExtra("sessionType", "SINGLE").putExtra("name", "李同学").putExtra("isGroup", false);
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, i).setup().get();
        StartApp.waitFor(() -> ChatListFragmentTest.texts(chat).contains("没发出去"));
        // Takes the intent of the service the chat screen started, which the shadow application
        // recorded, and runs onCreate and then onStartCommand with start id 1.
        Robolectric.buildService(CheckMessagesStatusService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // the service deletes the sending copy before it stores the server's, so the token is briefly absent
        StartApp.waitFor(() -> {
            ChatMsg stored = helper.getMsgByToken(received.getToken());
            // The test expects the server's stored copy to carry msgId 1; a null result is allowed
            // while the swap is in progress.
            return stored != null && stored.getMsgId() == 1;
        });
        StartApp.waitFor(() -> {
            ChatMsg stored = helper.getMsgByToken(lost.getToken());
            // -1 is the send status the test expects for a message the server never got; it also
            // waits for that row's failed icon to be visible on screen.
            return stored != null && stored.getSendStatus() == -1
                    && ContactListFragmentTest.row(chat.getWindow().getDecorView(), "没发出去").findViewById(R.id.msg_send_failed).isShown();
        });
        // 0 is the send status the test expects for a message the server confirmed.
        assertEquals(0, helper.getMsgByToken(received.getToken()).getSendStatus());
    }
}

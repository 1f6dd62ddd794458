package com.xh.arespunc.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.xh.arespunc.StartApp;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.common.db.ChatMsg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.Backend;

/** Messages left "sending" are matched with what the server received: found ones become sent, the rest failed. */
@RunWith(RobolectricTestRunner.class)
public class CheckMessagesStatusServiceTest {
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
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("xh.server.url")
                + "/SA107011/api/v1/users/1001/sessions/2002/messages").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"收到了吗\",\"token\":\"" + received.getToken() + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
        Robolectric.buildService(CheckMessagesStatusService.class,
                new Intent().putExtra(CheckMessagesStatusService.DESIGNATED_SESSION_ID, "2002")).create().startCommand(0, 1);
        StartApp.waitFor(() -> helper.getMsgByToken(received.getToken()).getMsgId() == 1);
        assertEquals(0, helper.getMsgByToken(received.getToken()).getSendStatus());
        assertEquals(-1, helper.getMsgByToken(lost.getToken()).getSendStatus());
    }
}

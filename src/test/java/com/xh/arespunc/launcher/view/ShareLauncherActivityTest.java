/*
 * Exercises the share entry points. In the homework test, an open-SDK request is serialized into
 * intent extras and followed through two hops to the forward screen. That test then checks that
 * the sender's package and the share type arrive there. A plain-text ACTION_SEND is followed to
 * MainActivity and checked against the chat list. When the same text is sent again, it yields no
 * next screen.
 */
package com.xh.arespunc.launcher.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;

import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatListFragmentTest;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.msgforward.view.MsgForWardActivity;
import com.xh.arespunc.share.model.ShareConstant;
import com.zalnerex.open.msg.SendMessageToXH;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

/** Another app shares homework in through the open SDK action; the app opens the forward screen with it.
 * A text shared in through the system's share (no file) is not handled: the app opens its chat list. */
@RunWith(RobolectricTestRunner.class)
public class ShareLauncherActivityTest {
    private Backend backend;

    @After
    public void stop() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void sharedHomeworkReachesTheForwardScreen() throws Exception {
        backend = StartApp.signIn();
        // The request's package name is written into the extras by `toBundle`, and the forward
        // screen must receive it under SHARE_ACTION_PACKAGE_NAME.
        SendMessageToXH.Req req = new SendMessageToXH.Req();
        req.packageName = "com.example.homework";
        Bundle extras = new Bundle();
        req.toBundle(extras);
        Intent share = new Intent(ShareConstant.SHARE_ACTION).putExtras(extras)
                .putExtra(ShareConstant.SHARE_TYPE, ShareConstant.SHARE_TYPE_HOME_WORK).putExtra(ShareConstant.SHARE_CONTENT, "{\"workId\":7}");
        // The share action first opens an intermediate screen, and the second hop from it reaches
        // the forward screen.
        Intent forward = StartApp.follow(StartApp.follow(share));
        assertEquals(MsgForWardActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals("com.example.homework", forward.getStringExtra(ShareConstant.SHARE_ACTION_PACKAGE_NAME));
        assertEquals(ShareConstant.SHARE_TYPE_HOME_WORK, forward.getStringExtra(ShareConstant.SHARE_TYPE));
    }

    @Test
    public void sharedTextOpensTheChatList() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        // A message from the peer gives the chat list a row, so the test can tell the list has
        // loaded.
        chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"老师好\",\"token\":\"t1\"}");
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "明天春游");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(text)).setup().get();
        waitFor(() -> texts(main).contains("老师好"));
        // shared again while the app runs: nothing is forwarded and the share screen closes
        assertNull(StartApp.follow(text));
    }
}

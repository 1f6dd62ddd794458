/*
 * Tests AVChatActivity's outgoing and incoming paths, with the test playing the other side through
 * AVChatManager. An outgoing call shows the waiting line, and the callee's agree ack opens
 * SyncImageActivity for the callee. An incoming ring with no call data closes the screen with a
 * toast. The After method destroys the screen, hangs up any current call and clears AVChatKit's
 * call data before signing out, since these outlive a test.
 */
package com.xh.arespunc.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.nim.AVChatKit;
import com.xh.sync.SyncImageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

/** The legacy NIM online answer call. */
@RunWith(RobolectricTestRunner.class)
public class AVChatActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    private ActivityController<AVChatActivity> call;

    @After
    public void stop() throws Exception {
        if (call != null) call.destroy(); // the NIM stand-in is process-wide: the screen's observers and the call end with the test
        // hangUp2 on the current chat id ends whatever call is left; it is passed no callback.
        AVChatManager.getInstance().hangUp2(AVChatManager.getInstance().getCurrentChatId(), null);
        AVChatKit.clearChatData();
        StartApp.signOut(backend);
    }

    @Test
    public void outgoingCallCreatesTheOnlineAnswerAndOpensTheBoardWhenAnswered() throws Exception {
        backend = StartApp.signIn();
        // The callee 2002 is put at the backend as the outgoing call's receiver.
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        StartApp.follow(StartApp.launcherIntent());
        // outgoingCall starts the call screen itself; the test builds the screen from the intent
        // it started.
        AVChatActivity.outgoingCall(app, new AVChatActivity.OutgoingCallBean("2002", "李同学", "student", null, "SINGLE"));
        call = Robolectric.buildActivity(AVChatActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AVChatActivity screen = call.get();
        assertEquals("正在等待对方接受…", ((TextView) screen.findViewById(R.id.tv_status)).getText().toString());
        // The chat id stays 0 until the call has been placed, so the main looper is run until it
        // changes.
        StartApp.waitFor(() -> AVChatManager.getInstance().getCurrentChatId() != 0);
        // The callee agreeing opens the board, whose receiver is the callee, 2002.
        AVChatManager.getInstance().peerAck(AVChatManager.getInstance().getCurrentChatId(), AVChatEventType.CALLEE_ACK_AGREE);
        Intent board = shadowOf(app).getNextStartedActivity();
        assertEquals(SyncImageActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("2002", ((SyncImageActivity.OnlineAnswerData) board.getSerializableExtra("online_answer_data")).getReceiverId());
    }

    @Test
    public void incomingCallWithoutItsCallDataClosesTheScreen() throws Exception {
        backend = StartApp.signIn();
        StartApp.follow(StartApp.launcherIntent());
        // the intent incomingCallIntent builds when the call data could not be written
        Intent ring = new Intent(app, AVChatActivity.class).putExtra(AVChatActivity.KEY_IN_CALLING, true)
                .putExtra(AVChatActivity.KEY_SOURCE, AVChatActivity.FROM_BROADCASTRECEIVER);
        call = Robolectric.buildActivity(AVChatActivity.class, ring).setup();
        // Without call data the screen finishes during setup and says so in a toast.
        assertTrue(call.get().isFinishing());
        assertEquals("语音答疑数据问题", ShadowToast.getTextOfLatestToast());
    }
}

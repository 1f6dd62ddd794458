/*
 * Drives an incoming NIM call through the app after sign-in. StartApp.signIn starts the backend,
 * StartApp.follow walks from the launcher to the main screen, NimClientManager.nimInit runs, and
 * AVChatManager's peer methods play the caller. The first test builds the ringing AVChatActivity
 * from the intent the call started and checks that accepting it opens SyncImageActivity with the
 * signed-in user as receiver. The second puts the app in the background so that the call posts a
 * notification, then checks that the caller's hang-up removes both the notice and the ring tone.
 * The After method ends the call state that lasts across tests before signing out.
 */
package com.xh.arespunc.chat.nim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.nim.common.AVChatExtra;
import com.xh.arespunc.chat.view.AVChatActivity;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.ui.manager.NimClientManager;
import com.xh.common.BaseContextMessage;
import com.xh.sync.SyncImageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.backend.Backend;

/** Incoming: the legacy NIM online answer call after nimInit. */
@RunWith(RobolectricTestRunner.class)
public class AVChatKitTest {
    /**
     * Robolectric's application for the test; its shadow records the activities the app starts,
     * which is how each next screen's intent is read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    /**
     * Kept in fields so the After method can destroy the screens; call stays null if a test ends
     * before the ringing screen is built.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<AVChatActivity> call;

    @After
    public void stop() throws Exception {
        if (call != null) call.destroy();
        main.destroy();
        // the NIM stand-in is process-wide: the caller hangs up and the kit's observers go, as at the process's end
        AVChatManager.getInstance().peerHangUp(AVChatManager.getInstance().getCurrentChatId());
        ReflectionHelpers.callStaticMethod(AVChatKit.class, "registerAVChatIncomingCallObserver", ClassParameter.from(boolean.class, false));
        // Signing out comes last, after the call state is gone, and also waits for the app's
        // outstanding requests.
        StartApp.signOut(backend);
    }

    @Test
    public void incomingCallRingsAndOpensTheBoardWhenAccepted() throws Exception {
        backend = StartApp.signIn();
        // MainActivity is built from the intent the launcher screen started, so it gets whatever
        // extras that screen passed on.
        main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup();
        // nimInit runs with the user signed in and the main screen up, before the caller rings.
        NimClientManager.nimInit(app);
        // The extra is AVChatExtra as JSON, carrying the caller's id, name and role; the role
        // "student" decides the suffix checked on the name line.
        AVChatManager.getInstance().peerCall("nim-2002", new Gson().toJson(new AVChatExtra("2002", "李同学", "student", "", null, "77")));
        // The incoming call starts the ringing screen itself, so its intent is taken from the
        // shadow application rather than built here.
        Intent ring = shadowOf(app).getNextStartedActivity();
        call = Robolectric.buildActivity(AVChatActivity.class, ring).setup();
        AVChatActivity screen = call.get();
        // The name line joins the caller's name and the student role string, i.e. 李同学 followed by
        // R.string.nim_chat_incoming_call_role_student.
        assertEquals("李同学" + app.getString(R.string.nim_chat_incoming_call_role_student), ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        screen.findViewById(R.id.tv_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click guard re-enables all clicks on the next frame
        // Accepting starts the board; its OnlineAnswerData names the receiver, here the signed-in
        // user 1001 from StartApp.USER.
        Intent board = shadowOf(app).getNextStartedActivity();
        assertEquals(SyncImageActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("1001", ((SyncImageActivity.OnlineAnswerData) board.getSerializableExtra("online_answer_data")).getReceiverId());
    }

    @Test
    public void callerHangingUpAfterTheAppIsOpenedStopsTheRingAndItsNotice() throws Exception {
        backend = StartApp.signIn();
        // Only the intent the launcher screen started is kept; MainActivity is built from it after
        // the started count is reset.
        Intent home = StartApp.follow(StartApp.launcherIntent());
        // the launcher screen finished (a device stops it; Robolectric leaves it counted as started)
        ReflectionHelpers.setStaticField(BaseContextMessage.class, "startedCount", 0);
        main = Robolectric.buildActivity(MainActivity.class, home).setup();
        NimClientManager.nimInit(app);
        main.pause().stop(); // the app goes to the background
        // peerCall returns the call, whose id is needed to hang up that same call later.
        long chatId = AVChatManager.getInstance().peerCall("nim-2002",
                new Gson().toJson(new AVChatExtra("2002", "李同学", "student", "", null, "77"))).getChatId();
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the app in the background, the incoming call shows exactly one notification.
        assertEquals(1, shadowOf(notices).size());
        main.start().resume(); // the person opens the app from the home screen, not from the notice
        AVChatManager.getInstance().peerHangUp(chatId);
        // After the hang-up the notice is gone and the sound player has no tone generator left,
        // which is how the stopped ring is seen.
        assertEquals(0, shadowOf(notices).size());
        assertNull(ReflectionHelpers.getField(AVChatSoundPlayer.instance(), "toneGenerator"));
    }
}

/*
 * Signs a user in, registers student 2002, places an outgoing single call to that student and then
 * broadcasts a phone-state change whose state is ringing. The test passes only if the SDK's
 * current chat id drops back to zero and the profile no longer reports a call in progress. The
 * fields hold the backend and the call screen's controller so that @After can destroy the screen,
 * clear the kit's chat data and sign out.
 */
package com.xh.arespunc.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.nim.AVChatKit;
import com.xh.arespunc.chat.nim.AVChatProfile;
import com.xh.arespunc.chat.view.AVChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.Backend;

/** A ringing phone ends the voice online answer call in progress. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallReceiverTest {
    /**
     * The same application object both starts the call and sends the broadcast.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    private ActivityController<AVChatActivity> call;

    @After
    public void stop() throws Exception {
        call.destroy();
        AVChatKit.clearChatData();
        StartApp.signOut(backend);
    }

    @Test
    public void ringingPhoneHangsUpTheOnlineAnswerCall() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        StartApp.follow(StartApp.launcherIntent());
        AVChatActivity.outgoingCall(app, new AVChatActivity.OutgoingCallBean("2002", "李同学", "student", null, "SINGLE"));
        // outgoingCall only starts an intent, so the screen is built from that next started intent
        // and receives the call extras.
        call = Robolectric.buildActivity(AVChatActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Ringing is sent only once the SDK reports a nonzero chat id. Otherwise no call would
        // exist and the zero-id assert below would pass without anything being hung up.
        StartApp.waitFor(() -> AVChatManager.getInstance().getCurrentChatId() != 0);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        // Runs the queued main-looper work so the broadcast is delivered and handled before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AVChatManager.getInstance().getCurrentChatId());
        assertFalse(AVChatProfile.getInstance().isAVChatting());
    }
}

/*
 * Calls the app's two messenger services through their AIDL stubs, as a bound client would. Each
 * test builds the service with Robolectric, wraps the binder from onBind in the interface and
 * sends a message with a callback that fills a one-slot answer. It waits for that answer, then
 * reads user 2002's session with 1001 straight from the server. The first test sends a notify card
 * to a SINGLE target; the second sends plain text by contact id after the app has started.
 */
package com.xh.arespunc.proxy.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xh.arespunc.IAppMessenger;
import com.xh.arespunc.IAppMessengerCallback;
import com.xh.arespunc.IMessenger;
import com.xh.arespunc.IMessengerCallback;
import com.xh.arespunc.StartApp;
import com.xh.responsenotify.NotifyTarget;
import com.xh.responsenotify.msg.XYNotifyMessage;
import com.xh.responsenotify.msg.XYTextObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import standin.backend.Backend;

/** An outside app binds the messenger services and sends to a contact's session. */
@RunWith(RobolectricTestRunner.class)
public class MessengerServicesTest {
    private Backend backend;

    @After
    public void stop() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void notifyCardIsSentToTheTargetSession() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        backend.putContact("1001", "2002");
        Intent bind = new Intent("com.xh.arespunc.appMessengerService").setPackage("com.xh.arespunc");
        // onBind is called directly on the created service instead of going through bindService.
        // For a binder in the same process, asInterface returns the local stub itself.
        IAppMessenger messenger = IAppMessenger.Stub.asInterface(Robolectric.buildService(AppMessengerService.class, bind).create().get().onBind(bind));
        XYTextObject text = new XYTextObject();
        text.content = "作业已布置";
        // One slot, written by whichever callback fires: ok on success, or the error text on
        // failure.
        String[] answer = new String[1];
        messenger.sendNotifyMsg(Collections.singletonList(new NotifyTarget(NotifyTarget.TargetType.SINGLE, "2002")),
                new XYNotifyMessage("com.example.homework", text), new IAppMessengerCallback.Stub() {
                    @Override
                    public void onSuccess(String msg) {
                        answer[0] = "ok";
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        answer[0] = errorMsg;
                    }
                });
        // Polled until a callback has written the slot.
        StartApp.waitFor(() -> answer[0] != null);
        assertEquals("ok", answer[0]);
        String stored = stored();
        // The raw stored body must hold the strings SINGLE_APP and ARESPUNC_NOTIFY and the card's
        // text.
        assertTrue(stored, stored.contains("SINGLE_APP") && stored.contains("ARESPUNC_NOTIFY") && stored.contains("作业已布置"));
    }

    @Test
    public void legacyTextIsSentToTheContact() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        backend.putContact("1001", "2002");
        // Unlike the notify test, this one starts the app before sending.
        StartApp.follow(StartApp.launcherIntent());
        String[] answer = new String[1];
        // This service is bound with an empty intent, carrying no action.
        IMessenger.Stub.asInterface(Robolectric.buildService(ResponseMessengerService.class).create().get().onBind(new Intent()))
                .sendSingleMsg(2002, "明天交作业", new IMessengerCallback.Stub() {
                    @Override
                    public void onSuccess(String msg) {
                        answer[0] = "ok";
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        answer[0] = errorMsg;
                    }
                });
        StartApp.waitFor(() -> answer[0] != null);
        assertEquals("ok", answer[0]);
        assertTrue(stored().contains("明天交作业"));
    }

    private static String stored() throws java.io.IOException {
        // Reads xh.server.url and fetches 2002's session with 1001 in one GET. The whole body is
        // decoded as UTF-8 so the Chinese text compares.
        return new String(new URL(System.getProperty("xh.server.url") + "/SA107011/api/v1/users/2002/sessions/1001/messages")
                .openStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}

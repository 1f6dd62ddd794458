/*
 * Checks that a notify card sent by another app through the messenger service's binder ends up
 * stored in user 2002's session with 1001 on the backend. The test signs in, registers the user
 * and a contact link, creates AppMessengerService, and wraps its binder in a bare Binder so the
 * AIDL proxy must marshal the call through a Parcel. The callback stores success or the error text
 * in a shared slot, and the test waits on that slot. It then reads the stored messages over HTTP
 * and unwraps two JSON layers to rebuild the card. stop signs out with whatever backend signIn
 * returned.
 */
package com.xh.responsenotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.xh.arespunc.IAppMessenger;
import com.xh.arespunc.IAppMessengerCallback;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.proxy.service.AppMessengerService;
import com.xh.responsenotify.msg.XYCompositeObject;
import com.xh.responsenotify.msg.XYNotifyMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import standin.backend.Backend;

/** An outside app finds the notify service and sends a composite card through a marshalled binder call. */
@RunWith(RobolectricTestRunner.class)
public class NotifyClientTest {
    private Backend backend;

    @After
    public void stop() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void compositeCardCrossesTheParcelToTheTargetSession() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        backend.putContact("1001", "2002");
        // The test stops here if the app does not report support for the new notify path, since
        // the bind below exercises that path.
        assertTrue(Util.INSTANCE.isSupportNewNotify(RuntimeEnvironment.getApplication()));
        Intent bind = new Intent("com.xh.arespunc.appMessengerService").setPackage("com.xh.arespunc");
        IBinder service = Robolectric.buildService(AppMessengerService.class, bind).create().get().onBind(bind);
        IBinder remote = new Binder() { // no local interface: the call is written to and read from a Parcel
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Forwarding the same code, data and reply parcels means the service's Stub
                // unmarshals exactly what the proxy wrote, as a cross-process call would.
                return service.transact(code, data, reply, flags);
            }
        };
        // A one-element array lets the anonymous callback publish its result to the wait lambda;
        // null means neither callback has run yet.
        String[] answer = new String[1];
        IAppMessenger.Stub.asInterface(remote).sendNotifyMsg(Collections.singletonList(new NotifyTarget(NotifyTarget.TargetType.SINGLE, "2002")),
                new XYNotifyMessage("com.example.homework", new XYCompositeObject("数学作业已批改", XYCompositeObject.ACTION_OPEN_APP)),
                new IAppMessengerCallback.Stub() {
                    @Override
                    public void onSuccess(String msg) {
                        answer[0] = "ok";
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        answer[0] = errorMsg;
                    }
                });
        // Either callback may run on another thread, so the test polls until one of them has
        // filled the slot. It then asserts that the slot holds "ok", so a failure shows the
        // server's error text.
        StartApp.waitFor(() -> answer[0] != null);
        assertEquals("ok", answer[0]);
        // Messages for user 2002 in session 1001 are read straight from the backend at the
        // xh.server.url property, without going through app code.
        String stored = new String(new URL(System.getProperty("xh.server.url") + "/SA107011/api/v1/users/2002/sessions/1001/messages")
                .openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The first stored message's content field is itself a JSON string. Its own content field
        // holds the serialized XYNotifyMessage, so two parse steps are needed before Gson can
        // rebuild the card.
        String content = JsonParser.parseString(stored).getAsJsonArray().get(0).getAsJsonObject().get("content").getAsString();
        XYNotifyMessage card = new Gson().fromJson(JsonParser.parseString(content).getAsJsonObject().get("content").getAsString(), XYNotifyMessage.class);
        XYCompositeObject composite = (XYCompositeObject) card.parseJsonToMessageObject();
        assertEquals("com.example.homework", card.packageName);
        assertEquals("数学作业已批改", composite.firstDescription);
        assertEquals(XYCompositeObject.ACTION_OPEN_APP, composite.action);
    }
}

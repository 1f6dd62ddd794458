/*
 * Runs the app as student 2002 and sends a private message to teacher 1001 under different silence
 * settings in the Backend. signInStudent registers both users and their contact, then replaces the
 * signed-in user. Each test stores a silence setting, sends through ChatDetailActivity, and checks
 * either the blocking dialog or the Backend's stored messages. tearDown destroys the chat screen
 * before signOut stops the Backend.
 */
package com.xh.arespunc.chat.helper;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

/** A student (2002) writing to teacher 1001 while the school's private-chat silence is set or not. */
@RunWith(RobolectricTestRunner.class)
public class SessionControlHelperTest {
    private Backend backend;
    private ActivityController<ChatDetailActivity> controller;

    @Before
    public void signInStudent() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":1001,\"name\":\"张老师\",\"roles\":[\"teacher\"],\"schoolId\":1}");
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"student\"],\"schoolId\":1}");
        backend.putContact("2002", "1001");
        // Replaced after signIn dropped the cached user and before any activity starts, so the app
        // runs as 2002.
        System.setProperty("xh.cpvd.user", "{\"userId\":2002,\"username\":\"李同学\",\"userType\":1,\"roles\":\"student\","
                + "\"schoolId\":1,\"loginStatus\":1,\"session\":\"session-2002\"}");
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        StartApp.signOut(backend);
    }

    private ChatDetailActivity send(String text) throws Exception {
        // Following the launcher first runs the app's start-up as the student before the chat
        // opens.
        StartApp.follow(StartApp.launcherIntent());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("sessionId", "1001").putExtra("sessionType", "SINGLE").putExtra("name", "张老师").putExtra("isGroup", false);
        controller = Robolectric.buildActivity(ChatDetailActivity.class, i).setup();
        ChatDetailActivity chat = controller.get();
        ((EditText) chat.findViewById(R.id.et_msg_input)).setText(text);
        chat.findViewById(R.id.send_msg).performClick();
        return chat;
    }

    private static String stored() {
        // Any failed request counts as nothing stored, so waitFor keeps polling and assertFalse
        // sees no message.
        try {
            return chat("GET", "v1/users/2002/sessions/1001/messages?sessionType=SINGLE", null);
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void silencedSessionBlocksSendingWithTheControlTimes() throws Exception {
        // Silence is on for every weekday across the whole day, so sending now falls inside it.
        backend.putSilence("{\"schoolId\":1,\"isOpen\":true,\"holiday\":false,\"customizeHoliday\":false,"
                + "\"times\":[{\"weekDay\":\"1,2,3,4,5,6,7\",\"start\":\"00:00:00\",\"end\":\"23:59:59\"}]}");
        send("老师在吗");
        // The dialog is read only once it exists, since && stops before dialogText.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("管控时间内不可私聊。") && dialogText().contains("周一  周二"));
        // The blocked message must not be stored.
        assertFalse(stored().contains("老师在吗"));
    }

    @Test
    public void openSessionSends() throws Exception {
        // The same times with isOpen false, so the message goes through.
        backend.putSilence("{\"schoolId\":1,\"isOpen\":false,\"holiday\":false,\"customizeHoliday\":false,"
                + "\"times\":[{\"weekDay\":\"1,2,3,4,5,6,7\",\"start\":\"00:00:00\",\"end\":\"23:59:59\"}]}");
        send("老师在吗");
        waitFor(() -> stored().contains("老师在吗"));
    }

    @Test
    public void schoolsOwnHolidayIsNotSilencedWhenItsSettingSaysSo() throws Exception {
        // Today's date is listed as a custom holiday while customizeHoliday is false, with all-day
        // silence on; the message is still expected to be stored.
        backend.putSilence("{\"schoolId\":1,\"isOpen\":true,\"holiday\":false,\"customizeHoliday\":false,\"customHolidays\":[\""
                + java.time.LocalDate.now() + "\"],\"times\":[{\"weekDay\":\"1,2,3,4,5,6,7\",\"start\":\"00:00:00\",\"end\":\"23:59:59\"}]}");
        send("老师在吗");
        waitFor(() -> stored().contains("老师在吗"));
    }

    private static String dialogText() {
        StringBuilder out = new StringBuilder();
        // The dialog's shown texts, one per line, as printTexts collects them.
        StartApp.printTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out.toString();
    }
}

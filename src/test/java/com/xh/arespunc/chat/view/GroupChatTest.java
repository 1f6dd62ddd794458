/*
 * Checks that a message in a group chat can be pinned. Before each test, teacher 1001 signs in, a
 * TMP group with member 2002 is created through the chat API, a matching group Session is stored
 * locally, and ChatDetailActivity is opened on that group. The test sends a message, waits until
 * the backend holds it, then pins it through the long-press menu and the confirm dialog. It then
 * checks that the backend's group data gains stickyMsg and that the pinned bar is shown. The other
 * group tests reuse storeSession.
 */
package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.common.db.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    /**
     * Kept in a field so tearDown signs out of the same backend that openGroup signed into.
     */
    private Backend backend;
    private ChatDetailActivity chat;
    private String id;

    @Before
    public void openGroup() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        StartApp.follow(StartApp.launcherIntent());
        // The "id" field of the POST response is the group id, and the stored session, the intent
        // and every later request use it.
        id = JsonParser.parseString(chat("POST", "v1/users/1001/groups", "{\"name\":\"一班群\",\"type\":\"TMP\",\"members\":[2002]}"))
                .getAsJsonObject().get("id").getAsString();
        // The session is written before the activity is built, so the local database already holds
        // the group when the chat screen starts.
        storeSession(id);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("sessionId", id).putExtra("sessionType", "GROUP").putExtra("name", "一班群").putExtra("isGroup", true);
        // setup() runs the activity through create, start and resume, so its views can be found
        // and clicked straight away.
        chat = Robolectric.buildActivity(ChatDetailActivity.class, i).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        StartApp.signOut(backend);
    }

    /**
     * Types the text into the input, clicks send, and only waits for the text to appear on screen,
     * not for the backend to store it.
     */
    private void send(String text) throws Exception {
        ((EditText) chat.findViewById(R.id.et_msg_input)).setText(text);
        chat.findViewById(R.id.send_msg).performClick();
        waitFor(() -> texts(chat).contains(text));
    }

    /**
     * Returns the exception text instead of throwing, so a failed request just makes the caller's
     * contains check fail and waitFor try again.
     */
    private String stored() {
        try {
            return chat("GET", "v1/users/1001/sessions/" + id + "/messages?sessionType=GROUP", null);
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Test
    public void pinnedMessageIsKeptByTheBackendAndShownOnTop() throws Exception {
        send("周五开家长会");
        waitFor(() -> stored().contains("周五开家长会"));
        // until the backend's answer gives the message its id (a sending message has a temporary negative one)
        waitFor(() -> chat.getAdapterList().stream().allMatch(m -> m.getMsgId() >= 0 && m.getMsgId() < 1000));
        // and the next frame binds the row to it, as the long press takes the bound message
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Long-presses the row with this text and picks the pin item, which opens a confirm dialog
        // once the looper has idled.
        ChatDetailActivityTest.menu(chat, "周五开家长会", "置顶");
        shadowOf(Looper.getMainLooper()).idle();
        ChatDetailActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "置顶").performClick();
        // The pin counts as kept only when the backend's batch answer for this group contains
        // stickyMsg.
        waitFor(() -> group().contains("stickyMsg"));
        waitFor(() -> chat.findViewById(R.id.cl_top_msg).isShown());
    }

    /**
     * Returns an empty string on failure, so the waiting check keeps polling instead of ending the
     * test.
     */
    private String group() {
        try {
            return ChatEditGroupActivityTest.post("/v2/users/1001/groups/batch", "{\"groupVersionList\":[{\"groupId\":" + id + "}]}");
        } catch (Exception e) {
            return "";
        }
    }

    /** The teacher's group 一班群 as the session sync stores it. */
    public static void storeSession(String id) {
        // Sets the fields to match the group created in the tests: creator 1001, group type, and
        // menu type TMP.
        Session session = new Session();
        session.setId(id);
        session.setName("一班群");
        session.setSessionType("GROUP");
        session.setIsGroupChat(true);
        session.setCreatorId("1001");
        session.setGroupMenuType("TMP");
        new SessionDaoHelper().update(session);
    }
}

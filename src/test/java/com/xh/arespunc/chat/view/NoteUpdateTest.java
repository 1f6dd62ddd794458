/*
 * Peer 2002 posts a SINGLE_NOTE with noteId 7 and an image URL, then an EXTEND_MSG whose
 * UPDATE_NOTE content refers to note 7. The test opens the chat with 2002, clicks the button in
 * the update notice's row, and checks that NoteActivity starts with the first message's image URL
 * as path. So the screen must resolve the notice's note id back to the earlier note message.
 */
package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.backend.Backend;

/** The notice that a note was updated opens that note in the note screen. */
@RunWith(RobolectricTestRunner.class)
public class NoteUpdateTest {
    private Backend backend;

    @After
    public void tearDown() throws Exception {
        StartApp.signOut(backend);
    }

    /**
     * msgContent holds the content JSON as a string, so the server receives nested JSON as text.
     * The token is the message type, which keeps the two posts' tokens distinct.
     */
    private static void post(String type, JsonObject content) throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("msgType", type);
        m.addProperty("msgContent", content.toString());
        m.addProperty("token", type);
        chat("POST", "v1/users/2002/sessions/1001/messages", m.toString());
    }

    @Test
    public void noteUpdateNoticeOpensTheNote() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        StartApp.follow(StartApp.launcherIntent());
        JsonObject note = new JsonObject();
        note.addProperty("noteId", 7);
        note.addProperty("serverimgUrl", "http://127.0.0.1/n7.png");
        post("SINGLE_NOTE", note);
        JsonObject update = new JsonObject();
        update.addProperty("content", "李同学更新了便签");
        update.addProperty("sessionId", "2002");
        update.addProperty("noteId", 7);
        JsonObject extend = new JsonObject();
        extend.addProperty("msgType", "UPDATE_NOTE");
        // The update JSON is itself a string here, two levels deep: EXTEND_MSG text, then extend's
        // content, then the update fields.
        extend.addProperty("content", update.toString());
        post("EXTEND_MSG", extend);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("sessionId", "2002").putExtra("sessionType", "SINGLE").putExtra("name", "李同学").putExtra("isGroup", false);
        ActivityController<ChatDetailActivity> controller = Robolectric.buildActivity(ChatDetailActivity.class, i).setup();
        ChatDetailActivity chat = controller.get();
        // The awaited text ends with a full-width comma, as the notice row is expected to render
        // it; the same string locates the row below.
        waitFor(() -> texts(chat).contains("李同学更新了便签，"));
        // Advancing 100 ms lets the message list lay out the row before find walks the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = ChatDetailActivityTest.find(chat.getWindow().getDecorView(), "李同学更新了便签，");
        ((View) row.getParent()).findViewById(R.id.tv_button).performClick();
        // Runs the click's queued work so the started activity is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/n7.png", next.getStringExtra("path"));
        // Destroys the chat screen so it does not outlive the test.
        controller.destroy();
    }
}

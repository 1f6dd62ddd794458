/*
 * Robolectric tests of the handwriting note screen, run against a backend that StartApp signs in
 * to. The first test drives the whole path. A web page's JavaScript bridge starts the note screen.
 * The test lays it out at a fixed size, draws a stroke, taps save and waits for the screen to
 * finish. It then reads the user's personal resources back from the server. The second test stores
 * a group-chat session for a student account and reads the presenter's edit permission directly.
 */
package com.xh.arespunc.chat.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.presenter.HandWritingNotePresenter;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.share.js_interface.WebViewJsInterface;
import com.xh.common.db.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

/** A web page's createOrEditWritingNote opens the handwriting note; saving it stores a personal resource. */
@RunWith(RobolectricTestRunner.class)
public class HandWritingNoteActivityTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void noteCreatedFromTheWebPageIsSavedAsAResource() throws Exception {
        backend = StartApp.signIn();
        StartApp.follow(StartApp.launcherIntent());
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        new WebViewJsInterface(web).createOrEditWritingNote(null, "0", 1, "笔记一", null);
        // The bridge call only starts an activity, and Robolectric records the intent instead of
        // launching it, so the test builds the screen from that same intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HandWritingNoteActivity note = Robolectric.buildActivity(HandWritingNoteActivity.class, next).setup().get();
        View root = note.findViewById(android.R.id.content);
        // Measured and laid out by hand at 1000 by 800 so the drawing view has a real size for the
        // stroke that NoteActivityTest.draw makes.
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1000, 800);
        NoteActivityTest.draw(note.findViewById(R.id.hand_writing_view));
        note.findViewById(R.id.btn_save).performClick();
        // The test treats the screen finishing as the end of the save, and only then queries the
        // server.
        StartApp.waitFor(note::isFinishing);
        String tree = NoteActivityTest.get(System.getProperty("xh.server.url") + "/SA107011/XHDataCenter/api/v1/personResource/file?userId=1001");
        // The listing nests JSON inside a string, hence the escaped quotes around handUrl; the
        // check wants the note's title and a handUrl value that starts with http.
        assertTrue(tree, tree.contains("笔记一") && tree.contains("handUrl\\\":\\\"http"));
    }

    /** A student opens the handwriting note from a picture in a class group: only teachers may edit there. */
    @Test
    public void studentMayNotEditANoteOpenedInAGroupChat() throws Exception {
        backend = StartApp.signIn();
        // User 2002 becomes a student on the backend, and the xh.cpvd.user property then makes it
        // the signed-in account for the start that follows.
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        System.setProperty("xh.cpvd.user", "{\"userId\":2002,\"username\":\"李同学\",\"userType\":1,\"roles\":\"student\","
                + "\"schoolId\":1,\"loginStatus\":1,\"session\":\"session-2002\"}");
        StartApp.follow(StartApp.launcherIntent());
        // A group session with id g1 is stored locally, so the screen opened with sessionId g1
        // finds a group chat.
        Session group = new Session();
        group.setId("g1");
        group.setSessionType("GROUP");
        group.setGroupChat(true);
        new SessionDaoHelper().update(group);
        // what the chat's picture menu sends (ChatDetailPresenter.createHandWriting)
        HandWritingNoteActivity note = Robolectric.buildActivity(HandWritingNoteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HandWritingNoteActivity.class).putExtra("sessionId", "g1")).setup().get();
        // The presenter is a private field of the activity, so it is read by reflection.
        assertFalse(((HandWritingNotePresenter) ReflectionHelpers.getField(note, "presenter")).hasEditPermission());
    }
}

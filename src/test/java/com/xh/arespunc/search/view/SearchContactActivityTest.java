/*
 * Checks server-side contact search and its handling of keyword edits. Each test signs in, adds
 * teachers on the backend, types into the keyword box, and advances the main looper and real time
 * in small steps until results appear. One test sends a friend request and polls the server for
 * it. The others change the keyword while a search is pending, or after clearing the box, and
 * check that only the newest keyword's matches are shown.
 */
package com.xh.arespunc.search.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatListFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SearchContactActivityTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void searchFindsTheServersUserAndAddFriendSendsTheRequest() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":1003,\"name\":\"王老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        StartApp.follow(StartApp.launcherIntent());
        SearchContactActivity a = Robolectric.buildActivity(SearchContactActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.key_word_input)).setText("王");
        View add = null;
        // Up to 200 rounds: 50 ms of looper time lets delayed work such as a debounce run, and 50
        // ms of real sleep gives the network reply time to arrive, about 10 s at most.
        for (int i = 0; i < 200 && (add == null || !add.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            add = a.findViewById(R.id.add_friend);
        }
        assertTrue("no result with add button", add != null && add.isShown());
        add.performClick();
        // The friend requests of user 1003 are read from a different service prefix than the quiz
        // endpoints.
        String url = System.getProperty("xh.server.url") + "/SA107011/api/v1/users/1003/friends/requests";
        String stored = "";
        // Up to 100 polls, about 5 s, until the request from user 1001 is stored; the last reply
        // is kept for the failure message.
        for (int i = 0; i < 100 && !stored.contains("\"sourceId\":1001"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            stored = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(stored, stored.contains("\"sourceId\":1001"));
    }

    /**
     * Signs in and adds two teachers with different surnames, so each keyword matches only one of
     * them.
     */
    private SearchContactActivity searchWithTwoTeachers() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":1003,\"name\":\"王老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        backend.putUser("{\"id\":1004,\"name\":\"李老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        StartApp.follow(StartApp.launcherIntent());
        return Robolectric.buildActivity(SearchContactActivity.class).setup().get();
    }

    /**
     * Polls for up to 100 rounds of 50 ms looper time plus 50 ms sleep. It returns the screen's
     * texts even when the name never appeared, so the caller's assertion shows what was shown
     * instead.
     */
    private static String shownAfterSearch(SearchContactActivity a, String name) throws Exception {
        for (int i = 0; i < 100 && !ChatListFragmentTest.texts(a).contains(name); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return ChatListFragmentTest.texts(a);
    }

    @Test
    public void editingTheKeywordBeforeTheOldAnswerCameShowsTheNewMatchesOnly() throws Exception {
        SearchContactActivity a = searchWithTwoTeachers();
        EditText box = a.findViewById(R.id.key_word_input);
        box.setText("王");
        // 500 ms of looper time lets the first keyword's search go out before the box changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        box.setText("李");
        // the answer for 王 comes while 李 waits for its turn
        StartApp.settle();
        // Runs whatever the late reply posted to the main thread before polling for the newer
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = shownAfterSearch(a, "李老师");
        assertTrue(shown, shown.contains("李老师"));
        // The reply to the older keyword must not overwrite the newer results.
        assertFalse(shown, shown.contains("王老师"));
    }

    @Test
    public void aSearchAfterTheBoxWasClearedIsShown() throws Exception {
        SearchContactActivity a = searchWithTwoTeachers();
        EditText box = a.findViewById(R.id.key_word_input);
        box.setText("王");
        assertTrue(shownAfterSearch(a, "王老师").contains("王老师"));
        // Clearing the box is the edge case: the next search must still run and be shown.
        box.setText("");
        // 600 ms of looper time lets any delayed work from the clearing run before the next
        // keyword.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        box.setText("李");
        String shown = shownAfterSearch(a, "李老师");
        assertTrue(shown, shown.contains("李老师"));
        assertFalse(shown, shown.contains("王老师"));
    }
}

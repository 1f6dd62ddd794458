/*
 * Tests the search result screens against a backend seeded per test. Each test signs in, seeds
 * friends or messages, runs the real search screen, and follows the started intent into the result
 * screen with `next`. The `search` helper polls the main looper until a keyword's result text
 * appears. `tap` and `texts` walk the view tree to click list rows and read the text shown.
 * `backend` holds the signed-in session so that the `@After` method can sign it out.
 */
package com.xh.arespunc.search.view;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatDetailActivity;
import com.xh.arespunc.chat.view.ChatListFragmentTest;
import com.xh.arespunc.chat.view.SearchInSessionTest;
import com.xh.arespunc.entity.ServerContactHelper;
import com.xh.arespunc.main.view.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.backend.Backend;

/** The search result screens: one category's results, contact-type results, the matches in one session. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    /**
     * Set by each test when it signs in; `signOut` reads it after every test.
     */
    private Backend backend;

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    /** Taps the innermost list row that shows the text. */
    static boolean tap(View v, String text) {
        // Searches children before testing the row itself, so the deepest matching row is clicked
        // rather than an outer list holding it.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            // By operator precedence this reads `tap(c) || (v is a RecyclerView && c shows the
            // text && c.performClick())`. Only direct children of a RecyclerView are clicked, and
            // only after no descendant of theirs matched.
            if (tap(c, text) || v instanceof RecyclerView && texts(c).contains(text) && c.performClick()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects every text shown under `v` into one string, so checks are substring tests over the
     * whole subtree.
     */
    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        StartApp.printTexts(v, out);
        return out.toString();
    }

    /** Types the keyword into the global search and waits until it shows the text. */
    private static <T extends Activity> T search(T a, android.widget.EditText field, String keyword, String shown) throws Exception {
        field.setText(keyword);
        // Polls at most 200 times, each 50 ms of looper time plus 50 ms of real sleep, which is
        // about 20 s of wall time. It returns either way; the caller's later assertions decide
        // whether the result appeared.
        for (int i = 0; i < 200 && !texts(a.getWindow().getDecorView()).contains(shown); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Gives the list one more idle after the text shows, so adapters and layout settle before
        // rows are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    private static <T extends Activity> T next(Class<T> screen) {
        // Consumes the application's next started intent, so each started screen can be taken only
        // once. A missing intent makes `next.getComponent()` throw.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Four friends 同学1..4, synced at the start. */
    private void startWithFourFriends() throws Exception {
        backend = StartApp.signIn();
        for (int i = 1; i <= 4; i++) {
            // Ids are built by concatenation, so i = 3 gives user 2003 named 同学3, each made a
            // contact of the signed-in user 1001.
            backend.putUser("{\"id\":200" + i + ",\"name\":\"同学" + i + "\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
            backend.putContact("1001", "200" + i);
        }
        StartApp.follow(StartApp.launcherIntent());
        // 2004 is the last friend seeded, so its presence locally is taken as the whole sync
        // having landed.
        waitFor(() -> new ServerContactHelper().load(2004L) != null);
    }

    /** The screen lists all four friends (the first rows fill the screen); tapping 同学3 opens the chat with them. */
    private static void listsAllAndOpensTheChat(Activity all) throws Exception {
        RecyclerView list = all.findViewById(R.id.recycle_list);
        // All four must be in the adapter even though only the first rows are laid out on screen.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(texts(list).contains("同学1"));
        tap(all.getWindow().getDecorView(), "同学3");
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        // For a single chat the session id is the peer's user id, so tapping 同学3 gives "2003".
        assertEquals("2003", chat.getStringExtra("sessionId"));
        assertEquals("同学3", chat.getStringExtra("name"));
    }

    @Test
    public void moreContactsListsEveryMatchAndOpensTheChosenChat() throws Exception {
        // 同学 matches all four friends, which is more than the search screen's preview shows, so
        // `txt_more` is present.
        startWithFourFriends();
        SearchContentActivity search = Robolectric.buildActivity(SearchContentActivity.class).setup().get();
        search(search, search.etSearch, "同学", "同学1");
        search.findViewById(R.id.txt_more).performClick();
        listsAllAndOpensTheChat(next(SearchResultActivity.class));
    }

    @Test
    public void moreFriendsOfTheLocalSearchListsEveryMatchAndOpensTheChosenChat() throws Exception {
        startWithFourFriends();
        SearchLocalContactActivity search = Robolectric.buildActivity(SearchLocalContactActivity.class).setup().get();
        search(search, search.etSearch, "同学", "同学1");
        search.findViewById(R.id.txt_more).performClick();
        NewSearchResultActivity all = next(NewSearchResultActivity.class);
        // Group type "3" is the friends category, which the title 私友 confirms.
        assertEquals("3", all.groupType);
        assertEquals("私友", ((android.widget.TextView) all.findViewById(R.id.tb_tv_title)).getText().toString());
        listsAllAndOpensTheChat(all);
    }

    @Test
    public void aSessionsMatchesAreListedAndOpenTheChatAtTheMessage() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        // Two of the three messages contain 考试, so the records screen must report exactly 2 and
        // leave out 你好.
        for (String m : new String[]{"明天考试", "考试在三楼", "你好"}) {
            ChatListFragmentTest.chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\""
                    + m + "\",\"token\":\"" + m + "\"}");
        }
        // the session list stores the session; the open chat stores its messages
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        // Waits for the session list to show the peer, which means the session is stored before
        // the chat is opened.
        waitFor(() -> ChatListFragmentTest.texts(main).contains("李同学"));
        SearchInSessionTest.openChat("2002", false, "你好");
        SearchContentActivity search = Robolectric.buildActivity(SearchContentActivity.class).setup().get();
        search(search, search.etSearch, "考试", "李同学");
        tap(search.getWindow().getDecorView(), "李同学");
        SearchChatRecordsActivity records = next(SearchChatRecordsActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String shown = texts(records.getWindow().getDecorView());
        // The assertion message is the full shown text, so a failure reports what the screen
        // actually held.
        assertTrue(shown, shown.contains("2条与\"考试\"相关的记录") && shown.contains("明天考试") && shown.contains("考试在三楼"));
        assertFalse(shown, shown.contains("你好"));
        tap(records.getWindow().getDecorView(), "明天考试");
        Intent chat = shadowOf(records).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2002", chat.getStringExtra("sessionId"));
        // The message id must point at the tapped match, the first one posted, so the chat can
        // open at it.
        assertEquals("2002_1", chat.getStringExtra("chatMsgId"));
    }
}

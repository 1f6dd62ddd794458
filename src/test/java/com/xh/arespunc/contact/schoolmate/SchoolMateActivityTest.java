/*
 * Two tests of the schoolmate list. The first checks that the list shows only users from the
 * signed-in user's school. The second checks that a page whose load failed loads again when the
 * user scrolls back to the end. To make the load fail, the second test points the server URL
 * system property at an unreachable local port, restores it in a finally block, and watches the
 * view model's LiveData for an error.
 */
package com.xh.arespunc.contact.schoolmate;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertTrue;

import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatListFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SchoolMateActivityTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void schoolmatesListsTheUsersOfTheSchool() throws Exception {
        backend = StartApp.signIn();
        // User 1003 is in school 1 and user 1004 is in school 2; only 1003 may appear.
        backend.putUser("{\"id\":1003,\"name\":\"王老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        backend.putUser("{\"id\":1004,\"name\":\"赵老师\",\"roles\":[\"TEACHER\"],\"schoolId\":2}");
        StartApp.follow(StartApp.launcherIntent());
        SchoolMateActivity a = Robolectric.buildActivity(SchoolMateActivity.class).setup().get();
        // Waits for the total-count label before reading the text, so the rows have loaded when
        // the assertion runs.
        waitFor(() -> ChatListFragmentTest.texts(a).contains("共2人"));
        String shown = ChatListFragmentTest.texts(a);
        assertTrue(shown, shown.contains("王老师") && !shown.contains("赵老师"));
    }

    @Test
    public void aPageThatFailedLoadsWhenTheUserScrollsAgain() throws Exception {
        backend = StartApp.signIn();
        // Seeds 21 teachers in school 1, with ids 3010 to 3030 and names 老师10 to 老师30.
        for (int i = 10; i <= 30; i++) {
            backend.putUser("{\"id\":" + (3000 + i) + ",\"name\":\"老师" + i + "\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        }
        StartApp.follow(StartApp.launcherIntent());
        SchoolMateActivity a = Robolectric.buildActivity(SchoolMateActivity.class).setup().get();
        waitFor(() -> ChatListFragmentTest.texts(a).contains("老师10"));
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(com.xh.arespunc.R.id.rv_school_mate);
        // The LiveData holding the search results, taken from the activity's view model.
        androidx.lifecycle.LiveData<?> page = androidx.lifecycle.ViewModelProviders.of(a).get(SchoolMateViewModel.class).getSearchResponse();
        String server = System.getProperty("xh.server.url");
        try {
            // the network drops while the next page is asked for
            System.setProperty("xh.server.url", "http://127.0.0.1:1");
            scrollToEnd(list);
            waitFor(() -> page.getValue() instanceof com.xh.common.http.ResultState.Error);
        } finally {
            System.setProperty("xh.server.url", server);
        }
        // Scrolls up a little first, so the next scrollToEnd is a fresh scroll that reaches the
        // end again.
        list.smoothScrollBy(0, -200);
        scrollToEnd(list);
        // the rows already shown stay, and the next page is added below them
        waitFor(() -> list.isShown() && list.getAdapter().getItemCount() > 21);
    }

    private static void scrollToEnd(androidx.recyclerview.widget.RecyclerView list) {
        // Scrolls to the last adapter position; the loop then gives the smooth scroll 20 idles of
        // 50 ms, one simulated second in all.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 20; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }
}

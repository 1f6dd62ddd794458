/*
 * Checks that the content search screen finds a friend by part of a name. A peer is added on the
 * backend as user 1001's contact, one character is typed, and the looper and clock are advanced
 * until the peer's name shows or about 20 s pass.
 */
package com.xh.arespunc.search.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatListFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SearchContentActivityTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void typingANameFindsTheFriend() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        // Makes the peer a contact of user 1001, so the search has a friend to find.
        backend.putContact("1001", "2002");
        StartApp.follow(StartApp.launcherIntent());
        SearchContentActivity a = Robolectric.buildActivity(SearchContentActivity.class).setup().get();
        a.etSearch.setText("李");
        // Each round advances 50 ms of looper time and sleeps 50 ms, for up to 200 rounds.
        for (int i = 0; i < 200 && !ChatListFragmentTest.texts(a).contains("李同学"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        String shown = ChatListFragmentTest.texts(a);
        assertTrue(shown, shown.contains("李同学"));
    }
}

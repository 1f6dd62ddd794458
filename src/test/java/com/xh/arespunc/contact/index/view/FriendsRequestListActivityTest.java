/*
 * User 2002 sends a friend request to the signed-in user 1001. The test opens the request list,
 * waits for the sender's row and its confirm button, and taps confirm. It then polls the backend's
 * judge endpoint until it reports the two users as friends.
 */
package com.xh.arespunc.contact.index.view;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatListFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FriendsRequestListActivityTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void newFriendIsShownAndAccepted() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        ChatListFragmentTest.chat("POST", "v1/users/2002/friends/requests", "{\"friendIds\":[1001]}");
        StartApp.follow(StartApp.launcherIntent());
        FriendsRequestListActivity a = Robolectric.buildActivity(FriendsRequestListActivity.class).setup().get();
        // findViewById returns null until a row with its confirm button is bound, so both the text
        // and the button are required before the click.
        waitFor(() -> ChatListFragmentTest.texts(a).contains("李同学") && a.findViewById(R.id.text_confirm) != null);
        a.findViewById(R.id.text_confirm).performClick();
        String judge = "";
        // At most 100 rounds, each idling the main looper and then sleeping 50 ms, which is about
        // five seconds; the loop stops as soon as the body is exactly "true".
        for (int i = 0; i < 100 && !judge.equals("true"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            judge = ChatListFragmentTest.chat("GET", "v1/users/1001/friends/2002/judge", null);
        }
        // After the loop, judge holds the last response, so a failure shows what the endpoint last
        // returned.
        assertEquals("true", judge);
    }
}

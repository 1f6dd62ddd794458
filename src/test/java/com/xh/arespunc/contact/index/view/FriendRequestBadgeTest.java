/*
 * Checks that a friend request sent to the signed-in user 1001 by user 2002 shows as a count of 1
 * on the contacts tab's badge. The request is posted to the backend before the app starts, so the
 * count can only come from the app's own fetch after launch.
 */
package com.xh.arespunc.contact.index.view;

import static com.xh.arespunc.StartApp.waitFor;

import android.view.View;
import android.widget.TextView;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatListFragmentTest;
import com.xh.arespunc.main.view.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FriendRequestBadgeTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void aPendingRequestCountsOnTheContactsTab() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        // User 2002 asks 1001 to be friends.
        ChatListFragmentTest.chat("POST", "v1/users/2002/friends/requests", "{\"friendIds\":[1001]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        main.findViewById(R.id.tab_contact_list).performClick();
        TextView count = main.findViewById(R.id.contact_msg_count);
        // The badge must be visible and must read exactly 1; a badge that is visible with a
        // different count does not pass.
        waitFor(() -> count.getVisibility() == View.VISIBLE && "1".equals(count.getText().toString()));
    }
}

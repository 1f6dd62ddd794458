/*
 * Posts a text message from peer 2002 to user 1001 through the chat service and starts the main
 * screen so the session syncs. It then opens the delete screen, selects all and deletes. The test
 * waits until the server's recent-session list for 1001 is empty and the delete screen no longer
 * shows the message. The backend field only carries the sign-in over to the sign-out in @After.
 */
package com.xh.arespunc.ui.views.chat;

import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static com.xh.arespunc.StartApp.waitFor;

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
public class DeleteChatListActivityTest {
    private Backend backend;

    @After
    public void tearDown() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void selectedSessionsAreDeletedOnTheBackendAndFromTheList() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"在吗\",\"token\":\"t1\"}");
        // The main screen must show the message first, so the session is local before the delete
        // screen loads its own list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        waitFor(() -> texts(main).contains("在吗"));
        DeleteChatListActivity delete = Robolectric.buildActivity(DeleteChatListActivity.class).setup().get();
        waitFor(() -> texts(delete).contains("在吗"));
        delete.findViewById(R.id.txt_select_all).performClick();
        delete.findViewById(R.id.txt_delete).performClick();
        // The wait passes only when both hold: the server reports an empty sessions array and the
        // screen's text has lost the message.
        waitFor(() -> {
            try {
                return chat("GET", "v2/users/1001/sessions/recent", null).contains("\"sessions\":[]") && !texts(delete).contains("在吗");
            } catch (Exception e) {
                // A failed request counts as "not yet", so the poll retries instead of ending the
                // wait with an exception.
                return false;
            }
        });
    }
}

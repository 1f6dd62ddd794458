/*
 * User 3003 creates a temporary group with 1001 as a member and asks the backend to hand it over
 * to 1001, all before the app starts. The test opens the contacts tab, follows its transfer entry
 * to GroupTransferActivity and confirms. It then checks that the backend lists 1001 as the group's
 * creator. Both activity controllers are kept in fields so that @After can destroy them before
 * signing out, even when the test stops partway.
 */
package com.xh.arespunc.contact.index.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonParser;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.main.view.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GroupTransferActivityTest {
    private Backend backend;
    /**
     * Each controller stays null until it is built; signOut destroys only those that were set.
     */
    private ActivityController<?> main, transfer;

    @After
    public void signOut() throws Exception {
        // Destroys the transfer screen before the main screen, the reverse of the order they were
        // built.
        if (transfer != null) transfer.destroy();
        if (main != null) main.destroy();
        StartApp.signOut(backend);
    }

    /** 王老师 asks this teacher to take over his group; the contacts tab's transfer entry lists it, the user accepts, the backend makes him owner. */
    @Test
    public void acceptedTransferMakesTheUserOwner() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":3003,\"name\":\"王老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        String group = JsonParser.parseString(chat("POST", "v1/users/3003/groups", "{\"name\":\"教研群\",\"type\":\"TMP\",\"members\":[1001]}"))
                .getAsJsonObject().get("id").getAsString();
        // The target user goes in the query string and the body is empty.
        chat("POST", "v1/users/3003/groups/" + group + "/transfer/request?toUserId=1001", "");
        main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup();
        MainActivity m = (MainActivity) main.get();
        m.findViewById(R.id.tab_contact_list).performClick();
        // The null check guards the isShown call that follows it; isShown also requires the entry
        // to be visible, not just present in the layout.
        waitFor(() -> m.findViewById(R.id.fl_group_transfer) != null && m.findViewById(R.id.fl_group_transfer).isShown());
        m.findViewById(R.id.fl_group_transfer).performClick();
        transfer = Robolectric.buildActivity(GroupTransferActivity.class, shadowOf(m).getNextStartedActivity()).setup();
        GroupTransferActivity a = (GroupTransferActivity) transfer.get();
        waitFor(() -> texts(a).contains("教研群") && a.findViewById(R.id.text_confirm) != null);
        a.findViewById(R.id.text_confirm).performClick();
        // Waits for the accepted label, so the backend has handled the acceptance before the group
        // info is queried.
        waitFor(() -> texts(a).contains("已同意"));
        // Asks for the group's info with version 0; the response must name 1001 as creator.
        String g = chat("POST", "v1/users/1001/groups/info", "{\"versions\":[{\"groupId\":" + group + ",\"version\":0}]}");
        assertTrue(g, g.contains("\"creator\":1001"));
    }
}

/*
 * Checks the add-member path in a group's settings. The test creates a temporary group on the
 * backend, stores a matching GROUP session row locally, and opens the chat detail screen so that
 * the app syncs the contacts and the group's menu type. It then opens the settings screen and
 * launches the contact picker from it. tickFriend is shared with other picker tests: it selects
 * the friends' tab, expands the friends' list and ticks one name. Success is read back from the
 * backend's batch group endpoint, not from the UI.
 */
package com.xh.arespunc.contact.index.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatDetailActivity;
import com.xh.arespunc.chat.view.ChatEditGroupActivity;
import com.xh.arespunc.chat.view.ChatListFragmentTest;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.msgforward.view.MsgForWardActivityTest;
import com.xh.common.db.Session;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ContactListSelectActivityTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        MsgForWardActivityTest.close();
        StartApp.signOut(backend);
    }

    /** On a contact picker: opens the friends' tab and list, ticks the friend. */
    static void tickFriend(Activity picker, String name) throws InterruptedException {
        waitFor(() -> texts(picker).contains("私友名单"));
        TabLayout tabs = picker.findViewById(R.id.tab_layout_contact);
        // Tabs are matched by their title text, and every tab whose title contains the text is
        // selected.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (ContactListFragmentTest.texts(tabs.getTabAt(i).view).contains("私友")) {
                tabs.getTabAt(i).select();
            }
        }
        // a user's taps are more than the fast-click guard's half second apart
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ContactListFragmentTest.click(picker.getWindow().getDecorView(), "私友名单");
        waitFor(() -> texts(picker).contains(name));
        // Lets pending main-looper work for the expanded list run before the friend's row is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MsgForWardActivityTest.click(picker.getWindow().getDecorView(), name);
        waitFor(() -> texts(picker).contains("确定(1)"));
    }

    /** In the group's settings the owner adds the friend 王老师 through the picker; the backend keeps him as member. */
    @Test
    public void pickedContactJoinsTheGroup() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putUser("{\"id\":3003,\"name\":\"王老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        backend.putContact("1001", "2002");
        backend.putContact("1001", "3003");
        // The group id is read as a string from the "id" field of the creation response.
        String group = JsonParser.parseString(chat("POST", "v1/users/1001/groups", "{\"name\":\"一班群\",\"type\":\"TMP\",\"members\":[2002]}"))
                .getAsJsonObject().get("id").getAsString();
        StartApp.follow(StartApp.launcherIntent());
        Session session = new Session();
        session.setId(group);
        session.setSessionType("GROUP");
        // Stores a local session row with the group's id and GROUP type, for the chat detail
        // screen opened next.
        new SessionDaoHelper().update(session);
        MsgForWardActivityTest.open(Robolectric.buildActivity(ChatDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("sessionId", group).putExtra("sessionType", "GROUP").putExtra("isGroup", true)));
        // Waits for two results of opening the chat detail screen: contact 3003 is stored locally,
        // and the session's group menu type reads TMP.
        waitFor(() -> new ContactDaoHelper().load("3003") != null && "TMP".equals(new SessionDaoHelper().load(group).getGroupMenuType()));
        Activity settings = MsgForWardActivityTest.open(Robolectric.buildActivity(ChatEditGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatEditGroupActivity.class)
                .putExtra("intentType", "restore").putExtra("sessionId", group).putExtra("menuType", 2)));
        waitFor(() -> texts(settings).contains("李同学"));
        settings.findViewById(R.id.add_member).performClick();
        // The picker is built from the intent that the add-member tap started.
        Activity picker = MsgForWardActivityTest.open(Robolectric.buildActivity(ContactListSelectActivity.class, shadowOf(settings).getNextStartedActivity()));
        tickFriend(picker, "王老师");
        MsgForWardActivityTest.click(picker.getWindow().getDecorView(), "确定(1)");
        // Confirming finishes the picker; the test waits for that before asking the backend for
        // the group's members.
        waitFor(picker::isFinishing);
        String stored = chat("POST", "v2/users/1001/groups/batch", "{\"groupVersionList\":[{\"groupId\":" + group + "}]}");
        // The raw response is the assertion message, so a failure shows what the backend returned.
        assertTrue(stored, stored.contains("{\"userId\":3003,\"status\":\"OK\""));
    }
}

/*
 * Checks that a group created at the backend before the app starts shows its members on
 * ChatGroupMembersActivity. The peer is registered, made a contact, and added as the group's only
 * member. The app's start is then run, and a local session row for the group is written. The
 * member screen is opened for the group's id, and the test waits for the peer's name to appear.
 */
package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;

import android.content.Intent;

import com.google.gson.JsonParser;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.common.db.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChatGroupMembersActivityTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    /** The group sync at the start stores the backend's members; the open group chat's member list shows them. */
    @Test
    public void membersOfTheSyncedGroupAreListed() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        // The group is created before the launcher intent is followed, so the startup group sync
        // already finds it with its member.
        String id = JsonParser.parseString(ChatListFragmentTest.chat("POST", "v1/users/1001/groups",
                "{\"name\":\"一班群\",\"type\":\"TMP\",\"members\":[2002]}")).getAsJsonObject().get("id").getAsString();
        StartApp.follow(StartApp.launcherIntent());
        // The session row carries only the id and the GROUP type, which is all this test gives the
        // member screen.
        Session session = new Session();
        session.setId(id);
        session.setSessionType("GROUP");
        new SessionDaoHelper().update(session);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatGroupMembersActivity.class).putExtra("sessionId", id);
        ChatGroupMembersActivity a = Robolectric.buildActivity(ChatGroupMembersActivity.class, intent).setup().get();
        waitFor(() -> ChatListFragmentTest.texts(a).contains("李同学"));
    }
}

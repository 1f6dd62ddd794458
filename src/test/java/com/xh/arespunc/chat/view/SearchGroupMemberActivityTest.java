/*
 * Sets up a group of 1001 with 2002 and 3003 and stores it as a local GROUP session. The test
 * opens the group's member list, waits for both names, then opens the search screen from
 * ll_search. Once the search screen's model holds all three members it types "王" and expects 王老师
 * shown and 李同学 not. Both screens are kept as controllers so tearDown can destroy them before
 * signing out.
 */
package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.common.db.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SearchGroupMemberActivityTest {
    private Backend backend;
    /**
     * Kept as fields so tearDown destroys the search screen first and then the member list, before
     * sign-out.
     */
    private ActivityController<ChatGroupMembersActivity> members;
    private ActivityController<SearchGroupMemberActivity> search;

    @After
    public void signOut() throws Exception {
        search.destroy();
        members.destroy();
        StartApp.signOut(backend);
    }

    /** From the group's member list, searching "王" shows 王老师 and not 李同学. */
    @Test
    public void searchShowsTheMembersWhoseNameMatches() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putUser("{\"id\":3003,\"name\":\"王老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        backend.putContact("1001", "2002");
        backend.putContact("1001", "3003");
        // The group holds 2002 and 3003; with creator 1001 that makes three members, which the
        // wait on memberBeanList below expects.
        String id = JsonParser.parseString(ChatListFragmentTest.chat("POST", "v1/users/1001/groups",
                "{\"name\":\"一班群\",\"type\":\"TMP\",\"members\":[2002,3003]}")).getAsJsonObject().get("id").getAsString();
        StartApp.follow(StartApp.launcherIntent());
        Session session = new Session();
        session.setId(id);
        session.setSessionType("GROUP");
        // Saves the group as a local GROUP session, so the member screen opened with this id can
        // look it up.
        new SessionDaoHelper().update(session);
        members = Robolectric.buildActivity(ChatGroupMembersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatGroupMembersActivity.class).putExtra("sessionId", id)).setup();
        // Both names must be shown before the search entry is used, so the member list has loaded.
        waitFor(() -> texts(members.get()).contains("王老师") && texts(members.get()).contains("李同学"));
        members.get().findViewById(R.id.ll_search).performClick();
        // The search screen is built from the intent the member list started, so it gets whatever
        // extras that screen passes on.
        search = Robolectric.buildActivity(SearchGroupMemberActivity.class, shadowOf(members.get()).getNextStartedActivity()).setup();
        // the user types once the screen has read the members (its model's own list)
        waitFor(() -> ((List<?>) ReflectionHelpers.getField(search.get().getMViewModel(), "memberBeanList")).size() == 3);
        ((EditText) search.get().findViewById(R.id.search_et)).setText("王");
        // Advancing 100 ms lets the text change reach the filter and the list redraw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> texts(search.get()).contains("王老师"));
        // Checked only after 王老师 appears, so an unfiltered list cannot pass by showing nothing
        // yet.
        assertFalse(texts(search.get()).contains("李同学"));
    }
}

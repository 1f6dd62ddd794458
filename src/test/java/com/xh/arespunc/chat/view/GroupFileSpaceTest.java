/*
 * Checks where the group-file entry leads. A memberless group is created for teacher 1001, its
 * session is stored, and ChatEditGroupActivity is opened in restore mode. Once the group's details
 * have loaded, the test clicks the entry and captures the intent it starts. It then runs
 * AgentWebActivity with that intent and compares the URL its web view last loaded with one built
 * from the server URL, teacher, group id and name.
 */
package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonParser;
import com.just.agentweb.AgentWeb;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.share.view.AgentWebActivity;
import com.xh.common.db.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

/** The group-file entry of a group's details opens the group file space page for this teacher, group and name. */
@RunWith(RobolectricTestRunner.class)
public class GroupFileSpaceTest {
    private Backend backend;

    @After
    public void tearDown() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void groupFileEntryOpensTheGroupsFileSpace() throws Exception {
        backend = StartApp.signIn();
        StartApp.follow(StartApp.launcherIntent());
        // No members are needed, because only the group id and name end up in the URL.
        String id = JsonParser.parseString(ChatEditGroupActivityTest.post("/v1/users/1001/groups", "{\"name\":\"一班群\",\"type\":\"TMP\",\"members\":[]}"))
                .getAsJsonObject().get("id").getAsString();
        GroupChatTest.storeSession(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatEditGroupActivity.class)
                .putExtra("intentType", "restore").putExtra("sessionId", id).putExtra("menuType", 2);
        ActivityController<ChatEditGroupActivity> c = Robolectric.buildActivity(ChatEditGroupActivity.class, intent).setup();
        ChatEditGroupActivity a = c.get();
        // The group name becomes textConfirm's tag only after the details load, so clicking
        // earlier could act on an empty group.
        waitFor(() -> "一班群".equals(a.textConfirm.getTag()));
        a.clGroupFileSpace.performClick();
        // Robolectric records started activities instead of running them, so the intent is taken
        // here and built by hand.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        c.destroy();
        ActivityController<AgentWebActivity> w = Robolectric.buildActivity(AgentWebActivity.class, web).setup();
        assertEquals(System.getProperty("xh.server.url") + "/WEB002011/#/groupFileSpace/teacher/1001/" + id + "/一班群",
                shadowOf(((AgentWeb) ReflectionHelpers.getField(w.get(), "agentWeb")).getWebCreator().getWebView()).getLastLoadedUrl());
        w.destroy();
    }
}

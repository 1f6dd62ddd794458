/*
 * Starts the app from cold through its launcher and deep-link intents. It checks three paths: the
 * refusal when no user is signed in, the main screen with its four tabs, and the guide link that
 * leads into a group chat. Before each test the static `ResponseApplication.launch` flag is reset.
 * After each test the two system properties are cleared and the backend, if one was started, is
 * stopped. `StartApp.follow` returns the next intent the given one starts, so chaining it walks
 * through the screens one hop at a time.
 */
package com.xh.arespunc.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.chat.view.ChatDetailActivity;
import com.xh.arespunc.chat.view.ChatListFragment;
import com.xh.arespunc.contact.index.view.ContactListFragment;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.quiz.ui.fragment.QuizFragment;
import com.xh.arespunc.ui.views.mine.MineFragment;
import com.xh.arespunc.ui.views.mine.NotePermissionActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private Backend backend;

    @Before
    public void coldStart() {
        // Resets the static flag that outlives each test, so every test starts as a cold start.
        ResponseApplication.launch = false;
    }

    @After
    public void signOut() throws Exception {
        // Clears the user and server-url properties that other tests in this document read back,
        // so the next test does not inherit this one's state.
        System.clearProperty("xh.cpvd.user");
        System.clearProperty("xh.server.url");
        // The no-user test never calls signIn, so `backend` is null there.
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void withoutUserItAsksToLogInAndFinishes() throws Exception {
        // With no user, the launcher finishes without starting anything, so following its intent
        // yields null.
        assertNull(StartApp.follow(StartApp.launcherIntent()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_please), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withUserItReachesMainAndItsFourTabs() throws Exception {
        backend = StartApp.signIn();
        Intent main = StartApp.follow(StartApp.launcherIntent());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The chat list is the fragment shown before any tab is clicked, so only the other three
        // tabs are clicked.
        assertTrue(activity.getCurFragment() instanceof ChatListFragment);
        // Tabs and expected fragments are paired by index.
        int[] tabs = {R.id.tab_contact_list, R.id.tab_quiz_list, R.id.tab_mine_list};
        Class<?>[] fragments = {ContactListFragment.class, QuizFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            assertEquals(fragments[i], activity.getCurFragment().getClass());
        }
    }

    @Test
    public void guideDeepLinkOpensTheGuideGroupsChat() throws Exception {
        backend = StartApp.signIn();
        // Creates the guide group on the server first, so the group's id returned here can be
        // matched against the chat the deep link opens.
        JsonObject group = JsonParser.parseString(NotePermissionActivityTest.http("/SA107011", "POST", "/api/v1/users/1001/groups",
                "{\"name\":\"辅导群\",\"type\":\"INSTRUCTOR_STU\",\"members\":[]}")).getAsJsonObject();
        Intent main = StartApp.follow(new Intent(Intent.ACTION_VIEW, Uri.parse("arespunc://com.xh.arespunc?guideType=true")));
        // The link first reaches MainActivity. A second hop from Main opens the group's chat,
        // whose sessionId must equal the created group's id.
        Intent chat = StartApp.follow(main);
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(group.get("id").getAsString(), chat.getStringExtra("sessionId"));
    }
}

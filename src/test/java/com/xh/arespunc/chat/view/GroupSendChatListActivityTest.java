/*
 * Checks the group-send list. In the first test, a notice for member 2002 posted to the backend
 * shows up by title in GroupSendChatListActivity. In the second test, the list is reached from
 * MainActivity's contact tab. Picking delete from the toolbar menu shows the bottom bar, and the
 * left toolbar button hides it again.
 */
package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.xh.arespunc.R;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.msgforward.view.MsgForWardActivityTest;

import com.xh.arespunc.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GroupSendChatListActivityTest {
    private Backend backend;

    @After
    public void tearDown() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void groupSendsOfTheBackendAreListedByTitle() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        StartApp.follow(StartApp.launcherIntent());
        ChatEditGroupActivityTest.post("/v1/users/1001/notices",
                "{\"title\":\"家长会通知\",\"members\":[2002],\"msgType\":\"GROUP_TEXT\",\"content\":\"周五开会\",\"token\":\"n1\"}");
        Intent[] started = new Intent[1];
        // The wrapper overrides startActivity to record the intent instead of launching it, and
        // the test needs the call to have started the activity before it returns.
        GroupSendChatListActivity.gotoGroupSendChatListActivity(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                started[0] = intent;
            }
        }, 0, true);
        Activity list = Robolectric.buildActivity(GroupSendChatListActivity.class, started[0]).setup().get();
        // The title is matched with an opening bracket after it, so it has to start a row's label
        // and not just appear anywhere on screen.
        waitFor(() -> texts(list).contains("家长会通知("));
    }

    @Test
    public void deleteModeOpenedFromTheMenuIsLeftWithCancel() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        // The intent that follow returns is used to build MainActivity, so the signed-in flow
        // carries on into the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        ChatEditGroupActivityTest.post("/v1/users/1001/notices",
                "{\"title\":\"家长会通知\",\"members\":[2002],\"msgType\":\"GROUP_TEXT\",\"content\":\"周五开会\",\"token\":\"n1\"}");
        main.findViewById(R.id.tab_contact_list).performClick();
        // The group-send entry is clicked only once it exists and fl_cover no longer covers it.
        waitFor(() -> main.findViewById(R.id.fl_group_send) != null && !main.findViewById(R.id.fl_cover).isShown());
        main.findViewById(R.id.fl_group_send).performClick();
        Activity list = Robolectric.buildActivity(GroupSendChatListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(list).contains("家长会通知("));
        list.findViewById(R.id.tb_iv_right).performClick();
        // Picks the delete item in the dialog that the right toolbar button opened, which switches
        // the list into delete mode.
        MsgForWardActivityTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        View bar = list.findViewById(R.id.bottom_linear_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        list.findViewById(R.id.tb_tv_left).performClick();
        // Leaving delete mode makes the bar INVISIBLE, not GONE, so the check needs that exact
        // value.
        assertEquals(View.INVISIBLE, bar.getVisibility());
    }
}

package com.xh.arespunc.contact.index.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatEditGroupActivity;
import com.xh.arespunc.chat.view.ChatListFragmentTest;
import com.xh.arespunc.chat.view.GroupSendChatListActivity;
import com.xh.arespunc.msgforward.view.MsgForWardActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        MsgForWardActivityTest.close();
        ContactListSelectActivityTest.newClock();
        StartApp.signOut(backend);
    }

    /** C10: a new group send from the group-send list picks contacts there and opens the group editor with them. */
    @Test
    public void newGroupSendPicksContactsForTheEditor() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        StartApp.follow(StartApp.launcherIntent());
        Intent[] started = new Intent[1];
        GroupSendChatListActivity.gotoGroupSendChatListActivity(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                started[0] = intent;
            }
        }, 0, true);
        Activity list = MsgForWardActivityTest.open(Robolectric.buildActivity(GroupSendChatListActivity.class, started[0]));
        list.findViewById(R.id.ll_create).performClick();
        Activity picker = MsgForWardActivityTest.open(Robolectric.buildActivity(ContactListActivity.class, shadowOf(list).getNextStartedActivity()));
        ContactListSelectActivityTest.tickFriend(picker, "李同学");
        MsgForWardActivityTest.click(picker.getWindow().getDecorView(), "确定(1)");
        StartApp.waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(ChatEditGroupActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Collections.singletonList("2002"), editor.getSerializableExtra("contacts"));
    }
}

package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;

import com.xh.arespunc.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        GroupSendChatListActivity.gotoGroupSendChatListActivity(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                started[0] = intent;
            }
        }, 0, true);
        Activity list = Robolectric.buildActivity(GroupSendChatListActivity.class, started[0]).setup().get();
        waitFor(() -> texts(list).contains("家长会通知("));
    }
}

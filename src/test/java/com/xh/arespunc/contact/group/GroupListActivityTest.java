package com.xh.arespunc.contact.group;

import static com.xh.arespunc.StartApp.waitFor;

import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatListFragmentTest;
import com.xh.arespunc.contact.index.view.ContactListFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GroupListActivityTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void myGroupsListsTheServersGroups() throws Exception {
        backend = StartApp.signIn();
        StartApp.follow(StartApp.launcherIntent());
        ChatListFragmentTest.chat("POST", "v1/users/1001/groups", "{\"name\":\"一班群\",\"type\":\"TMP\",\"members\":[]}");
        GroupListActivity a = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        waitFor(() -> ChatListFragmentTest.texts(a).contains("我创建的"));
        ContactListFragmentTest.click(a.getWindow().getDecorView(), "我创建的");
        waitFor(() -> ChatListFragmentTest.texts(a).contains("一班群"));
    }
}

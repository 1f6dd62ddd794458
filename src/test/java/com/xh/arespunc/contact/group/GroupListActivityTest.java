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
    public void myGroupsListsTheServersGroupsWithTheirMemberCounts() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putUser("{\"id\":2003,\"name\":\"王老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        backend.putContact("1001", "2002");
        backend.putContact("1001", "2003");
        StartApp.follow(StartApp.launcherIntent());
        ChatListFragmentTest.chat("POST", "v1/users/1001/groups", "{\"name\":\"一班群\",\"type\":\"TMP\",\"members\":[2002,2003]}");
        ChatListFragmentTest.chat("POST", "v1/users/2003/groups", "{\"name\":\"教研群\",\"type\":\"TMP\",\"members\":[1001,2002]}");
        GroupListActivity a = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        waitFor(() -> ChatListFragmentTest.texts(a).contains("我创建的"));
        ContactListFragmentTest.click(a.getWindow().getDecorView(), "我创建的");
        ContactListFragmentTest.click(a.getWindow().getDecorView(), "我加入的");
        waitFor(() -> members(a, "一班群").contains("3人") && members(a, "教研群").contains("3人"));
        // the gap between the two sections says nothing
        org.junit.Assert.assertFalse(ChatListFragmentTest.texts(a).contains("暂无内容"));
    }

    /** The texts of the group's row ("" while it is not shown). */
    private static String members(GroupListActivity a, String group) {
        android.view.View row = ContactListFragmentTest.row(a.getWindow().getDecorView(), group);
        return row == null ? "" : ContactListFragmentTest.texts(row);
    }
}

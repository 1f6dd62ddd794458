/*
 * Checks the my-groups screen's member counts against the backend. One test creates a group owned
 * by the user and one the user was added to. It then expands both sections and reads each row's
 * "3人" count. The other test restarts the main screen so the chat list stores the group again, and
 * checks that the count survives. members, joined and switchTabs are the view helpers that both
 * tests poll through StartApp.waitFor.
 */
package com.xh.arespunc.contact.group;

import static com.xh.arespunc.StartApp.waitFor;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatListFragmentTest;
import com.xh.arespunc.contact.index.view.ContactListFragmentTest;
import com.xh.arespunc.main.view.MainActivity;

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
        // 1001 creates one group with two members and 2003 creates one containing 1001, so each
        // group counts three people with its creator.
        ChatListFragmentTest.chat("POST", "v1/users/1001/groups", "{\"name\":\"一班群\",\"type\":\"TMP\",\"members\":[2002,2003]}");
        ChatListFragmentTest.chat("POST", "v1/users/2003/groups", "{\"name\":\"教研群\",\"type\":\"TMP\",\"members\":[1001,2002]}");
        GroupListActivity a = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        waitFor(() -> ChatListFragmentTest.texts(a).contains("我创建的"));
        // Both section headers are clicked so the created and joined groups are listed.
        ContactListFragmentTest.click(a.getWindow().getDecorView(), "我创建的");
        ContactListFragmentTest.click(a.getWindow().getDecorView(), "我加入的");
        waitFor(() -> members(a, "一班群").contains("3人") && members(a, "教研群").contains("3人"));
        // the gap between the two sections says nothing
        org.junit.Assert.assertFalse(ChatListFragmentTest.texts(a).contains("暂无内容"));
    }

    /** The texts of the group's row ("" while it is not shown). */
    private static String members(GroupListActivity a, String group) {
        // row can be null while the group is not shown, and then "" is returned so the polled
        // check simply fails.
        android.view.View row = ContactListFragmentTest.row(a.getWindow().getDecorView(), group);
        return row == null ? "" : ContactListFragmentTest.texts(row);
    }

    /** At the app's next start the chat list stores the group it lists again; my groups still count its three members. */
    @Test
    public void myGroupsCountTheMembersAfterTheNextStart() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2009,\"name\":\"赵同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        backend.putUser("{\"id\":2003,\"name\":\"王老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        backend.putContact("1001", "2003");
        // The reluctant match with (?s) keeps only the digits of the first "id" in the create
        // answer, whatever line they fall on.
        String group = ChatListFragmentTest.chat("POST", "v1/users/2003/groups", "{\"name\":\"教研群\",\"type\":\"TMP\",\"members\":[1001,2009]}")
                .replaceAll("(?s).*?\"id\":(\\d+).*", "$1");
        // The group gets a message so that it appears in the user's chat list.
        ChatListFragmentTest.chat("POST", "v1/users/2003/sessions/" + group + "/messages", "{\"msgType\":\"GROUP_TEXT\",\"msgContent\":\"大家好\",\"token\":\"g1\"}");
        StartApp.follow(StartApp.launcherIntent());
        GroupListActivity first = joined();
        waitFor(() -> members(first, "教研群").contains("3人"));
        // A second MainActivity built from the launcher intent stands for the app's next start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        // the list shows the group once it has stored it with its members; the user switches tabs till then
        waitFor(() -> switchTabs(main) && ChatListFragmentTest.texts(main).contains("教研群(3)"));
        GroupListActivity again = joined();
        waitFor(() -> members(again, "教研群").contains("3人"));
    }

    /** To the contacts tab and back to the chats, whose list then loads again; true. */
    private static boolean switchTabs(MainActivity main) {
        main.findViewById(R.id.tab_contact_list).performClick();
        main.findViewById(R.id.tab_chat).performClick();
        // Always true, so it can sit inside the polled condition and switch tabs on every poll.
        return true;
    }

    /** My groups with its 我加入的 section open. */
    private static GroupListActivity joined() throws Exception {
        // The section header can only be clicked once its text is shown.
        GroupListActivity a = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        waitFor(() -> ChatListFragmentTest.texts(a).contains("我加入的"));
        ContactListFragmentTest.click(a.getWindow().getDecorView(), "我加入的");
        return a;
    }
}

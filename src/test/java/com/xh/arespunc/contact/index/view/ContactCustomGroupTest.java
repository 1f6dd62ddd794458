/*
 * Walks the friends tab's flow for custom contact groups. The test starts the main screen and
 * opens the contacts tab, then picks the third tab of its tab layout. From there it opens the
 * title bar's right-icon menu and chooses to create a group. It picks the peer, names the group
 * and confirms, then polls the server's group list until the group holds that member. Finally it
 * swipes the new row open, opens the editor from it and renames the group, polling the server
 * again for the new name.
 */
package com.xh.arespunc.contact.index.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.contact.index.view.ContactListFragmentTest.click;
import static com.xh.arespunc.contact.index.view.ContactListFragmentTest.row;
import static com.xh.arespunc.contact.index.view.ContactListFragmentTest.swipeOpen;
import static com.xh.arespunc.contact.index.view.ContactListFragmentTest.texts;
import static com.xh.arespunc.search.view.SearchResultFragmentTest.contactsTab;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatEditGroupActivity;
import com.xh.arespunc.chat.view.ChatListFragmentTest;
import com.xh.arespunc.entity.ServerContactHelper;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.msgforward.view.MsgForWardActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.backend.Backend;

/** A custom contact group made from the friends tab's menu is stored by the backend with the picked friend, and renamed from its row. */
@RunWith(RobolectricTestRunner.class)
public class ContactCustomGroupTest {
    private Backend backend;
    private ActivityController<MainActivity> main;

    @After
    public void signOut() throws Exception {
        main.destroy();
        StartApp.signOut(backend);
    }

    @Test
    public void customGroupMadeFromTheFriendsTabIsStoredAndRenamed() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup();
        main.get().findViewById(R.id.tab_contact_list).performClick();
        // Waits until the peer is stored locally and the contacts tab is shown with its "私友名单"
        // section.
        waitFor(() -> new ServerContactHelper().load(2002L) != null && contactsTab(main.get()) != null
                && texts(contactsTab(main.get())).contains("私友名单"));
        View tab = contactsTab(main.get());
        ((TabLayout) tab.findViewById(R.id.tab_layout_contact)).getTabAt(2).view.performClick();
        tab.findViewById(R.id.title_bar).findViewById(R.id.tb_iv_right).performClick();
        // The menu is the latest dialog, and its "创建自建组" entry starts picking members.
        MsgForWardActivityTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "创建自建组");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(tab, "私友名单");
        waitFor(() -> texts(tab).contains("李同学"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(tab, "李同学");
        // The confirm button's label counts the picked friends, so "确定(1)" means the peer is
        // picked.
        waitFor(() -> texts(tab).contains("确定(1)"));
        MsgForWardActivityTest.click(tab, "确定(1)");
        // Confirming opens the naming dialog, which is now the latest dialog.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_group_name)).setText("兴趣小组");
        dialog.findViewById(R.id.confirm_create_group).performClick();
        // The server's group list must hold the new name and the peer as a member; a failed
        // request counts as not yet and the poll goes on.
        waitFor(() -> {
            try {
                String g = ChatListFragmentTest.chat("GET", "v1/users/1001/contacts/groups", null);
                return g.contains("兴趣小组") && g.contains("\"userId\":2002");
            } catch (Exception e) {
                return false;
            }
        });
        // its row's edit action opens the group's editor, where it is renamed
        waitFor(() -> row(tab, "兴趣小组") != null);
        // The row is swiped open so its edit action can be clicked; that click must start the
        // group editor.
        swipeOpen(row(tab, "兴趣小组"));
        row(tab, "兴趣小组").findViewById(R.id.text_editor).performClick();
        ChatEditGroupActivity edit = Robolectric.buildActivity(ChatEditGroupActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // textConfirm is read by reflection, and its tag carries the group name once the editor
        // has loaded the group.
        TextView confirm = ReflectionHelpers.getField(edit, "textConfirm");
        waitFor(() -> "兴趣小组".equals(confirm.getTag()));
        ((EditText) edit.findViewById(R.id.et_group_name)).setText("读书小组");
        confirm.performClick();
        // The rename counts as done only when the server's group list shows the new name.
        waitFor(() -> {
            try {
                return ChatListFragmentTest.chat("GET", "v1/users/1001/contacts/groups", null).contains("读书小组");
            } catch (Exception e) {
                return false;
            }
        });
        edit.finish();
    }
}

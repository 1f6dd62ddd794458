/*
 * Tests that the contacts tab's in-tab search, used while picking people for a new group chat,
 * shows the matching friend and that tapping the friend adds them to the selection. The test opens
 * MainActivity on the contacts tab and waits for the friends list to sync. It then enters select
 * mode through the title bar dialog, types into the search field, and taps the result row with
 * `SearchResultActivityTest.tap`. `main` is kept as a field so the `@After` method can destroy the
 * activity before signing out.
 */
package com.xh.arespunc.search.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.contact.index.view.ContactListFragmentTest.texts;
import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.click;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatListFragmentTest;
import com.xh.arespunc.contact.index.view.ContactListFragment;
import com.xh.arespunc.entity.ServerContactHelper;
import com.xh.arespunc.main.view.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.backend.Backend;

/** The contacts tab's in-tab search in select mode lists the matching friend; tapping them selects them. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultFragmentTest {
    private Backend backend;
    /**
     * Destroyed in `signOut` before the backend session ends, so no screen outlives its user.
     */
    private ActivityController<MainActivity> main;

    @After
    public void signOut() throws Exception {
        main.destroy();
        StartApp.signOut(backend);
    }

    /**
     * Returns the ContactListFragment's root view, or null while that fragment isn't attached or
     * has no view yet; callers poll it for that reason.
     */
    public static View contactsTab(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactListFragment) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void inTabSearchListsTheFriendAndTappingSelectsThem() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup();
        main.get().findViewById(R.id.tab_contact_list).performClick();
        // Requires both the local contact row for 2002 and the tab showing 私友名单, so the tab is
        // built on synced data before it is used.
        waitFor(() -> new ServerContactHelper().load(2002L) != null && contactsTab(main.get()) != null
                && texts(contactsTab(main.get())).contains("私友名单"));
        View tab = contactsTab(main.get());
        ((TabLayout) tab.findViewById(R.id.tab_layout_contact)).getTabAt(2).view.performClick();
        tab.findViewById(R.id.title_bar).findViewById(R.id.tb_iv_right).performClick();
        // Picking 创建群聊 in the title bar's dialog puts the list into select mode, which makes a
        // later tap select the friend rather than open a chat.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "创建群聊");
        tab.findViewById(R.id.ll_search).performClick();
        ((EditText) tab.findViewById(R.id.et_search)).setText("李");
        View results = tab.findViewById(R.id.fl_search_contact);
        // Results must show both the 私友 category header and the friend before any row is tapped.
        waitFor(() -> texts(results).contains("私友") && texts(results).contains("李同学"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SearchResultActivityTest.tap(results, "李同学");
        // The confirm button counts the people selected, so 确定(1) proves the tap selected exactly
        // one friend.
        waitFor(() -> texts(tab).contains("确定(1)"));
    }
}

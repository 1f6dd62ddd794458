/*
 * Tests the section tab's content and provides helpers that the student-tab test reuses. tab seeds
 * the backend with three contact groups of different types, opens the contacts tab and returns the
 * root view of the requested fragment. opensChat expands a group row, taps a member and checks the
 * chat intent that results. Two more tests sign in as student 2002 through a system property and
 * check the names shown in the student's 其他 group.
 */
package com.xh.arespunc.contact.section.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.contact.index.view.ContactListFragmentTest.click;
import static com.xh.arespunc.contact.index.view.ContactListFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatDetailActivity;
import com.xh.arespunc.chat.view.ChatListFragmentTest;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.msgforward.view.MsgForWardActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.backend.Backend;

/** The contacts tab's section tab: the school's groups from the contact sync. */
@RunWith(RobolectricTestRunner.class)
public class SectionContactFragmentTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    /**
     * Depth-first through each fragment's child manager, so fragments nested inside the contacts
     * fragment are found; returns the first instance in list order, or null.
     */
    private static Fragment find(FragmentManager fm, Class<?> c) {
        for (Fragment f : fm.getFragments()) {
            Fragment hit = c.isInstance(f) ? f : find(f.getChildFragmentManager(), c);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** Opens the signed-in teacher's contacts tab with the groups the backend keeps and returns the given tab's list. */
    public static View tab(Backend backend, Class<? extends Fragment> c) throws Exception {
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putUser("{\"id\":1003,\"name\":\"王老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        // Three groups: type 0 with member 1003, type 1 with member 2002, and type "STUDENT" with
        // member 2002. The section tab must show only the first; the student tab shows the other
        // two.
        for (String g : new String[]{"\"语文组\",\"type\":0,\"members\":[1003]", "\"初一1班\",\"type\":1,\"members\":[2002]",
                "\"兴趣组\",\"type\":\"STUDENT\",\"members\":[2002]"}) {
            // Each string supplies the name and the rest of the JSON object after the "name" key.
            ChatListFragmentTest.chat("POST", "v1/users/1001/contacts/groups", "{\"name\":" + g + "}");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        main.findViewById(R.id.tab_contact_list).performClick();
        // Waits for both the fragment and its view, since a fragment can be attached before its
        // view is created.
        waitFor(() -> find(main.getSupportFragmentManager(), c) != null && find(main.getSupportFragmentManager(), c).getView() != null);
        return find(main.getSupportFragmentManager(), c).getView();
    }

    /** Expands the group row and taps the member: the chat with the member opens. */
    public static void opensChat(View list, String group, String member, String id) throws Exception {
        click(list, group);
        waitFor(() -> texts(list).contains(member));
        // Idles a second between the two taps, so the member tap is not taken as a fast repeat of
        // the group tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(list, member);
        // The chat is looked for on the application's shadow; peeking first keeps the intent
        // queued for the line after.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        // In the chat intent, sessionId is the member's user id and name is the text shown for the
        // member.
        assertEquals(id, chat.getStringExtra("sessionId"));
        assertEquals(member, chat.getStringExtra("name"));
    }

    @Test
    public void sectionTabListsTheSchoolsGroupsAndOpensAMembersChat() throws Exception {
        backend = StartApp.signIn();
        View list = tab(backend, SectionContactFragment.class);
        waitFor(() -> texts(list).contains("语文组"));
        // The class group of type 1 belongs to the student tab, not to this one.
        assertFalse(texts(list).contains("初一1班"));
        opensChat(list, "语文组", "王老师", "1003");
    }

    /** A student's friends in 其他: a classmate's row shows his name as the teacher's does. */
    @Test
    public void studentsOtherGroupShowsEachFriendsName() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putUser("{\"id\":6006,\"name\":\"孙同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        // Gives student 2002 two contacts: classmate 6006 and teacher 1001.
        backend.putContact("2002", "6006");
        backend.putContact("2002", "1001");
        View window = studentsContacts();
        // the friends' group 其他 opens expanded: the classmate's row shows his name as the teacher's does
        waitFor(() -> texts(window).contains("其他") && texts(window).contains("孙同学") && texts(window).contains("张老师"));
    }

    /** A student's own parent in 其他: her row names her by the relation the contact sync sends with her, 妈妈(李妈妈). */
    @Test
    public void studentsOtherGroupNamesHisParentByHerRelation() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        // The relations entry gives this parent's relation to 2002; the row must show the relation
        // followed by her name in brackets.
        backend.putUser("{\"id\":3003,\"name\":\"李妈妈\",\"roles\":[\"PARENTS\"],\"schoolId\":1,"
                + "\"relations\":[{\"relation\":\"妈妈\",\"relativeUserId\":2002}]}");
        backend.putContact("2002", "1001");
        backend.putContact("2002", "3003");
        View window = studentsContacts();
        waitFor(() -> texts(window).contains("其他") && texts(window).contains("张老师") && texts(window).contains("妈妈(李妈妈)"));
    }

    /** 李同学 (2002) starts the app from its launcher and taps the 通讯录 tab. */
    private static View studentsContacts() throws Exception {
        // Stores a student record for 2002 in the xh.cpvd.user property before the launcher intent
        // is followed, so the app opens as that student.
        System.setProperty("xh.cpvd.user", "{\"userId\":2002,\"username\":\"李同学\",\"userType\":1,\"roles\":\"student\","
                + "\"schoolId\":1,\"loginStatus\":1,\"session\":\"session-2002\"}");
        // Unlike tab, this path makes the activity visible before the tab is tapped through the
        // decor view.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().visible().get();
        View window = main.getWindow().getDecorView();
        MsgForWardActivityTest.tap(window, main.findViewById(R.id.tab_contact_list));
        return window;
    }
}

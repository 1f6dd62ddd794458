/*
 * Reuses SectionContactFragmentTest.tab to open the student tab. The test checks that the tab
 * lists the class group and the custom student group but not the section group, and that tapping a
 * student in the class opens a chat with id 2002.
 */
package com.xh.arespunc.contact.student.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.contact.index.view.ContactListFragmentTest.texts;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.xh.arespunc.StartApp;
import com.xh.arespunc.contact.section.view.SectionContactFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

/** The contacts tab's student tab: classes and the teacher's own student groups. */
@RunWith(RobolectricTestRunner.class)
public class StudentContactFragmentTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void studentTabListsTheClassesAndCustomGroupsAndOpensAStudentsChat() throws Exception {
        backend = StartApp.signIn();
        View list = SectionContactFragmentTest.tab(backend, StudentContactFragment.class);
        waitFor(() -> texts(list).contains("初一1班") && texts(list).contains("兴趣组"));
        // The type 0 group appears only in the section tab.
        assertFalse(texts(list).contains("语文组"));
        SectionContactFragmentTest.opensChat(list, "初一1班", "李同学", "2002");
    }
}

package com.xh.arespunc.contact.schoolmate;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertTrue;

import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatListFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SchoolMateActivityTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void schoolmatesListsTheUsersOfTheSchool() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":1003,\"name\":\"王老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        backend.putUser("{\"id\":1004,\"name\":\"赵老师\",\"roles\":[\"TEACHER\"],\"schoolId\":2}");
        StartApp.follow(StartApp.launcherIntent());
        SchoolMateActivity a = Robolectric.buildActivity(SchoolMateActivity.class).setup().get();
        waitFor(() -> ChatListFragmentTest.texts(a).contains("共2人"));
        String shown = ChatListFragmentTest.texts(a);
        assertTrue(shown, shown.contains("王老师") && !shown.contains("赵老师"));
    }
}

/*
 * Seeds teacher 1001 and student 2001 as members of class 一班, then creates team A through the
 * qzone api. QuizTeacherAddStudentsActivity is opened with a request for that team, the third row
 * of its list is picked and confirmed from the title bar, and the team's members are read back
 * from the server. The controller is kept in a field so signOut can destroy the screen before
 * ending the backend session.
 */
package com.xh.arespunc.picker;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.picker.data.model.QuizAddStudentRequest;
import com.xh.arespunc.picker.ui.activity.QuizTeacherAddStudentsActivity;
import com.xh.arespunc.ui.views.mine.NotePermissionActivityTest;
import com.xh.common.widget.RegularTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.Backend;

/** Teacher 1001 adds the class 一班 (student 2001) to team A from the school picker. */
@RunWith(RobolectricTestRunner.class)
public class QuizTeacherAddStudentsTest {
    /**
     * JSON fragment spliced into both users, so teacher and student share class 11.
     */
    private static final String CLASS = "\"joinClasses\":[{\"classId\":11,\"className\":\"一班\",\"grade\":7,\"gradeName\":\"七年级\",\"schoolName\":\"第一中学\"}]";
    private Backend backend;
    private ActivityController<QuizTeacherAddStudentsActivity> screen;

    @Before
    public void signInTeacher() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":1001,\"name\":\"张老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1," + CLASS + "}");
        backend.putUser("{\"id\":2001,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1," + CLASS + "}");
    }

    @After
    public void signOut() throws Exception {
        screen.destroy();
        StartApp.signOut(backend);
    }

    private static String http(String method, String path) throws Exception {
        // Prefixes every path with user 1001's qzone route and always sends a null body.
        return NotePermissionActivityTest.http("/SA112003", method, "/api/v1/qzone/users/1001" + path, null);
    }

    @Test
    public void pickingAClassAddsItsStudentsToTheTeam() throws Exception {
        // The greedy leading .* keeps the last "id": in a one-line reply, so {"id":7,"name":"A"}
        // yields 7. That id goes into the request and into the members query.
        String team = http("POST", "/team?name=A").replaceAll(".*\"id\":(\\d+).*", "$1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizTeacherAddStudentsActivity.class)
                .putExtra("request", new QuizAddStudentRequest(Long.parseLong(team)));
        screen = Robolectric.buildActivity(QuizTeacherAddStudentsActivity.class, intent).setup();
        QuizTeacherAddStudentsActivity a = screen.get();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // Waits until the list holds three rows; the class row to pick is the third.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // Measured and laid out at 1080 by 1920 so the rows exist as children and getChildAt(2)
        // returns the third.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(2).findViewById(R.id.space_view).performClick();
        RegularTitleBar bar = a.findViewById(R.id.titleBar);
        // The title bar's right text confirms the choice, and the test then waits for the screen
        // to finish before reading the members.
        bar.getRightText().performClick();
        waitFor(a::isFinishing);
        assertTrue(http("GET", "/team/" + team + "/members").contains("\"userName\":\"李同学\""));
    }
}

/*
 * Tests the quiz permission screen for teacher 1001 and student 2002, who share the class in
 * CLASS. @Before signs in, starts the app and builds the screen into screen. The first test
 * selects the student, opens the QuizSettingDialog, taps the first option's arrow and submits,
 * then expects two permission entries on the row and status 0 from the server. The second test
 * adds a second student and builds its own page to check select-all. The third turns the quiz
 * circle off and polls the server until the circle config reports it disabled.
 */
package com.xh.arespunc.ui.views.mine.ui.quizpermission.activity;

import static com.xh.arespunc.ui.views.mine.NotePermissionActivityTest.http;
import static com.xh.arespunc.ui.views.mine.NotePermissionActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

/** The teacher's quiz circle switch and the rights of a class's students. */
@RunWith(RobolectricTestRunner.class)
public class QuizPermissionActivityTest {
    /**
     * JSON fragment spliced into every user so that all of them join class 11; the class name
     * doubles as the tab label.
     */
    private static final String CLASS = "\"joinClasses\":[{\"classId\":11,\"className\":\"一班\",\"grade\":7,\"gradeName\":\"初一\"}]";
    private Backend backend;
    private QuizPermissionActivity screen;

    @Before
    public void start() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":1001,\"name\":\"张老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1," + CLASS + "}");
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1," + CLASS + "}");
        StartApp.follow(StartApp.launcherIntent());
        screen = Robolectric.buildActivity(QuizPermissionActivity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void settingClosesTheAskRightOfTheSelectedStudent() throws Exception {
        RecyclerView students = screen.findViewById(R.id.rc_content);
        StartApp.waitFor(() -> students.getAdapter().getItemCount() == 1);
        assertEquals("一班", ((TabLayout) screen.findViewById(R.id.tab_layout_contact)).getTabAt(0).getText().toString());
        // The title bar's right button is pressed before the row tap, as in the select-all test,
        // where the same steps leave the row's box ticked.
        screen.findViewById(R.id.tb_tv_right).performClick();
        row(students, 0).performClick();
        screen.findViewById(R.id.tv_setting).performClick();
        // The dialog is looked up by tag only once it has been added; reading it earlier would
        // give null.
        StartApp.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("QuizSettingDialog") != null);
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("QuizSettingDialog")).requireView();
        row(dialog.findViewById(R.id.rc_content), 0).findViewById(R.id.ivArrow).performClick();
        dialog.findViewById(R.id.tv_submit).performClick();
        // Submitting is taken as done once the student's row lists two permission entries.
        StartApp.waitFor(() -> ((RecyclerView) row(students, 0).findViewById(R.id.rc_permission)).getAdapter().getItemCount() == 2);
        // The server is checked by posting the config request for student 2002 with type 1 and
        // expecting status 0 in the reply.
        String stored = http("/SA112003", "POST", "/api/v1/qzone/users/1001/student/auth/config", "{\"type\":1,\"studentIds\":[2002]}");
        assertTrue(stored, stored.contains("\"status\":0"));
    }

    /** Ticking the students one by one ticks each row, and 全选 once all are ticked. */
    @Test
    public void tickingEveryStudentTicksSelectAll() throws Exception {
        // The third user is added before this page is built, so this page lists two students while
        // the @Before screen was built with one.
        backend.putUser("{\"id\":2003,\"name\":\"王同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1," + CLASS + "}");
        QuizPermissionActivity page = Robolectric.buildActivity(QuizPermissionActivity.class).setup().get();
        RecyclerView students = page.findViewById(R.id.rc_content);
        StartApp.waitFor(() -> students.getAdapter().getItemCount() == 2);
        page.findViewById(R.id.tb_tv_right).performClick();
        row(students, 0).performClick();
        assertTrue(((CheckBox) row(students, 0).findViewById(R.id.cb_select)).isChecked());
        row(students, 1).performClick();
        // The select-all box is the cb_select inside the bottom bar, found from cl_bottom so that
        // no row's box of the same id is matched.
        assertTrue(((CheckBox) page.findViewById(R.id.cl_bottom).findViewById(R.id.cb_select)).isChecked());
    }

    @Test
    public void closingTheCircleHidesTheClassesAndIsStored() throws Exception {
        CheckBox circle = screen.findViewById(R.id.quiz_checkbox);
        // Waits until the circle has loaded as on, so the click below turns it off.
        StartApp.waitFor(circle::isChecked);
        circle.setPressed(true);
        circle.performClick();
        // Checked right after the click, with no wait, so the list hides before any server reply.
        assertEquals(View.GONE, screen.findViewById(R.id.rc_content).getVisibility());
        StartApp.waitFor(() -> {
            try {
                return http("/SA112003", "GET", "/api/v1/pub/1001/circle/config", null).contains("\"enable\":false");
            } catch (Exception e) {
                // Unlike a plain false, a request error fails the wait at once instead of being
                // retried.
                throw new AssertionError(e);
            }
        });
    }
}

/*
 * Drives the teacher's student-management screen against the backend that StartApp signs in to.
 * Setup adds a second student user, creates team A over HTTP and puts that student in it with
 * asking switched on. Each test then opens the screen through row() and checks the stored state
 * through members() or get(). The screen controller is assigned only in row() or by the test
 * itself, and the After method destroys it, so every test must open the screen before it ends.
 */
package com.xh.arespunc.quiz;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.quiz.TeacherQuizTest.Z;
import static com.xh.arespunc.quiz.TeacherQuizTest.http;
import static com.xh.arespunc.quiz.TeacherQuizTest.laidOut;
import static com.xh.arespunc.quiz.TeacherQuizTest.shown;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.msgforward.view.MsgForWardActivityTest;
import com.xh.arespunc.quiz.ui.activity.QuizManagerStuActivity;
import com.xh.arespunc.picker.ui.activity.QuizTeacherAddStudentsActivity;
import com.xh.common.widget.RegularTitleBar;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

/** Teacher 1001 manages the quiz rights of student 2001 in team A. */
@RunWith(RobolectricTestRunner.class)
public class QuizManagerStuTest {
    private Backend backend;
    /**
     * Id of the team created in setup, as the digits cut out of the creation response.
     */
    private String team;
    private ActivityController<QuizManagerStuActivity> screen;

    @Before
    public void teamWithStudent() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2001,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        // The greedy leading .* makes the regex keep the digits after the last "id": in the
        // single-line body, so {"id":7,"name":"A"} becomes 7; a body without an id would be kept
        // whole.
        team = http("POST", Z + "1001/team?name=A", null).replaceAll(".*\"id\":(\\d+).*", "$1");
        // The student joins with questionOn true, so the first click on the row's question box
        // turns it to false.
        http("POST", Z + "1001/team/" + team + "/member", "[{\"userId\":2001,\"questionOn\":true}]");
    }

    @After
    public void signOut() throws Exception {
        // The screen is destroyed before signing out, while the backend it talks to is still up.
        screen.destroy();
        StartApp.signOut(backend);
    }

    private String members() {
        return get("1001/team/" + team + "/members");
    }

    /**
     * Turns any request failure into an AssertionError, which is unchecked, so members() and the
     * waitFor lambdas need no throws clause and a failed request still fails the test.
     */
    private static String get(String path) {
        try {
            return http("GET", Z + path, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The screen, once it lists team A's student; returns the student's row. */
    private android.view.View row() throws Exception {
        // The list fills asynchronously after setup, so the shown text is polled until the
        // student's name appears.
        screen = Robolectric.buildActivity(QuizManagerStuActivity.class).setup();
        waitFor(() -> shown(screen.get().findViewById(R.id.rvStudent)).contains("李同学"));
        // The student is the team's only member, so the laid-out list's first child is that
        // student's row.
        return laidOut(screen.get(), R.id.rvStudent).getChildAt(0);
    }

    @Test
    public void switchingAStudentsAskingOffIsStored() throws Exception {
        row().findViewById(R.id.cbQuestion).performClick();
        // The click is stored asynchronously, so the backend's member list is polled until the
        // flag reads false.
        waitFor(() -> members().contains("\"questionOn\":false"));
    }

    @Test
    public void addingTheClassAddsOnlyTheStudentNotYetInTheCircle() throws Exception {
        // Shared tail of the three user records: the same school and the same class 11, so the
        // class picker can offer both students of that class.
        String clazz = "\"schoolId\":1,\"joinClasses\":[{\"classId\":11,\"className\":\"一班\",\"grade\":7,\"gradeName\":\"七年级\",\"schoolName\":\"第一中学\"}]}";
        backend.putUser("{\"id\":1001,\"name\":\"张老师\",\"roles\":[\"TEACHER\"]," + clazz);
        backend.putUser("{\"id\":2001,\"name\":\"李同学\",\"roles\":[\"STUDENT\"]," + clazz);
        backend.putUser("{\"id\":2002,\"name\":\"王同学\",\"roles\":[\"STUDENT\"]," + clazz);
        // Called only to open the screen and wait until the student already in the team is listed.
        row();
        screen.get().findViewById(R.id.tvAddStudent).performClick();
        // The add button's intent is taken from the application's started-activity queue and
        // launched by hand below.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The manager screen is paused while the picker runs and resumed once the picker finishes,
        // as when a person returns to it.
        screen.pause();
        QuizTeacherAddStudentsActivity add = Robolectric.buildActivity(QuizTeacherAddStudentsActivity.class, picker).setup().get();
        RecyclerView classes = add.findViewById(R.id.rv_list);
        // The picker loads its list asynchronously; once it holds three items, the third row's
        // space_view is clicked.
        waitFor(() -> classes.getAdapter().getItemCount() == 3);
        laidOut(add, R.id.rv_list).getChildAt(2).findViewById(R.id.space_view).performClick();
        ((RegularTitleBar) add.findViewById(R.id.titleBar)).getRightText().performClick();
        // The title bar's right text confirms the choice, and the picker finishing marks the end
        // of the add.
        waitFor(add::isFinishing);
        screen.resume();
        RecyclerView rv = screen.get().findViewById(R.id.rvStudent);
        waitFor(() -> shown(rv).contains("王同学"));
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts
        // occurrences, e.g. "x李同学y" splits into 2 pieces, giving 1; exactly one shows the student
        // already in the team was not added a second time.
        assertEquals(1, shown(rv).split("李同学", -1).length - 1);
    }

    @Test
    public void removingAStudentTakesThemOutOfTheTeam() throws Exception {
        row();
        // the row's 删除 is tapped where the window shows it
        RecyclerView rv = screen.get().findViewById(R.id.rvStudent);
        // A new layout pass is requested before the tap, which finds its target by where the label
        // lies in the window.
        rv.requestLayout();
        MsgForWardActivityTest.tap(screen.get().getWindow().getDecorView(), "删除");
        // The delete confirmation is the latest dialog; its tv_delete carries out the removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        waitFor(() -> !shown(rv).contains("李同学"));
        // An empty JSON array shows the team has no members left.
        assertEquals("[]", members());
    }

    @Test
    public void unifiedManagementIsKeptForTheNextVisit() throws Exception {
        row();
        screen.get().findViewById(R.id.tv_switch).performClick();
        // The switch is stored under the teacher's management setting, which is polled until it
        // reads enabled.
        waitFor(() -> get("1001/student/management").contains("\"enabled\":true"));
        // The first screen is destroyed and the rebuilt one assigned to screen, so the After
        // method destroys the second one and the new screen has to read the setting back from the
        // backend.
        screen.destroy();
        screen = Robolectric.buildActivity(QuizManagerStuActivity.class).setup();
        waitFor(() -> shown(screen.get().findViewById(R.id.tv_switch)).contains("分组管理"));
    }
}

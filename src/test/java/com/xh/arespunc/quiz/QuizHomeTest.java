/*
 * Covers the teacher's quiz home outside the main tabs: QuizMainActivity hosting QuizFragment, the
 * settings menu leading to student management, and the guide's last page starting the home. Each
 * test signs in and follows the launcher intent first, so role and routing are settled before any
 * quiz screen is built. Started activities are checked through the shadow application's intent
 * queue.
 */
package com.xh.arespunc.quiz;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.quiz.TeacherQuizTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.quiz.ui.activity.QuizGuideActivity;
import com.xh.arespunc.quiz.ui.activity.QuizMainActivity;
import com.xh.arespunc.quiz.ui.activity.QuizManagerStuActivity;
import com.xh.arespunc.main.view.MainActivity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import org.robolectric.shadows.ShadowDialog;
import com.xh.arespunc.quiz.ui.fragment.QuizFragment;
import com.xh.arespunc.quiz.ui.fragment.QuizTeaMainFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;
import standin.backend.Backend;

/** Past the start (role, router), the quiz home on its own screen and the introduction leading to it, for teacher 1001. */
@RunWith(RobolectricTestRunner.class)
public class QuizHomeTest {
    private Backend backend;

    @Before
    public void signInTeacher() throws Exception {
        backend = StartApp.signIn();
        // settingsMenuOpensTheStudentManagement follows the launcher intent again, to get the
        // intent it builds MainActivity from.
        StartApp.follow(StartApp.launcherIntent());
    }

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void quizMainShowsTheTeachersHome() throws Exception {
        QuizMainActivity a = Robolectric.buildActivity(QuizMainActivity.class).setup().get();
        // The quiz fragment sits in the flContent container. Its inner fragment is set later,
        // hence the wait before the type check.
        QuizFragment quiz = (QuizFragment) a.getSupportFragmentManager().findFragmentById(R.id.flContent);
        waitFor(() -> quiz.getFragment() != null);
        assertTrue(quiz.getFragment() instanceof QuizTeaMainFragment2);
    }

    @Test
    public void settingsMenuOpensTheStudentManagement() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        main.findViewById(R.id.tab_quiz_list).performClick();
        // Idling the main looper runs the tab switch, so the settings button is shown before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        View setting = main.findViewById(R.id.iv_setting);
        assertTrue(setting.isShown());
        setting.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // The menu entry is found in the dialog's window by the tag
        // QuizTeaMainFragment2.MANAGE_STUDENT, not by an id.
        menu.getWindow().getDecorView().findViewWithTag(QuizTeaMainFragment2.MANAGE_STUDENT).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(QuizManagerStuActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guidesLastPageStartsTheQuizHome() throws Exception {
        QuizGuideActivity a = Robolectric.buildActivity(QuizGuideActivity.class).setup().get();
        RecyclerView rv = laidOut(a, R.id.rv_guide);
        // After scrolling to position 2, the list is laid out again, so the first child is the
        // page now in view and its start button is the one clicked.
        rv.scrollToPosition(2);
        laidOut(a, R.id.rv_guide).getChildAt(0).findViewById(R.id.iv_start).performClick();
        // The guide must finish at once on the click. The next activity may be queued later, hence
        // the wait before reading it.
        assertTrue(a.isFinishing());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(QuizMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}

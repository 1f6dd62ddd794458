/*
 * Opens one question of student 2001 in teacher 1001's circle through the detail screens. The
 * @Before seeds a material with a single image entry, posts it to the circle, and keeps the
 * question id from the Backend's list. Every screen goes through open, which records its
 * controller so the @After can destroy all of them before signing out. The tests check that the
 * collected state in the single detail follows the user in xh.cpvd.user. They also record a
 * micro-lesson reply from the teacher's pager, send it, and play it back.
 */
package com.xh.arespunc.quiz;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.quiz.TeacherQuizTest.Z;
import static com.xh.arespunc.quiz.TeacherQuizTest.http;
import static org.junit.Assert.assertTrue;
import static com.xh.microrecord.MicroRecordControllerTest.after;
import static com.xh.microrecord.MicroRecordControllerTest.stroke;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.xh.arespunc.quiz.data.model.QuizQuestionParamsModel;
import com.xh.arespunc.quiz.ui.activity.QuizDetailViewPagerActivity2;
import org.robolectric.shadows.ShadowDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.quiz.ui.activity.CwpPlayerActivity;
import com.xh.arespunc.quiz.ui.activity.QuizDetailActivity;
import com.xh.common.constants.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;

/** A question of student 2001 in teacher 1001's circle, opened in the detail screens. */
@RunWith(RobolectricTestRunner.class)
public class QuizDetailTest {
    /**
     * Session JSON for student 2001, put into xh.cpvd.user when a test must act as the student.
     */
    private static final String STUDENT = "{\"userId\":2001,\"username\":\"李同学\",\"userType\":1,\"roles\":\"student\","
            + "\"schoolId\":1,\"loginStatus\":1,\"session\":\"session-2001\"}";
    private Backend backend;
    /**
     * The property value that signIn left, kept so the teacher's session can be restored mid-test.
     */
    private String teacher;
    private int quiz;
    /** The screens the test opened, closed at its end (their fragments listen on the app-wide buses). */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void studentAsksInTheCircle() throws Exception {
        backend = StartApp.signIn();
        teacher = System.getProperty("xh.cpvd.user");
        backend.putUser("{\"id\":2001,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        // The content is a JSON array encoded inside a JSON string, hence the doubly escaped
        // quotes. The id is again the response with its non-digits removed.
        String m = http("POST", Z + "2001/material", "{\"content\":\"[{\\\"type\\\":0,\\\"content\\\":\\\"a.png\\\"}]\",\"extend\":\"{}\",\"thumbnail\":\"t.png\"}").replaceAll("\\D", "");
        http("POST", "/api/v1/pub/2001/question", "{\"circleId\":1001,\"materialIdList\":[" + m + "]}");
        // Takes the first entry of questionInfoDTOList; with only this question posted, it is the
        // one just created.
        quiz = JsonParser.parseString(http("GET", Z + "2001/questions?type=1&pageNo=0&pageSize=9", null)).getAsJsonObject()
                .getAsJsonArray("questionInfoDTOList").get(0).getAsJsonObject().get("questionId").getAsInt();
    }

    @After
    public void signOut() throws Exception {
        // Screens are destroyed before signing out, in the order they were opened.
        screens.forEach(ActivityController::destroy);
        StartApp.signOut(backend);
    }

    private <T extends Activity> ActivityController<T> open(ActivityController<T> screen) {
        // The controller is recorded before setup, so a screen that throws during setup is still
        // destroyed in signOut.
        screens.add(screen);
        return screen.setup();
    }

    private View detail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizDetailActivity.class).putExtra("quizId", quiz);
        QuizDetailActivity a = open(Robolectric.buildActivity(QuizDetailActivity.class, intent)).get();
        // The collect view is read first; the wait then makes sure its selected state reflects the
        // loaded question.
        View collect = a.findViewById(R.id.iv_collect);
        waitFor(() -> a.findViewById(R.id.layout_progress_loading).getVisibility() == View.GONE);
        return collect;
    }

    @Test
    public void replyDetailShowsTheQuestionAsTheUserSignedInAfterASwitch() throws Exception {
        // Teacher 1001 collects the question, so the detail must show it as selected only while
        // the teacher's session is in effect.
        http("POST", Z + "1001/collect", "{\"questionId\":" + quiz + "}");
        System.setProperty("xh.cpvd.user", STUDENT);
        // The student's session is set and UserInfo.clean is called before the first detail.
        // Switching back calls UserInfo.initUserInfo, and the second detail must show the
        // teacher's collected state.
        UserInfo.clean();
        assertTrue(!detail().isSelected());
        System.setProperty("xh.cpvd.user", teacher);
        UserInfo.initUserInfo(RuntimeEnvironment.getApplication());
        assertTrue(detail().isSelected());
    }

    /** The question's page in the teacher's detail pager. */
    private Fragment page() {
        // The data extra is a one-item list holding the question id; the params carry the same id
        // with 11, true and false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizDetailViewPagerActivity2.class)
                .putExtra("data", new ArrayList<>(Arrays.asList(quiz)))
                .putExtra("params", new QuizQuestionParamsModel(quiz, 11, true, false));
        // visible() attaches the window, so the pager builds its pages. instantiateItem then
        // returns the page fragment at the current position.
        QuizDetailViewPagerActivity2 a = open(Robolectric.buildActivity(QuizDetailViewPagerActivity2.class, intent)).visible().get();
        ViewPager vp = a.findViewById(R.id.vp_quiz_detail);
        return (Fragment) vp.getAdapter().instantiateItem(vp, vp.getCurrentItem());
    }

    @Test
    public void recordedMicroLessonReplyPlaysFromItsRow() throws Exception {
        // Follows the launcher intent once before the pager opens, as the other tests in this
        // package do before their screens.
        StartApp.follow(StartApp.launcherIntent());
        View question = page().requireView();
        View reply = question.findViewById(R.id.iv_reply);
        RecyclerView loaded = question.findViewById(R.id.rv_reply_list);
        // Needs the adapter set, at least one reply row, and the reply button shown before
        // clicking it.
        waitFor(() -> loaded.getAdapter() != null && loaded.getAdapter().getItemCount() > 0 && reply.isShown());
        reply.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The reply opens another QuizDetailActivity; the board is made visible and turned to
        // landscape before recording.
        Activity board = open(Robolectric.buildActivity(QuizDetailActivity.class, next)).visible().get();
        waitFor(() -> board.findViewById(R.id.layout_progress_loading).getVisibility() == View.GONE);
        board.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        View record = board.findViewById(R.id.iv_cwp_record);
        // The first click on the record button starts recording and the second stops it. A stroke
        // on the writing view and after calls fall in between.
        record.performClick();
        after(1000);
        stroke(board.findViewById(R.id.hand_write_view), true, 100, 100, 150, 120, 200, 100);
        after(4000);
        record.performClick();
        View send = board.findViewById(R.id.btn_send);
        // Send must be both selected and enabled; then the dialog's confirm view finishes the
        // board.
        waitFor(() -> send.isSelected() && send.isEnabled());
        send.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_confirm).performClick();
        waitFor(board::isFinishing);
        // A new pager page is opened, and its list must now hold two replies, the recorded one
        // being the second row.
        RecyclerView replies = page().requireView().findViewById(R.id.rv_reply_list);
        waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 2);
        replies.measure(1080, 1920);
        replies.layout(0, 0, 1080, 1920);
        // Clears queued intents so the intent peeked next can only come from the micro row's
        // click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        replies.getChildAt(1).findViewById(R.id.ll_micro).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CwpPlayerActivity player = open(Robolectric.buildActivity(CwpPlayerActivity.class, play)).get();
        TextView time = player.findViewById(R.id.tv_cwp_player_time);
        // the course is unpacked off the main thread; its clock runs once it plays
        waitFor(() -> {
            after(100);
            return "00:02".equals(time.getText().toString());
        });
        // The player is still open at 00:02 and must have finished by itself after a further
        // after(3500).
        assertTrue(!player.isFinishing());
        after(3500);
        assertTrue(player.isFinishing());
    }
}

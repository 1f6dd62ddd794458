/*
 * Exercises the teacher's question detail screens. Setup signs in, adds two students, has each ask
 * one question in teacher 1001's circle through askInCircle, and follows the launcher intent.
 * Tests open a detail pager either directly through page() or from the circle's list, and
 * replyByDrawing walks from a pager page to the drawing board activity and back. teachersReplies
 * counts what reached the backend. Every activity is opened through open(), so the After method
 * can destroy them all before signing out.
 */
package com.xh.arespunc.quiz;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.inSight;
import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.tap;
import static com.xh.arespunc.quiz.TeacherQuizTest.Z;
import static com.xh.arespunc.quiz.TeacherQuizTest.askInCircle;
import static com.xh.arespunc.quiz.TeacherQuizTest.http;
import static com.xh.arespunc.quiz.TeacherQuizTest.shown;
import static com.xh.microrecord.MicroRecordControllerTest.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.quiz.data.model.NewQuizConfigModel;
import com.xh.arespunc.quiz.data.model.QuizQuestionParamsModel;
import com.xh.arespunc.quiz.ui.activity.QuizCircleActivity;
import com.xh.arespunc.quiz.ui.activity.QuizDetailActivity;
import com.xh.arespunc.quiz.ui.activity.QuizDetailViewPagerActivity;
import com.xh.arespunc.quiz.ui.activity.QuizDetailViewPagerActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.Backend;

/** Teacher 1001 reads and answers the questions of students 2001 and 2002 in the detail screens. */
@RunWith(RobolectricTestRunner.class)
public class QuizReplyTest {
    private Backend backend;
    /**
     * Question ids returned by askInCircle for students 2001 and 2002, in that order.
     */
    private int first;
    private int second;
    /** The screens the test opened, closed at its end (their fragments listen on the app-wide buses). */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void twoStudentsAsk() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2001,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        backend.putUser("{\"id\":2002,\"name\":\"王同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        first = askInCircle(2001);
        second = askInCircle(2002);
        StartApp.follow(StartApp.launcherIntent());
    }

    @After
    public void signOut() throws Exception {
        // Destroyed before signOut, while the backend is still up.
        screens.forEach(ActivityController::destroy);
        StartApp.signOut(backend);
    }

    /**
     * Posts a reply as the given user; content is itself a JSON string, escaped inside the outer
     * JSON, holding one item of type 0 with an image name.
     */
    private static void reply(long student, int quiz) throws Exception {
        http("POST", Z + student + "/reply", "{\"list\":[{\"targetId\":" + quiz
                + ",\"targetType\":1,\"content\":\"[{\\\"type\\\":0,\\\"content\\\":\\\"r.png\\\"}]\"}]}");
    }

    /** The teacher's replies to the question. */
    private static int teachersReplies(int quiz) {
        // Counts only entries whose userId is 1001, so students' replies on the same question are
        // left out; only the first page of nine replies is read.
        int n = 0;
        try {
            for (com.google.gson.JsonElement r : JsonParser.parseString(http("GET", Z + "1001/replies?questionId=" + quiz + "&page=1&size=9", null))
                    .getAsJsonObject().getAsJsonArray("content")) {
                n += r.getAsJsonObject().get("userId").getAsLong() == 1001 ? 1 : 0;
            }
        } catch (Exception e) {
            // Rethrown unchecked so the method can be used inside waitFor lambdas.
            throw new AssertionError(e);
        }
        return n;
    }

    /** The question's page in the teacher's detail pager (as a row of the teacher's lists opens it). */
    private Fragment page(int quiz) {
        // The pager gets a list holding only this question's id together with the params model.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizDetailViewPagerActivity2.class)
                .putExtra("data", new ArrayList<>(Arrays.asList(quiz)))
                .putExtra("params", new QuizQuestionParamsModel(quiz, 11, true, false));
        QuizDetailViewPagerActivity2 a = open(Robolectric.buildActivity(QuizDetailViewPagerActivity2.class, intent));
        ViewPager vp = a.findViewById(R.id.vp_quiz_detail);
        // With one question in the list, the fragment the adapter returns for the current position
        // is this question's page.
        return (Fragment) vp.getAdapter().instantiateItem(vp, vp.getCurrentItem());
    }

    /**
     * The controller is recorded before setup runs, so it is destroyed in the After method even
     * when setup throws.
     */
    private <T extends Activity> T open(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    /** Taps the page's reply icon, draws on the reply board that opens, sends and confirms. */
    private void replyByDrawing(Fragment page) throws Exception {
        View reply = page.requireView().findViewById(R.id.iv_reply);
        RecyclerView replies = page.requireView().findViewById(R.id.rv_reply_list);
        // Waits until the replies have loaded and the reply icon is visible.
        waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() > 0 && reply.isShown());
        // the question's own board takes no strokes: replies are drawn on the board the reply icon opens
        assertFalse(page.requireView().findViewById(R.id.btn_send).isShown());
        reply.performClick();
        // The click starts the board asynchronously; the queue is peeked until an intent is there,
        // and then that intent is taken.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuizDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity board = open(Robolectric.buildActivity(QuizDetailActivity.class, next));
        // The board loads first; drawing waits until its loading indicator has gone.
        waitFor(() -> board.findViewById(R.id.layout_progress_loading).getVisibility() == View.GONE);
        View list = board.findViewById(R.id.rv_reply_list);
        waitFor(list::isShown);
        shown(board.getWindow().getDecorView());
        // the person slides the reply list off the board with its arrow, draws where it lay, and slides it back
        int[] listAt = new int[2];
        View window = board.getWindow().getDecorView();
        View slideOut = board.findViewById(R.id.iv_reply_drag_out);
        assertTrue(inSight(slideOut));
        tap(window, slideOut);
        // Moves the main looper's clock on by 400 ms so the slide can complete before the list's
        // position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        list.getLocationInWindow(listAt);
        // Width above zero keeps an empty view from passing; a right edge at or left of x 0 means
        // the list is wholly off the left side, e.g. width 300 at x -300.
        assertTrue(list.getWidth() > 0 && listAt[0] + list.getWidth() <= 0);
        // One stroke through the points (100,100), (150,120) and (200,100) on the handwriting
        // view.
        stroke(board.findViewById(R.id.hand_write_view), true, 100, 100, 150, 120, 200, 100);
        View slideIn = board.findViewById(R.id.iv_reply_drag_in);
        assertTrue(inSight(slideIn));
        tap(window, slideIn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        list.getLocationInWindow(listAt);
        // After sliding back, the list starts at the window's left edge again.
        assertEquals(0, listAt[0]);
        board.findViewById(R.id.btn_send).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Sending asks for confirmation first; the board finishing marks the send as done.
        confirm.findViewById(R.id.dialog_content_confirm).performClick();
        waitFor(board::isFinishing);
    }

    @Test
    public void aQuestionWithRepliesOpensOnTheReplies() throws Exception {
        // The first question gets one reply and the second gets two, so the two pages can be told
        // apart by how many items their lists show.
        reply(2002, first);
        reply(2001, second);
        reply(2002, second);
        RecyclerView replies = page(second).requireView().findViewById(R.id.rv_reply_list);
        waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 3);
    }

    @Test
    public void drawnReplyFromTheDetailIsSent() throws Exception {
        replyByDrawing(page(first));
        // The send reaches the backend asynchronously, so the count is polled until exactly one
        // teacher reply is there.
        waitFor(() -> teachersReplies(first) == 1);
    }

    @Test
    public void drawnReplyFromTheCirclesPagerIsSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizCircleActivity.class)
                .putExtra("quizConfig", new NewQuizConfigModel(1001, 1001, 0, "张老师"));
        QuizCircleActivity circle = open(Robolectric.buildActivity(QuizCircleActivity.class, intent));
        // The circle's first fragment holds the question list.
        RecyclerView rv = circle.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv_list);
        waitFor(() -> shown(rv).contains("王同学"));
        // The top row is expected to be the second student's question, the one whose reply count
        // is checked below.
        rv.getChildAt(0).findViewById(R.id.v_image_state).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QuizDetailViewPagerActivity d = open(Robolectric.buildActivity(QuizDetailViewPagerActivity.class, next));
        ViewPager vp = d.findViewById(R.id.vp_quiz_detail);
        replyByDrawing((Fragment) vp.getAdapter().instantiateItem(vp, vp.getCurrentItem()));
        waitFor(() -> teachersReplies(second) == 1);
    }
}

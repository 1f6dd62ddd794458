/*
 * Exercises the student side of the quiz circle. Each test first seeds the Backend over plain
 * HTTP, addressing teacher 1001 or students 2001 and 2002 by path. It then builds screens in
 * Robolectric and waits until they show or send what was seeded. Before each test, 2001 is added
 * to the Backend as a student and the xh.cpvd.user property is set to a session for the same id,
 * so the app runs as that student. The helpers http and material build every seed request. circle
 * and publicTab bundle the seeding and navigation that several tests share. Results are checked in
 * the views and also by reading the Backend back through http.
 */
package com.xh.arespunc.quiz;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.quiz.TeacherQuizTest.laidOut;
import static com.xh.arespunc.quiz.TeacherQuizTest.shown;
import com.xh.arespunc.quiz.ui.activity.NewQuizActivity;
import com.xh.arespunc.quiz.ui.activity.QuizDetailViewPagerActivity;
import com.xh.arespunc.quiz.ui.activity.QuizCircleActivity;
import com.xh.arespunc.quiz.data.model.NewQuizConfigModel;
import com.xh.arespunc.quiz.ui.activity.QuizStuDeletedActivity;
import com.xh.arespunc.quiz.ui.activity.SelectTeacherReservationActivity;
import java.util.ArrayList;
import java.util.Arrays;
import com.xh.arespunc.quiz.ui.dialog.OnlyTeacherDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import com.google.gson.JsonParser;
import android.content.Intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.quiz.ui.fragment.QuizFragment;
import com.xh.arespunc.quiz.ui.fragment.QuizStuMainFragment2;
import com.xh.arespunc.quiz.ui.fragment.stu.StuMyQuestionFragment;
import com.xh.arespunc.quiz.ui.fragment.stu.StuTeacherQuesAnswerFragment;
import com.xh.arespunc.quiz.ui.activity.TeaAllReservationActivity;
import com.xh.arespunc.quiz.ui.fragment.stu.StuShowFragment;
import com.xh.arespunc.quiz.data.model.QuestionInfoDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.backend.Backend;

/** The quiz circle against the backend stand-in: a student (2001) asking teacher 1001. */
@RunWith(RobolectricTestRunner.class)
public class QuizCircleTest {
    /**
     * Prefix of the per-user routes; the acting user's id follows it. For example, Z + "1001/team"
     * acts for teacher 1001.
     */
    private static final String Z = "/api/v1/qzone/users/";
    private Backend backend;

    @Before
    public void signInStudent() throws Exception {
        backend = StartApp.signIn();
        // The Backend user and the session in the property must name the same id, 2001, or the
        // screens and the seeded data would belong to different users.
        backend.putUser("{\"id\":2001,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        System.setProperty("xh.cpvd.user", "{\"userId\":2001,\"username\":\"李同学\",\"userType\":1,\"roles\":\"student\","
                + "\"schoolId\":1,\"loginStatus\":1,\"session\":\"session-2001\"}");
    }

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    /** Calls the backend as the given service would be called; returns the body. */
    private static String http(String method, String path, String body) throws Exception {
        // Every path is prefixed with the xh.server.url property plus /SA112003. The property must
        // be set before the first call; if it is missing, the concatenated text is not a URL that
        // new URL accepts.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("xh.server.url") + "/SA112003" + path).openConnection();
        c.setRequestMethod(method);
        // Output is enabled only when there is a body, so GET calls and bodiless POST or DELETE
        // calls send nothing.
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection.getInputStream throws IOException on an error status, so a failed seed
        // call fails the test instead of returning an error body.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A material of the student's, returned as its id. */
    private static String material(String content) throws Exception {
        // The id is taken by deleting every non-digit from the response, which is correct only
        // while the body holds no other digits. For example, a body of {"id":57} gives "57".
        return http("POST", Z + "2001/material", "{\"content\":\"" + content + "\",\"extend\":\"{}\",\"thumbnail\":\"t.png\"}").replaceAll("\\D", "");
    }


    @Test
    public void studentsQuizTabShowsTheirQuestionsFromTheBackend() throws Exception {
        // Posts a question from 2001 into circle 1001 through the public route, with the new
        // material as its only entry.
        http("POST", "/api/v1/pub/2001/question", "{\"circleId\":1001,\"materialIdList\":[" + material("q1") + "]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        main.findViewById(R.id.tab_quiz_list).performClick();
        // Idling the main looper runs the pending tab switch, so getCurFragment returns the quiz
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        QuizFragment quiz = (QuizFragment) main.getCurFragment();
        assertTrue(quiz.getFragment() instanceof QuizStuMainFragment2);
        // The child is picked by type, so nothing depends on the order of the child fragment list.
        StuMyQuestionFragment mine = (StuMyQuestionFragment) quiz.getFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StuMyQuestionFragment).findFirst().get();
        ((TabLayout) quiz.getView().findViewById(R.id.tab_layout_contact)).getTabAt(2).select();
        // The tab at index 2 has just been selected. Its list is filled asynchronously, hence the
        // wait on the adapter's item count.
        RecyclerView rv = mine.getRv();
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(1, mine.getQuizStuMyQuesAnswerAdapter().getData().size());
        // An explicit measure and layout at 1080x1920 binds the rows, so getChildAt(0) returns a
        // view and not null.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        // The first row's tv_teacher text must equal the name given to user 2001 in signInStudent.
        assertEquals("李同学", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_teacher)).getText().toString());
    }

    @Test
    public void sendingASelectedMaterialStoresTheQuestion() throws Exception {
        // Creates a slot for teacher 1001 one day ahead (86,400,000 ms is 24 h) and keeps its id
        // from the JSON response.
        String party = JsonParser.parseString(http("POST", Z + "1001/question/party",
                "{\"appointmentTime\":" + (System.currentTimeMillis() + 86_400_000L) + "}")).getAsJsonObject().get("id").getAsString();
        // The material's id is not kept, because the screen is expected to list this material as
        // its only cached one.
        material("q2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewQuizActivity.class)
                .putExtra("question_part_id", party);
        NewQuizActivity ask = Robolectric.buildActivity(NewQuizActivity.class, intent).setup().get();
        RecyclerView rv = ask.findViewById(R.id.rv_materials);
        // Exactly one cached material must load: the one created above.
        waitFor(() -> ask.getCacheMaterialModels().size() == 1);
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        // The first material row is selected before sending. The confirm dialog is a fragment, so
        // the test waits until it is attached before clicking its confirm view.
        rv.getChildAt(0).findViewById(R.id.iv_select).performClick();
        ask.findViewById(R.id.tv_send).performClick();
        waitFor(() -> ask.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OnlyTeacherDialog));
        OnlyTeacherDialog dialog = (OnlyTeacherDialog) ask.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OnlyTeacherDialog).findFirst().get();
        dialog.getTvConfirm().performClick();
        waitFor(ask::isFinishing);
        // Once the screen has finished, the first page (pageNo 0, pageSize 9) of 2001's questions
        // in the Backend must contain the content q2.
        assertTrue(http("GET", Z + "2001/questions?type=1&pageNo=0&pageSize=9", null).contains("\"content\":\"q2\""));
    }

    @Test
    public void tappingATeacherShowsTheirSlotsByDay() throws Exception {
        // Greedy .* before "id": means the regex captures the last id in the body. If the body has
        // no match, replaceAll returns it unchanged and the next call gets a wrong path.
        String team = http("POST", Z + "1001/team?name=A", null).replaceAll(".*\"id\":(\\d+).*", "$1");
        // Adds 2001 to that team with questionOn set to true.
        http("POST", Z + "1001/team/" + team + "/member", "[{\"userId\":2001,\"questionOn\":true}]");
        // Seeds through TeacherQuizTest.ask with the content q8 before the main screen is built.
        TeacherQuizTest.ask("q8");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        main.findViewById(R.id.tab_quiz_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StuTeacherQuesAnswerFragment answers = (StuTeacherQuesAnswerFragment) ((QuizFragment) main.getCurFragment()).getFragment()
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof StuTeacherQuesAnswerFragment).findFirst().get();
        waitFor(() -> shown(answers.getRv()).contains("张老师"));
        answers.getRv().getChildAt(0).findViewById(R.id.ll_teacher).performClick();
        // Robolectric does not launch started activities, so the intent is taken from the shadow
        // application and the reservation screen is built from it by hand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TeaAllReservationActivity a = Robolectric.buildActivity(TeaAllReservationActivity.class, next).setup().get();
        // (?s) lets . match line breaks, so the pattern requires both section headings and then
        // the student's name, in that order, anywhere in the shown text.
        waitFor(() -> shown(a.findViewById(R.id.rv)).matches("(?s).*近日答疑.*预约答疑.*李同学.*"));
    }

    @Test
    public void anAllDayTeachersPageAsksInTheAllDaySession() throws Exception {
        String team = http("POST", Z + "1001/team?name=A", null).replaceAll(".*\"id\":(\\d+).*", "$1");
        http("POST", Z + "1001/team/" + team + "/member", "[{\"userId\":2001,\"questionOn\":true}]");
        // Enables the teacher's all-day session. Its id is then read from 2001's party listing:
        // the first group under questionNAParties and the first party in it.
        http("POST", Z + "1001/question/party/na?enabled=true", null);
        String na = JsonParser.parseString(http("GET", Z + "2001/student/question/parties", null)).getAsJsonObject()
                .getAsJsonArray("questionNAParties").get(0).getAsJsonObject().getAsJsonArray("questionParties").get(0)
                .getAsJsonObject().get("id").getAsString();
        // The question goes straight into that all-day session, so the session already holds one
        // of 2001's questions when the screen opens.
        http("POST", Z + "2001/question", "{\"questionPartyId\":" + na + ",\"materialId\":[" + material("q9") + "]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        main.findViewById(R.id.tab_quiz_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StuTeacherQuesAnswerFragment answers = (StuTeacherQuesAnswerFragment) ((QuizFragment) main.getCurFragment()).getFragment()
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof StuTeacherQuesAnswerFragment).findFirst().get();
        waitFor(() -> shown(answers.getRv()).contains("张老师"));
        answers.getRv().getChildAt(0).findViewById(R.id.ll_teacher).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TeaAllReservationActivity a = Robolectric.buildActivity(TeaAllReservationActivity.class, next).setup().get();
        // The reservation list must show the no-appointment text before its ask button is checked.
        waitFor(() -> shown(a.findViewById(R.id.rv)).contains("无需预约"));
        // the all-day section's 提问 asks in the session the teacher's card passed along
        View ask = a.findViewById(R.id.tv_ask_question);
        assertTrue(ask.isShown());
        ask.performClick();
        // peek leaves the intent queued; getNextStartedActivity on the next line then takes it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent asking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewQuizActivity.class.getName(), asking.getComponent().getClassName());
        // The session id passed on must equal the all-day session id read from the Backend above.
        assertEquals(na, asking.getStringExtra("question_part_id"));
    }

    /** Finds the only fragment of the given class the activity shows. */
    private static <T> T shownFragment(androidx.fragment.app.FragmentActivity a, Class<T> c) throws Exception {
        // Waits until a fragment of class c is attached, then returns the first match. With
        // several matches, the manager's order decides.
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(c::isInstance));
        return c.cast(a.getSupportFragmentManager().getFragments().stream().filter(c::isInstance).findFirst().get());
    }

    @Test
    public void deletedQuestionsAreListed() throws Exception {
        http("POST", "/api/v1/pub/2001/question", "{\"circleId\":1001,\"materialIdList\":[" + material("q3") + "]}");
        // The greedy regex keeps the last questionId in the body; with one question seeded, that
        // is this question's id.
        String id = http("GET", Z + "2001/questions?type=1&pageNo=0&pageSize=9", null).replaceAll(".*\"questionId\":(\\d+).*", "$1");
        // After the delete through the circle route, the deleted-questions screen must still list
        // the row with the teacher's name.
        http("DELETE", "/api/v1/pub/circle/2001/question/" + id, null);
        QuizStuDeletedActivity a = Robolectric.buildActivity(QuizStuDeletedActivity.class).setup().get();
        // The list lives in the screen's first fragment, so it is found through that fragment's
        // root view.
        RecyclerView rv = a.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv_list);
        waitFor(() -> shown(rv).contains("张老师"));
    }

    @Test
    public void pickingASlotSendsTheQuestionIntoIt() throws Exception {
        String team = http("POST", Z + "1001/team?name=A", null).replaceAll(".*\"id\":(\\d+).*", "$1");
        http("POST", Z + "1001/team/" + team + "/member", "[{\"userId\":2001,\"questionOn\":true}]");
        // A type 2 slot one day ahead; its id must later appear as questionPartyId on the stored
        // question.
        String party = JsonParser.parseString(http("POST", Z + "1001/question/party",
                "{\"type\":2,\"appointmentTime\":" + (System.currentTimeMillis() + 86_400_000L) + "}")).getAsJsonObject().get("id").getAsString();
        // The material ids travel as a one-element list under the key exposed by the companion
        // getter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTeacherReservationActivity.class)
                .putStringArrayListExtra(SelectTeacherReservationActivity.Companion.getMATERIAL_IDS(), new ArrayList<>(Arrays.asList(material("q4"))));
        SelectTeacherReservationActivity pick = Robolectric.buildActivity(SelectTeacherReservationActivity.class, intent).setup().get();
        // The picker must list exactly one slot: the one just created.
        waitFor(() -> pick.getStuTeacherQuesAnswerAdapter().getData().size() == 1);
        // laidOut supplies the row whose ask button is clicked.
        laidOut(pick, R.id.rv).findViewById(R.id.tv_ask_question).performClick();
        shownFragment(pick, OnlyTeacherDialog.class).getTvConfirm().performClick();
        waitFor(pick::isFinishing);
        assertTrue(http("GET", Z + "2001/questions?type=1&pageNo=0&pageSize=9", null).contains("\"questionPartyId\":" + party));
    }

    @Test
    public void teacherOpenAllDayTakesTheQuestionWithoutAnAppointment() throws Exception {
        String team = http("POST", Z + "1001/team?name=A", null).replaceAll(".*\"id\":(\\d+).*", "$1");
        http("POST", Z + "1001/team/" + team + "/member", "[{\"userId\":2001,\"questionOn\":true}]");
        // Only the all-day session is enabled here and no dated slot is posted.
        http("POST", Z + "1001/question/party/na?enabled=true", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTeacherReservationActivity.class)
                .putStringArrayListExtra(SelectTeacherReservationActivity.Companion.getMATERIAL_IDS(), new ArrayList<>(Arrays.asList(material("q6"))));
        SelectTeacherReservationActivity pick = Robolectric.buildActivity(SelectTeacherReservationActivity.class, intent).setup().get();
        waitFor(() -> pick.getStuTeacherQuesAnswerAdapter().getData().size() == 1);
        View slot = laidOut(pick, R.id.rv);
        // The single row must show the all-day label in its appointment time field.
        assertEquals("全天开放", ((TextView) slot.findViewById(R.id.tv_appointment_time)).getText().toString());
        slot.findViewById(R.id.tv_ask_question).performClick();
        shownFragment(pick, OnlyTeacherDialog.class).getTvConfirm().performClick();
        waitFor(pick::isFinishing);
        assertTrue(http("GET", Z + "2001/questions?type=1&pageNo=0&pageSize=9", null).contains("\"content\":\"q6\""));
    }

    /** Teacher 1001's circle, opened once the student asked in it; returns its list. */
    private static RecyclerView circle() throws Exception {
        // Each call adds a new q5 question from 2001 to circle 1001 before the screen opens.
        http("POST", "/api/v1/pub/2001/question", "{\"circleId\":1001,\"materialIdList\":[" + material("q5") + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizCircleActivity.class)
                .putExtra("quizConfig", new NewQuizConfigModel(1001, 1001, 0, "张老师"));
        QuizCircleActivity a = Robolectric.buildActivity(QuizCircleActivity.class, intent).setup().get();
        RecyclerView rv = a.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv_list);
        waitFor(() -> shown(rv).contains("李同学"));
        return rv;
    }

    /** Questions of students 2001 and 2002 in teacher 1001's slot, shared with the team: the student's 公开 tab once it lists both. */
    private StuShowFragment publicTab() throws Exception {
        // A second student means the tab lists two questions from different askers.
        backend.putUser("{\"id\":2002,\"name\":\"王同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        String party = JsonParser.parseString(http("POST", Z + "1001/question/party",
                "{\"appointmentTime\":" + (System.currentTimeMillis() + 86_400_000L) + "}")).getAsJsonObject().get("id").getAsString();
        // Both students post into the same slot with isTeamPublic set to true. Each material id is
        // cut from its response by dropping non-digits, as in material.
        for (long student : new long[]{2001, 2002}) {
            String m = http("POST", Z + student + "/material", "{\"content\":\"p\",\"extend\":\"{}\",\"thumbnail\":\"t.png\"}").replaceAll("\\D", "");
            http("POST", Z + student + "/question", "{\"questionPartyId\":" + party + ",\"materialId\":[" + m + "],\"isTeamPublic\":true}");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        main.findViewById(R.id.tab_quiz_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QuizFragment quiz = (QuizFragment) main.getCurFragment();
        ((TabLayout) quiz.getView().findViewById(R.id.tab_layout_contact)).getTabAt(1).select();
        StuShowFragment show = (StuShowFragment) quiz.getFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StuShowFragment).findFirst().get();
        waitFor(() -> show.getQuizStuShowAdapter().getData().size() == 2);
        show.getRv().measure(1080, 1920);
        show.getRv().layout(0, 0, 1080, 1920);
        return show;
    }

    @Test
    public void likingAPublicQuestionIsStored() throws Exception {
        StuShowFragment show = publicTab();
        // The DTO is captured before the click and the wait watches that same object, so the
        // adapter must update the item in place for isLike to change.
        QuestionInfoDTO q = show.getQuizStuShowAdapter().getData().get(0);
        show.getRv().getChildAt(0).findViewById(R.id.tv_praise).performClick();
        // Boolean.TRUE.equals also copes with isLike returning null while no answer has arrived.
        waitFor(() -> Boolean.TRUE.equals(q.isLike()));
        // The question's detail, read as 2001, must then report isLike as true in the Backend.
        assertTrue(http("GET", Z + "2001/question/detail?questionId=" + q.getQuestionId(), null).contains("\"isLike\":true"));
    }

    @Test
    public void collectingAPublicQuestionIsStored() throws Exception {
        // User 1001 is re-put as a teacher with class 11 before the tab opens; this test then
        // collects the second row.
        backend.putUser("{\"id\":1001,\"name\":\"张老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1,\"joinClasses\":[{\"classId\":11,"
                + "\"className\":\"一班\",\"grade\":7,\"gradeName\":\"七年级\",\"subjectId\":3,\"subjectName\":\"数学\"}]}");
        StuShowFragment show = publicTab();
        QuestionInfoDTO q = show.getQuizStuShowAdapter().getData().get(1);
        show.getRv().getChildAt(1).findViewById(R.id.iv_collect).performClick();
        // The app's model holds isCollect as the number 1, while the Backend's detail reports it
        // as true.
        waitFor(() -> q.isCollect() == 1);
        assertTrue(http("GET", Z + "2001/question/detail?questionId=" + q.getQuestionId(), null).contains("\"isCollect\":true"));
    }

    @Test
    public void watchingACirclesQuestionOpensItsDetail() throws Exception {
        RecyclerView rows = circle();
        // each row shows its date as a date, not as the backend's milliseconds
        assertTrue(!shown(rows).matches("(?s).*\\d{13}.*"));
        // Clicking the first row's state image starts the detail pager, which is built from the
        // queued intent.
        rows.getChildAt(0).findViewById(R.id.v_image_state).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<QuizDetailViewPagerActivity> screen = Robolectric.buildActivity(QuizDetailViewPagerActivity.class, next).setup();
        // The decor view's text must include the question title built from the student's name.
        waitFor(() -> shown(screen.get().getWindow().getDecorView()).contains("李同学的提问"));
        // closed: its pages stay on the app-wide buses otherwise
        screen.destroy();
    }
}

package com.xh.arespunc.quiz;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.quiz.TeacherQuizTest.Z;
import static com.xh.arespunc.quiz.TeacherQuizTest.http;
import static com.xh.arespunc.quiz.TeacherQuizTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.quiz.ui.activity.QuizSettingAppointmentActivity;
import com.xh.arespunc.quiz.ui.activity.QuizTimeManagerActivity;
import com.xh.arespunc.quiz.ui.dialog.QuizQuestionPartyAddOnlineDialog;
import com.xh.common.widget.calendar.bean.QuizQuestionParties;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

/** Teacher 1001's Q&A time slots: the slot list (Q20) and the appointment calendar (Q21). */
@RunWith(RobolectricTestRunner.class)
public class QuizTimeTest {
    private Backend backend;

    @Before
    public void signInTeacher() throws Exception {
        backend = StartApp.signIn();
    }

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void timeManagerListsTheTeachersSlots() throws Exception {
        long tomorrow = System.currentTimeMillis() + 86_400_000L;
        http("POST", Z + "1001/question/party", "{\"type\":1,\"location\":\"三楼\",\"appointmentTime\":" + tomorrow
                + ",\"startTime\":" + tomorrow + ",\"endTime\":" + (tomorrow + 3_600_000L) + "}");
        QuizTimeManagerActivity a = Robolectric.buildActivity(QuizTimeManagerActivity.class).setup().get();
        waitFor(() -> laidOut(a, R.id.rcv).getChildCount() > 0);
        assertEquals("地点：三楼", ((TextView) laidOut(a, R.id.rcv).getChildAt(0).findViewById(R.id.tv_local)).getText().toString());
    }

    @Test
    public void addingAnOnlineSessionStoresIt() throws Exception {
        QuizSettingAppointmentActivity a = Robolectric.buildActivity(QuizSettingAppointmentActivity.class).setup().get();
        a.showQuestionPartyAddOnlineDialog(QuizQuestionParties.Companion.of(LocalDate.now().plusDays(1)));
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof QuizQuestionPartyAddOnlineDialog));
        QuizQuestionPartyAddOnlineDialog d = (QuizQuestionPartyAddOnlineDialog) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QuizQuestionPartyAddOnlineDialog).findFirst().get();
        d.requireView().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> !d.isAdded());
        assertTrue(http("GET", Z + "1001/question/parties?page=0&size=9", null).contains("\"type\":2"));
    }
}

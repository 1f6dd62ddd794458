/*
 * Checks teacher 1001's Q&A slot screens against the backend: the slot list, the add dialogs
 * opened from the appointment calendar, and slots that repeat on ticked weekdays. The calendar is
 * driven as a person would drive it, with raw touch events from touch(), cell positions from
 * tapPlus() and month changes from swipe(). Between steps seen() idles the main looper and draws
 * the whole window, so layout and drawing run as on a device. waitASecond() has to come between
 * taps in the same calendar, and dialog() and offlineDialog() find the dialog fragment that is
 * open.
 */
package com.xh.arespunc.quiz;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.quiz.TeacherQuizTest.Z;
import static com.xh.arespunc.quiz.TeacherQuizTest.http;
import static com.xh.arespunc.quiz.TeacherQuizTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.msgforward.view.MsgForWardActivityTest;
import com.xh.arespunc.quiz.ui.activity.QuizSettingAppointmentActivity;
import com.xh.arespunc.quiz.ui.activity.QuizTimeManagerActivity;
import com.xh.arespunc.quiz.ui.dialog.QuizQuestionPartyAddOfflineDialog;
import com.xh.arespunc.quiz.ui.dialog.QuizQuestionPartyAddOnlineDialog;
import com.xh.common.widget.calendar.QuizSettingAppointmentCalendar;
import com.xh.common.widget.calendar.bean.QuizQuestionParties;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import standin.backend.Backend;

/** Teacher 1001's Q&A time slots: the slot list and the appointment calendar. */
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
        // A slot starting one day ahead and ending one hour (3,600,000 ms) later.
        long tomorrow = System.currentTimeMillis() + 86_400_000L;
        http("POST", Z + "1001/question/party", "{\"type\":1,\"location\":\"三楼\",\"appointmentTime\":" + tomorrow
                + ",\"startTime\":" + tomorrow + ",\"endTime\":" + (tomorrow + 3_600_000L) + "}");
        QuizTimeManagerActivity a = Robolectric.buildActivity(QuizTimeManagerActivity.class).setup().get();
        // More than one row is needed: row 0 carries the section title checked below, row 1 the
        // slot.
        waitFor(() -> laidOut(a, R.id.rcv).getChildCount() > 1);
        assertEquals("将来答疑", ((TextView) laidOut(a, R.id.rcv).getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The slot's location is shown with a label prefix before the stored value.
        assertEquals("地点：三楼", ((TextView) laidOut(a, R.id.rcv).getChildAt(1).findViewById(R.id.tv_local)).getText().toString());
    }

    @Test
    public void addingAnOnlineSessionStoresIt() throws Exception {
        QuizSettingAppointmentActivity a = Robolectric.buildActivity(QuizSettingAppointmentActivity.class).setup().get();
        // The dialog is opened for tomorrow's date by calling the activity directly, without
        // touching the calendar.
        a.showQuestionPartyAddOnlineDialog(QuizQuestionParties.Companion.of(LocalDate.now().plusDays(1)));
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof QuizQuestionPartyAddOnlineDialog));
        QuizQuestionPartyAddOnlineDialog d = (QuizQuestionPartyAddOnlineDialog) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QuizQuestionPartyAddOnlineDialog).findFirst().get();
        d.requireView().findViewById(R.id.tv_confirm).performClick();
        // Confirming stores the slot and removes the dialog.
        waitFor(() -> !d.isAdded());
        assertTrue(http("GET", Z + "1001/question/parties?page=0&size=9", null).contains("\"type\":2"));
    }

    /** Once last and next month were shown, the offline ＋ of each day from today on opens the offline session dialog for that day. */
    @Test
    public void offlinePlusOpensItsDialogAfterOtherMonthsWereShown() throws Exception {
        // visible() attaches the window, so the calendar gets real sizes and can be drawn and
        // touched.
        QuizSettingAppointmentActivity a = Robolectric.buildActivity(QuizSettingAppointmentActivity.class).setup().visible().get();
        View window = a.getWindow().getDecorView();
        QuizSettingAppointmentCalendar calendar = a.findViewById(R.id.calendar);
        seen(window);
        swipe(a, false); // to last month
        swipe(a, true); // back
        swipe(a, true); // to next month
        // After the swipes the calendar shows next month; tapping 今天 brings it back to the month
        // holding today.
        MsgForWardActivityTest.tap(window, "今天");
        seen(window);
        // Dates of the calendar's current page, in cell order, which tapPlus maps onto a grid of
        // seven columns and six rows.
        List<LocalDate> page = calendar.getCurrPagerDateList();
        // each day of this month from today on: its offline ＋, in the lower half of the cell below its number
        for (int i = page.indexOf(LocalDate.now()); i < page.size() && page.get(i).getMonthOfYear() == LocalDate.now().getMonthOfYear(); i++) {
            tapPlus(a, i, 3);
            waitFor(() -> offlineDialog(a) != null);
            // The dialog must be for the tapped cell's own date.
            assertEquals(page.get(i), offlineDialog(a).getLocalDate());
            offlineDialog(a).dismiss();
            // Each dialog is dismissed and the window redrawn after a second, so the next tap is
            // not taken as a double tap.
            waitASecond();
            seen(window);
        }
    }

    /** 36.3: today's online and offline ＋ each open their session dialog, whose 允许学生回答 shows whole in the window and a person ticks it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the repeat boxes' words are measured as on a device
    public void plusDialogsShowTheAnswerBox() throws Exception {
        QuizSettingAppointmentActivity a = Robolectric.buildActivity(QuizSettingAppointmentActivity.class).setup().visible().get();
        View window = a.getWindow().getDecorView();
        QuizSettingAppointmentCalendar calendar = a.findViewById(R.id.calendar);
        // The cell index of today on the page shown first.
        int i = calendar.getCurrPagerDateList().indexOf(LocalDate.now());
        seen(window);
        // quarter 1 is the upper half of the slots, 3 the lower; the step of 2 visits only these
        // two.
        for (int quarter = 1; quarter <= 3; quarter += 2) { // the online ＋ in the upper half of the slots, the offline ＋ in the lower
            tapPlus(a, i, quarter);
            waitFor(() -> dialog(a) != null);
            DialogFragment dialog = dialog(a);
            CheckBox answer = dialog.requireView().findViewById(R.id.cb_answer);
            Rect seen = new Rect();
            // The box is fully on screen when its visible rect is as tall as the box itself, and
            // tall enough for its text when its height is at least one line.
            assertTrue(MsgForWardActivityTest.inSight(answer) && answer.getGlobalVisibleRect(seen)
                    && seen.height() == answer.getHeight() && answer.getHeight() >= answer.getLineHeight());
            // The tap goes to the dialog's own window, which lies above the activity's.
            MsgForWardActivityTest.tap(dialog.requireDialog().getWindow().getDecorView(), answer);
            assertTrue(answer.isChecked());
            dialog.dismiss();
            waitASecond();
            seen(window);
        }
    }

    /** 41.3: an online and an offline slot added on next month's 1st with 周二 and 周四 ticked show on the 周二 of the week after, whose slot opens to 删除. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the repeat boxes' words are measured as on a device
    public void repeatedSlotsShowOnATickedDayOfTheNextWeek() throws Exception {
        QuizSettingAppointmentActivity a = Robolectric.buildActivity(QuizSettingAppointmentActivity.class).setup().visible().get();
        View window = a.getWindow().getDecorView();
        QuizSettingAppointmentCalendar calendar = a.findViewById(R.id.calendar);
        seen(window);
        swipe(a, true); // to next month
        // later keeps the week of the 1st one week on and moves to its Tuesday in the Monday-first
        // week, e.g. a Wednesday 1st gives Wednesday the 8th and then Tuesday the 7th.
        LocalDate first = LocalDate.now().plusMonths(1).withDayOfMonth(1);
        LocalDate later = first.plusWeeks(1).withDayOfWeek(DateTimeConstants.TUESDAY);
        List<LocalDate> page = calendar.getCurrPagerDateList();
        for (int quarter = 1; quarter <= 3; quarter += 2) { // the online ＋, then the offline ＋
            tapPlus(a, page.indexOf(first), quarter);
            waitFor(() -> dialog(a) != null);
            DialogFragment add = dialog(a);
            View d = add.requireDialog().getWindow().getDecorView();
            MsgForWardActivityTest.tap(d, "周二");
            MsgForWardActivityTest.tap(d, "周四");
            // Only the offline dialog gets a location, typed after tapping the field as a person
            // would.
            if (quarter == 3) {
                MsgForWardActivityTest.tap(d, d.findViewById(R.id.et_location));
                ((TextView) d.findViewById(R.id.et_location)).setText("三楼");
            }
            MsgForWardActivityTest.tap(d, "确定");
            waitFor(() -> !add.isAdded());
            waitASecond();
            seen(window);
            // The same half of the later Tuesday's cell now opens the slot added by repetition,
            // whose dialog offers tv_delete.
            tapPlus(a, page.indexOf(later), quarter);
            waitFor(() -> dialog(a) != null);
            assertTrue(MsgForWardActivityTest.inSight(dialog(a).requireView().findViewById(R.id.tv_delete)));
            dialog(a).dismiss();
            waitASecond();
            seen(window);
        }
    }

    /** A person taps the ＋ of the page's i-th day at the given quarter of its slots, which lie below the cell's 28 dp number. */
    private static void tapPlus(QuizSettingAppointmentActivity a, int i, int quarter) {
        QuizSettingAppointmentCalendar calendar = a.findViewById(R.id.calendar);
        int[] at = new int[2];
        calendar.getLocationInWindow(at);
        // Cells are a seventh of the calendar's width and a sixth of its height; d turns the 28 dp
        // number area into pixels.
        float w = calendar.getWidth() / 7f, h = calendar.getHeight() / 6f, d = calendar.getResources().getDisplayMetrics().density;
        // E.g. i 9 lies in column 2, row 1: x is the left edge plus 2.5 cell widths, and with h
        // 100 and d 2 the slots are 44 px tall, so quarter 1 is 11 px and quarter 3 is 33 px below
        // the number area.
        float x = at[0] + (i % 7 + 0.5f) * w, y = at[1] + i / 7 * h + 28 * d + (h - 28 * d) * quarter / 4;
        // Putting down and lifting at the same point makes a tap.
        touch(a.getWindow().getDecorView(), x, y, x, y);
    }

    /**
     * A person waits a second before the next tap: Robolectric's clock for the calendar's touches, and the wall clock
     * for the screen's guard against double taps (System.currentTimeMillis, which Robolectric moves only in the classes it instruments).
     */
    private static void waitASecond() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1000);
    }

    /**
     * The first dialog fragment of any kind, or null when none is attached.
     */
    private static DialogFragment dialog(QuizSettingAppointmentActivity a) {
        return (DialogFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().orElse(null);
    }

    private static QuizQuestionPartyAddOfflineDialog offlineDialog(QuizSettingAppointmentActivity a) {
        return (QuizQuestionPartyAddOfflineDialog) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QuizQuestionPartyAddOfflineDialog).findFirst().orElse(null);
    }

    /** The window drawn, as a person sees it. */
    private static void seen(View window) {
        shadowOf(Looper.getMainLooper()).idle();
        // Draws the window into a throwaway bitmap of the window's size, only so its drawing code
        // runs.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A person swipes the calendar's middle row to the next month, or to the last one. */
    private static void swipe(QuizSettingAppointmentActivity a, boolean next) {
        View window = a.getWindow().getDecorView();
        QuizSettingAppointmentCalendar calendar = a.findViewById(R.id.calendar);
        int[] at = new int[2];
        calendar.getLocationInWindow(at);
        // The swipe runs halfway down the calendar.
        float row = at[1] + 3 * calendar.getHeight() / 6f;
        // A swipe to next month moves the finger leftward from x 700 through 400 to 100, and one
        // to the last month moves rightward; the x values are fixed pixels.
        touch(window, next ? 700 : 100, row, 400, row, next ? 100 : 700, row);
        seen(window);
    }

    /** A finger put down at the first point, moved through the others and lifted at the last. */
    private static void touch(View window, float... xy) {
        // All events share the down time t; each pair k is stamped t + 5k ms, so three points give
        // the down at t, a move at t + 10 and the up at t + 20.
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k < xy.length; k += 2) {
            // The first point is the down and the last the up; points between them are moves, and
            // with two points the gesture is a plain tap.
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 5 * k, action, xy[k], xy[k + 1], 0));
        }
        // Runs the handlers the touches posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

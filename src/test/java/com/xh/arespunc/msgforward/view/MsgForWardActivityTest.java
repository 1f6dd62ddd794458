/*
 * Drives the message-forward flow end to end in Robolectric. Each test signs in against the
 * backend and seeds users, contacts and messages. It then starts the app, opens a chat, selects
 * messages and follows the recorded intent into MsgForWardActivity, where it picks sessions,
 * confirms, and polls the server until the forwarded text is stored. Every activity goes through
 * open, which records its controller in a static list; tearDown empties that list with close
 * before signing out, so one test's screens never reach the next. The find, click, tap and inSight
 * helpers walk and touch the live view tree, and they are public so other screen tests reuse them.
 */
package com.xh.arespunc.msgforward.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.R;
import com.xh.arespunc.chat.view.ChatDetailActivity;
import com.xh.arespunc.chat.view.ChatDetailActivityTest;
import com.xh.arespunc.contact.index.view.ContactListFragmentTest;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.ServerContactHelper;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.StartApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.Backend;

/** A message forwarded from one session lands in the session picked on the forward screen; messages selected in a chat are forwarded one by one to the picked sessions. */
@RunWith(RobolectricTestRunner.class)
public class MsgForWardActivityTest {
    private Backend backend;
    /**
     * Controllers of every activity opened through open, in opening order. The list is static so
     * the public helpers can register screens without an instance, and only close empties it.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Sets up the activity; close() destroys it, so it leaves the app's static activity list. */
    public static <T extends Activity> T open(ActivityController<T> c) {
        // The controller is recorded before setup runs, so a screen whose setup throws is still
        // cleared by close.
        OPENED.add(c);
        return c.setup().get();
    }

    public static void close() {
        try {
            // Screens are destroyed in opening order. A destroy that throws stops the rest, but
            // the finally block still empties the list.
            OPENED.forEach(ActivityController::destroy);
        } finally {
            // a screen whose start failed cannot be destroyed; the next test must not meet it again
            OPENED.clear();
        }
    }

    /** As on a device, the platform's user is there when the app starts, so the app's analytics track the clicks. */
    @BeforeClass
    public static void userAtStart() {
        System.setProperty("xh.cpvd.user", StartApp.USER);
    }

    @After
    public void tearDown() throws Exception {
        close();
        StartApp.signOut(backend);
    }

    /** Clicks the nearest clickable view holding the text. */
    public static void click(View root, String text) {
        // find returns null when no shown TextView holds exactly this text, so the caller must
        // first make sure the text is on screen.
        View v = find(root, text);
        // Climbs to the first ancestor with a click listener, so clicking a row's label reaches
        // the row. performClick runs that listener directly, without any touch event.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps the middle of the shown text as a finger does: the touch goes to whichever view there takes it. */
    public static void tap(View window, String text) {
        // a frame first: a list redrawn in it may show the text in another of its views, so it is sought once drawn
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        touch(window, find(window, text));
    }

    /** Touches the middle of a view shown in the window, as a finger does. */
    public static void tap(View window, View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the window is laid out
        touch(window, v);
    }

    private static void touch(View window, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // These are the window coordinates of the view's middle. For example, a view at (100, 200)
        // that is 300 by 80 gives (250.0, 240.0).
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up are sent at the same point 50 ms apart, so the window receives a short press
        // with no movement. The last argument, metaState 0, means no modifier keys.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the up event posted to the main looper, such as click handlers, before
        // returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the view's middle shows in its window once the window is drawn, so a person sees what they tap. */
    public static boolean inSight(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Rect seen = new Rect();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // getGlobalVisibleRect is false when no part of the view is visible. Otherwise the visible
        // part must contain the middle, so a view cut off through its centre counts as out of
        // sight.
        return v.getGlobalVisibleRect(seen) && seen.contains(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
    }

    private static View find(View v, String text) {
        // Only shown TextViews match. contentEquals compares the characters of any CharSequence,
        // so styled text matches its plain string.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The search is depth-first in child order and the first match wins, so when two shown
        // views hold the same text, the earlier one in the tree is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** Three friends: 李同学 has sent 第一条 and 第二条, 王老师 and 赵老师 a message each. */
    public static void threeFriends(Backend backend) throws Exception {
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        backend.putUser("{\"id\":2003,\"name\":\"王老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        backend.putUser("{\"id\":2004,\"name\":\"赵老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        for (String id : new String[]{"2002", "2003", "2004"}) {
            // Each friend becomes a contact of 1001, whose sessions receive the messages posted
            // below.
            backend.putContact("1001", id);
        }
        // Posted as 李同学 into the session with 1001, in this order, so 第一条 comes before 第二条 in the
        // chat that selectFirst opens.
        chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"第一条\",\"token\":\"t1\"}");
        chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"第二条\",\"token\":\"t2\"}");
        chat("POST", "v1/users/2003/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"你好\",\"token\":\"t3\"}");
        chat("POST", "v1/users/2004/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"收到\",\"token\":\"t4\"}");
    }

    /**
     * The user starts the app, opens the chat with 李同学, selects both messages (多选, then the second row)
     * and taps forward (cl_tra); returns the forward screen.
     */
    public static Activity forwardTwoSelected() throws Exception {
        // performClick only makes Robolectric record the forward screen's intent, so forwardScreen
        // has to build that activity itself.
        selectTwo().findViewById(R.id.cl_tra).performClick();
        return forwardScreen();
    }

    /** As forwardTwoSelected, with only the first message selected. */
    public static Activity forwardFirstSelected() throws Exception {
        selectFirst().findViewById(R.id.cl_tra).performClick();
        return forwardScreen();
    }

    /** Waits, as a person does, until the tap has started the forward screen, and opens that start. */
    private static Activity forwardScreen() throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity removes each recorded intent as it reads it. Starts of other
            // activities are therefore dropped while polling, and a MsgForWardActivity intent is
            // kept once seen.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && new ComponentName(RuntimeEnvironment.getApplication(), MsgForWardActivity.class).equals(next.getComponent())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        // The screen is built through open so that tearDown destroys it.
        return open(Robolectric.buildActivity(MsgForWardActivity.class, started[0]));
    }

    /** The user starts the app, opens the chat with 李同学 and selects both messages (多选, then the second row). */
    private static Activity selectTwo() throws Exception {
        Activity chat = selectFirst();
        // In multi-select mode, clicking the 第二条 row adds the second message to the selection made
        // from 第一条's menu.
        ContactListFragmentTest.click(chat.getWindow().getDecorView(), "第二条");
        return chat;
    }

    /** The user starts the app, opens the chat with 李同学 and selects the first message (多选). */
    private static Activity selectFirst() throws Exception {
        StartApp.follow(StartApp.launcherIntent());
        // Both the server-contact store and the contact dao must hold 2004, the last friend
        // threeFriends adds, before the chat is opened.
        waitFor(() -> new ServerContactHelper().load(2004) != null && ContactDaoHelper.getInstance().loadWithNull("2004") != null);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("sessionId", "2002").putExtra("sessionType", "SINGLE").putExtra("name", "李同学").putExtra("isGroup", false);
        Activity chat = open(Robolectric.buildActivity(ChatDetailActivity.class, i));
        waitFor(() -> texts(chat).contains("第一条") && texts(chat).contains("第二条"));
        // A further 100 ms of main-looper time is run before the row menu of 第一条 is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ChatDetailActivityTest.menu(chat, "第一条", "多选");
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /** The shown dialog that holds the text (progress dialogs may have come after it). */
    public static Dialog dialogWith(String text) throws Exception {
        // One-element array, so the polling lambda can hand its result out.
        Dialog[] hit = new Dialog[1];
        waitFor(() -> {
            // Scans every dialog ever shown. A later dialog that is still showing and holds the
            // text replaces an earlier match, so the last one wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                    hit[0] = d;
                }
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    /** Scrolls the forward screen's session list until the session shows and no 加载中 covers it, then taps it. */
    private static void pick(Activity a, String name) throws Exception {
        RecyclerView list = a.findViewById(R.id.recycle_chat_list);
        waitFor(() -> {
            // Scrolls one position at a time, idling after each, and stops when the name shows or
            // the adapter's items run out. With no adapter yet, nothing scrolls and the poll tries
            // again.
            for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getItemCount() && !texts(a).contains(name); p++) {
                list.scrollToPosition(p);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Ready only when the name is shown and no dialog is showing, so the click below
            // cannot land under a loading dialog.
            return texts(a).contains(name) && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
        });
        click(a.getWindow().getDecorView(), name);
    }

    /** Both selected messages have reached the user's sessions with the two contacts. */
    public static void receivedBoth(String... ids) throws Exception {
        for (String id : ids) {
            // Each session id is waited for in turn, and both texts must be in that session's
            // stored messages.
            waitFor(() -> {
                try {
                    String stored = chat("GET", "v1/users/1001/sessions/" + id + "/messages?sessionType=SINGLE", null);
                    return stored.contains("第一条") && stored.contains("第二条");
                } catch (Exception e) {
                    // A failing request counts as not yet arrived, and the wait goes on.
                    return false;
                }
            });
        }
    }

    @Test
    public void selectedMessagesAreForwardedOneByOneToTheTwoPickedSessions() throws Exception {
        backend = StartApp.signIn();
        threeFriends(backend);
        Activity a = forwardTwoSelected();
        // pick waits for every dialog to close, so the second pick starts only after the first has
        // settled.
        pick(a, "王老师");
        pick(a, "赵老师");
        click(a.getWindow().getDecorView(), "确定(2)");
        Dialog d = dialogWith("共2条消息");
        avatarsShown(d);
        // tap is used rather than click, so the touch goes to whatever view lies on the middle of
        // 发送 and a covering view would take it.
        tap(d.getWindow().getDecorView(), "发送");
        receivedBoth("2003", "2004");
    }

    /** The confirm dialog draws each picked session's avatar at its full size. */
    private static void avatarsShown(Dialog d) {
        // One frame, so the dialog's list is laid out before its avatars are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView list = d.findViewById(R.id.recycle_forward);
        for (int i = 0; i < list.getChildCount(); i++) {
            View avatar = list.getChildAt(i).findViewById(R.id.head_layout);
            // The drawn width must equal the width set in the layout params, so a squeezed avatar
            // fails the check. Its middle must also be in sight.
            assertTrue(avatar.getWidth() == avatar.getLayoutParams().width && inSight(avatar));
        }
    }

    @Test
    public void mergedForwardDialogShowsItsRecipientsAndWhatIsSent() throws Exception {
        backend = StartApp.signIn();
        threeFriends(backend);
        // cl_tra_merge first raises the filter warning, and its 确定 must be tapped before the
        // forward screen is started.
        selectTwo().findViewById(R.id.cl_tra_merge).performClick();
        tap(dialogWith("合并转发只支持文字、图片、文件，其他类型消息将被过滤").getWindow().getDecorView(), "确定");
        Activity a = forwardScreen();
        pick(a, "王老师");
        pick(a, "赵老师");
        click(a.getWindow().getDecorView(), "确定(2)");
        Dialog d = dialogWith("[聊天记录]");
        avatarsShown(d);
        // One row per picked session: two picks give exactly two rows.
        assertTrue(((RecyclerView) d.findViewById(R.id.recycle_forward)).getChildCount() == 2);
    }

    @Test
    public void forwardedMessageIsStoredInThePickedSession() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        backend.putUser("{\"id\":2003,\"name\":\"王老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        backend.putContact("1001", "2002");
        backend.putContact("1001", "2003");
        chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"明天交作业\",\"token\":\"t1\"}");
        chat("POST", "v1/users/2003/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"你好\",\"token\":\"t2\"}");
        StartApp.follow(StartApp.launcherIntent());
        // the start's contact sync goes on after the hand-over; the picker's session sync names sessions from its contacts
        waitFor(() -> new ServerContactHelper().load(2003) != null && ContactDaoHelper.getInstance().loadWithNull("2003") != null);
        // launcher starts the screen from a plain activity; the intent it records is read back on
        // the next line and opened.
        MsgForWardActivity.launcher(Robolectric.setupActivity(Activity.class), "明天交作业", "SINGLE_TEXT", "2002");
        Activity a = open(Robolectric.buildActivity(MsgForWardActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        waitFor(() -> texts(a).contains("王老师"));
        click(a.getWindow().getDecorView(), "王老师");
        // The sure button's label is read from the fragment's btnSure, so the click finds it
        // whatever count it shows.
        click(a.getWindow().getDecorView(), ((MsgForWardFragment) ((androidx.fragment.app.FragmentActivity) a)
                .getSupportFragmentManager().getFragments().get(0)).btnSure.getText().toString());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        // The send button must be visible in the dialog before 发送(1) is clicked.
        assertTrue(inSight(d.findViewById(com.xh.arespunc.R.id.tv_send)));
        click(d.getWindow().getDecorView(), "发送(1)");
        waitFor(() -> {
            try {
                // Polls 1001's session with 2003 until the forwarded text is stored there.
                return chat("GET", "v1/users/1001/sessions/2003/messages?sessionType=SINGLE", null).contains("明天交作业");
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** The user selects both of 李同学's messages, taps the forward button, picks 王老师 and 三年二班 and sends. */
    private static void forwardBothTo(Activity chat, int button) throws Exception {
        // Same selection as selectFirst and selectTwo, but on this test's texts: 这道题怎么做 from its
        // menu, then the 第二问呢 row.
        ChatDetailActivityTest.menu(chat, "这道题怎么做", "多选");
        shadowOf(Looper.getMainLooper()).idle();
        ContactListFragmentTest.click(chat.getWindow().getDecorView(), "第二问呢");
        // as a person: the count shows both messages chosen, then a finger taps the button
        waitFor(() -> texts(chat).contains("已选择2条"));
        tap(chat.getWindow().getDecorView(), chat.findViewById(button));
        // Only the merge button raises the filter warning, which must be confirmed before the
        // picker is started.
        if (button == R.id.cl_tra_merge) {
            tap(dialogWith("合并转发只支持文字、图片、文件，其他类型消息将被过滤").getWindow().getDecorView(), "确定");
        }
        Activity a = forwardScreen();
        // the user picks once the list has come and its 加载中 is gone
        waitFor(() -> texts(a).contains("王老师") && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        pick(a, "王老师");
        pick(a, "三年二班(3)");
        click(a.getWindow().getDecorView(), "确定(2)");
        // One-by-one forwarding confirms with 共2条消息 and 发送. Merged forwarding shows [聊天记录] and
        // 发送(2).
        Dialog d = dialogWith(button == R.id.cl_tra ? "共2条消息" : "[聊天记录]");
        tap(d.getWindow().getDecorView(), button == R.id.cl_tra ? "发送" : "发送(2)");
        waitFor(a::isFinishing); // the forward screen closes once all is sent
        // Half a second more of looper and real time lets work still running after the screen
        // closes finish before the caller goes on.
        run(500);
    }

    /** 第二问呢, forwarded one by one and then merged to 王老师 and 三年二班, shows once in 三年二班. */
    @Test
    public void messageForwardedOneByOneAndThenMergedShowsOnceInTheGroup() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        backend.putUser("{\"id\":2003,\"name\":\"王老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        backend.putContact("1001", "2002");
        backend.putContact("1001", "2003");
        // The group is created by 2003 with 1001 and 2002 as members. The non-greedy,
        // newline-spanning regex keeps the first "id": in the reply, so {"id":57,"name":"三年二班"}
        // yields 57.
        String group = chat("POST", "v1/users/2003/groups", "{\"name\":\"三年二班\",\"type\":\"TMP\",\"members\":[1001,2002]}")
                .replaceAll("(?s).*?\"id\":(\\d+).*", "$1");
        chat("POST", "v1/users/2003/sessions/" + group + "/messages", "{\"msgType\":\"GROUP_TEXT\",\"msgContent\":\"大家好\",\"token\":\"g1\"}");
        chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"这道题怎么做\",\"token\":\"t1\"}");
        chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"第二问呢\",\"token\":\"t2\"}");
        chat("POST", "v1/users/2003/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"你好\",\"token\":\"t3\"}");
        Activity main = open(Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())));
        // The main list must show the group, and contact 2003 must be stored, before the chat with
        // 李同学 is opened.
        waitFor(() -> texts(main).contains("三年二班") && ContactDaoHelper.getInstance().loadWithNull("2003") != null);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("sessionId", "2002").putExtra("sessionType", "SINGLE").putExtra("name", "李同学").putExtra("isGroup", false);
        Activity li = open(Robolectric.buildActivity(ChatDetailActivity.class, i));
        waitFor(() -> texts(li).contains("第二问呢"));
        // First one by one, then merged, from the same chat screen, which stays open between the
        // two rounds.
        forwardBothTo(li, R.id.cl_tra);
        forwardBothTo(li, R.id.cl_tra_merge);
        Intent g = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("sessionId", group).putExtra("sessionType", "GROUP").putExtra("name", "三年二班").putExtra("isGroup", true);
        ChatDetailActivity groupChat = open(Robolectric.buildActivity(ChatDetailActivity.class, g));
        // the messages still being sent when the chat opens are checked at once and shown as sent
        waitFor(() -> groupChat.getAdapterList().stream().noneMatch(m -> m.getMsgId() < 0 && m.getSendStatus() == 1)
                && texts(groupChat).contains("李同学的2条聊天记录"));
        run(500);
        // Counts lines of the group chat's text that equal "  第二问呢" with its two leading spaces.
        // Exactly one must appear; the merged record is matched separately, by its own title.
        assertEquals(1, Arrays.stream(texts(groupChat).split("\n")).filter("  第二问呢"::equals).count());
    }

    /** Runs the app's main thread for about the given real time (its loads answer from other threads). */
    private static void run(long millis) throws Exception {
        // Rounds of 100 ms, rounded up: 500 gives 5 rounds (t = 0 to 400), and 250 gives 3.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives other threads time to answer; idleFor alone only advances the
            // looper's clock.
            Thread.sleep(100);
        }
    }

    @Test
    public void pickerStopsLoadingOnceItsListHasCome() throws Exception {
        backend = StartApp.signIn();
        threeFriends(backend);
        Activity a = forwardTwoSelected();
        waitFor(() -> texts(a).contains("王老师"));
        run(2000);
        // Dialogs shown once the list has settled. Two more seconds must add none and must leave
        // none showing.
        int shown = ShadowDialog.getShownDialogs().size();
        run(2000);
        // no 加载中 comes back over the list the user picks from
        assertTrue(ShadowDialog.getShownDialogs().size() == shown && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}

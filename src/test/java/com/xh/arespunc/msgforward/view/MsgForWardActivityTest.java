package com.xh.arespunc.msgforward.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.ServerContactHelper;
import com.xh.arespunc.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.Backend;

/** F1: a message forwarded from one session lands in the session picked on the forward screen. */
@RunWith(RobolectricTestRunner.class)
public class MsgForWardActivityTest {
    private Backend backend;
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Sets up the activity; close() destroys it, so it leaves the app's static activity list. */
    public static <T extends Activity> T open(ActivityController<T> c) {
        OPENED.add(c);
        return c.setup().get();
    }

    public static void close() {
        OPENED.forEach(ActivityController::destroy);
        OPENED.clear();
    }

    @After
    public void tearDown() throws Exception {
        close();
        StartApp.signOut(backend);
    }

    /** Clicks the nearest clickable view holding the text. */
    public static void click(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Whether the view's middle shows in its window once the window is drawn, so a person sees what they tap. */
    public static boolean inSight(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Rect seen = new Rect();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return v.getGlobalVisibleRect(seen) && seen.contains(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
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
        MsgForWardActivity.launcher(Robolectric.setupActivity(Activity.class), "明天交作业", "SINGLE_TEXT", "2002");
        Activity a = open(Robolectric.buildActivity(MsgForWardActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        waitFor(() -> texts(a).contains("王老师"));
        click(a.getWindow().getDecorView(), "王老师");
        click(a.getWindow().getDecorView(), ((MsgForWardFragment) ((androidx.fragment.app.FragmentActivity) a)
                .getSupportFragmentManager().getFragments().get(0)).btnSure.getText().toString());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(inSight(d.findViewById(com.xh.arespunc.R.id.tv_send)));
        click(d.getWindow().getDecorView(), "发送(1)");
        waitFor(() -> {
            try {
                return chat("GET", "v1/users/1001/sessions/2003/messages?sessionType=SINGLE", null).contains("明天交作业");
            } catch (Exception e) {
                return false;
            }
        });
    }
}

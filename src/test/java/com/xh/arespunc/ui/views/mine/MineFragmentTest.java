/*
 * Drives the mine tab of a signed-in teacher who holds the OA permission. @Before clears
 * AppCompat's static delegate set, signs in, starts the main screen and switches to the tab,
 * keeping the fragment in mine. Tests act through click, which resets the fast-click timestamp
 * before each click, and open, which checks and builds the activity the app last started; open is
 * static and reused by other permission tests. The tests cover the notify switch surviving a
 * restart through the server, the saved dark-mode choice, dark colours with readable labels, and
 * the chat-permission hub. @After resets the process-wide night mode.
 */
package com.xh.arespunc.ui.views.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.ColorUtils;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.msgforward.view.MsgForWardActivityTest;
import com.xh.arespunc.ui.utils.XyMmkvUtil;
import com.xh.arespunc.ui.views.mine.ui.OAPermissionActivity;
import com.xh.arespunc.ui.views.mine.ui.chatpermission.activity.ChatPermissionActivity;
import com.xh.arespunc.ui.views.mine.ui.darkpermission.DarkPermissionActivity;
import com.xh.common.util.SharedPreferencesUtils;
import com.xh.common.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;


import standin.backend.Backend;

/** The mine tab, its chat-permission hub and dark mode, from the main screen of a signed-in teacher. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private Backend backend;
    private MineFragment mine;

    @Before
    public void openMineTab() throws Exception {
        // a new process has no screens of earlier tests for a night-mode change to recreate
        ReflectionHelpers.<java.util.Collection<?>>getStaticField(AppCompatDelegate.class, "sActivityDelegates").clear();
        backend = StartApp.signIn();
        backend.putUser("{\"id\":1001,\"name\":\"张老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1,\"permissions\":[\"OA\"]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        main.findViewById(R.id.tab_mine_list).performClick();
        // Idling the main looper commits the tab switch, so getCurFragment returns the mine
        // fragment rather than the previous tab.
        shadowOf(Looper.getMainLooper()).idle();
        mine = (MineFragment) main.getCurFragment();
    }

    @After
    public void stop() throws Exception {
        // The default night mode is static process state. Putting it back to follow-system keeps
        // one test's dark choice out of the next.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        StartApp.signOut(backend);
    }

    private void click(int id) {
        // With the stored time at zero, every click in a test looks far apart from the last one,
        // so back-to-back clicks are not dropped.
        ReflectionHelpers.setStaticField(Util.class, "lastClickTime", 0L); // the fast-click guard
        mine.requireView().findViewById(id).performClick();
    }

    static <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so two open calls in a row return
        // two different screens.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails at once if the click started some other screen, before anything is built from the
        // intent.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void showsTheUserAndTurnsMessageNotifyOnAtTheServerForTheNextStart() throws Exception {
        assertEquals("张老师", ((TextView) mine.requireView().findViewById(R.id.txt_name)).getText().toString());
        CheckBox notify = mine.requireView().findViewById(R.id.cb_notify);
        assertTrue(!notify.isChecked());
        notify.performClick();
        // Waits on the stored MESSAGE_NOTIFY flag rather than on the checkbox, because the flag is
        // set once the change has been handled.
        StartApp.waitFor(() -> XyMmkvUtil.get("MESSAGE_NOTIFY", false));
        assertTrue(notify.isChecked());
        // the next start reads the switch back from the server's start-up answer
        ResponseApplication.launch = false;
        // A whole new main screen is built from the launcher intent, so the checked state below
        // can only come from what the start-up reads back.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        again.findViewById(R.id.tab_mine_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) ((MineFragment) again.getCurFragment()).requireView().findViewById(R.id.cb_notify)).isChecked());
    }

    @Test
    public void darkModeChoiceIsSavedForTheUser() throws Exception {
        click(R.id.mine_dark);
        DarkPermissionActivity dark = open(DarkPermissionActivity.class);
        dark.findViewById(R.id.rb_dark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The preference key is NIGHT_MODE followed by the user id, 1001 here, so each user keeps
        // their own choice; -1 is returned if nothing is stored.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, SharedPreferencesUtils.getParam(dark, "NIGHT_MODE1001", -1));
        // the screen handles the change itself: the user stays on it and goes back to normal
        dark.findViewById(R.id.rb_normal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both the global mode and the saved value follow the second choice, so a change
        // overwrites the earlier one instead of being added to it.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, SharedPreferencesUtils.getParam(dark, "NIGHT_MODE1001", -1));
    }

    @Test
    public void darkModeTurnsTheScreensDarkWithReadableLabels() throws Exception {
        click(R.id.mine_dark);
        DarkPermissionActivity dark = open(DarkPermissionActivity.class);
        MsgForWardActivityTest.tap(dark.getWindow().getDecorView(), dark.findViewById(R.id.rb_dark));
        assertDarkAndReadable(dark.findViewById(R.id.tv_normal));
        assertDarkAndReadable(dark.findViewById(R.id.tv_dark));
        // the next start applies the saved mode to the main screen
        ResponseApplication.launch = false;
        MainActivity again = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        // The tab label is a TextView, so the same colour check runs on the restarted main screen.
        assertDarkAndReadable(again.findViewById(R.id.tab_mine_list));
    }

    /** The colour behind the label is dark and the label's words stand out on it. */
    private static void assertDarkAndReadable(TextView label) {
        // Walks up from the label itself until it reaches a view whose background is a plain
        // colour, which is taken as the colour the text sits on.
        View behind = label;
        while (!(behind.getBackground() instanceof ColorDrawable)) behind = (View) behind.getParent();
        int background = ((ColorDrawable) behind.getBackground()).getColor();
        // Relative luminance runs from 0 for black to 1 for white; below 0.05 counts as dark.
        assertTrue(ColorUtils.calculateLuminance(background) < 0.05);
        // 4.5:1 is the WCAG AA contrast minimum for normal text. White on pure black, for example,
        // scores 21.
        assertTrue(ColorUtils.calculateContrast(label.getCurrentTextColor(), background) >= 4.5);
    }

    @Test
    public void chatPermissionHubOpensTheAnswerPermissionsOfAnOaUser() throws Exception {
        click(R.id.mine_chat_circle);
        ChatPermissionActivity hub = open(ChatPermissionActivity.class);
        View answer = hub.findViewById(R.id.mine_answer_permission);
        // The answer entry is visible because the user set up in @Before holds the OA permission.
        assertEquals(View.VISIBLE, answer.getVisibility());
        answer.performClick();
        // open is called only for its own check that the click started OAPermissionActivity.
        open(OAPermissionActivity.class);
    }
}

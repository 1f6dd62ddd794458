/*
 * Tests the group settings screens from the owner's side. open signs in, registers student 2002
 * and teacher 3003, and creates a TMP group of them through the chat service. It saves a GROUP
 * session locally, builds the chat detail and then the settings screen, clicks one settings entry
 * and returns the screen that entry started. next builds whatever was last started and records it
 * in screen. Every controller goes into built, so @After destroys them all before signing out. The
 * tests cover the owner transfer, the mute list, the note whitelist and the camera setting, each
 * checked on the server through stored.
 */
package com.xh.arespunc.ui.views.shield;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatEditGroupActivity;
import com.xh.arespunc.chat.view.ChatListFragmentTest;
import com.xh.arespunc.contact.index.view.ContactListFragmentTest;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.msgforward.view.MsgForWardActivityTest;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.chat.view.ChatDetailActivity;
import com.xh.common.db.Session;
import com.xh.common.widget.wheel.WheelPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GroupShieldTest {
    private Backend backend;
    private String group;
    /**
     * Controller of the most recent screen built by next. Tests copy it before a later next call
     * replaces it.
     */
    private ActivityController<? extends Activity> screen;
    /**
     * Controllers in the order built: index 0 is the chat detail, 1 the settings, then each screen
     * from next.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @After
    public void signOut() throws Exception {
        // Every built screen is destroyed before sign-out.
        built.forEach(ActivityController::destroy);
        StartApp.signOut(backend);
    }

    /** The owner's group (student 李同学, teacher 王老师) synced at the start; opens its settings entry and returns the screen it starts. */
    private Activity open(int entry) throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putUser("{\"id\":3003,\"name\":\"王老师\",\"roles\":[\"TEACHER\"],\"schoolId\":1}");
        // The id in the create reply becomes group and is used in the intents and the stored URLs.
        group = JsonParser.parseString(chat("POST", "v1/users/1001/groups", "{\"name\":\"一班群\",\"type\":\"TMP\",\"members\":[2002,3003]}"))
                .getAsJsonObject().get("id").getAsString();
        StartApp.follow(StartApp.launcherIntent());
        Session session = new Session();
        session.setId(group);
        session.setSessionType("GROUP");
        // A local GROUP session with the group's id is saved before the chat detail screen is
        // built for it.
        new SessionDaoHelper().update(session);
        built.add(Robolectric.buildActivity(ChatDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("sessionId", group).putExtra("sessionType", "GROUP").putExtra("isGroup", true)).setup());
        // The settings screen is built only after teacher 3003 is in the local contacts and the
        // local session's menu type reads TMP.
        waitFor(() -> new ContactDaoHelper().load("3003") != null && "TMP".equals(new SessionDaoHelper().load(group).getGroupMenuType()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatEditGroupActivity.class)
                .putExtra("intentType", "restore").putExtra("sessionId", group).putExtra("menuType", 2);
        built.add(Robolectric.buildActivity(ChatEditGroupActivity.class, intent).setup());
        // Index 1 is the settings screen, because the chat detail controller was added first.
        Activity settings = (Activity) built.get(1).get();
        waitFor(() -> texts(settings).contains("王老师"));
        settings.findViewById(entry).performClick();
        return next(settings);
    }

    /** Builds the screen the activity started last. */
    private Activity next(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class name in the intent is loaded and checked as an Activity subclass, so whatever
        // screen was started can be built without naming it here.
        screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        built.add(screen);
        return screen.get();
    }

    private String stored(String what) throws Exception {
        // Reads a sub-resource of the owner's group, e.g. "silence", "note/status" or
        // "pic/status".
        return chat("GET", "v1/users/1001/groups/" + group + "/" + what, null);
    }

    /** The owner picks 王老师 as new owner; the backend keeps a transfer request to him. */
    @Test
    public void transferOwnerAsksTheChosenTeacher() throws Exception {
        Activity a = open(R.id.cl_change_owner);
        waitFor(() -> texts(a).contains("王老师"));
        // The row is found by its text, so the tick does not depend on the member order.
        row(a, R.id.rc_content, "王老师").findViewById(R.id.checkbox).performClick();
        a.findViewById(R.id.titleBar).findViewById(R.id.tb_tv_right).performClick();
        // The latest dialog is the confirmation shown after the title bar's right button.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.dialog_confirm).performClick();
        waitFor(a::isFinishing);
        // Reads the transfer requests from the chosen teacher's side, first page of at most ten.
        String asked = chat("GET", "v1/users/3003/groups/transfer/requests?page=0&size=10", null);
        assertTrue(asked, asked.contains("\"groupId\":" + group) && asked.contains("\"fromId\":1001"));
    }

    /** The owner adds 李同学 to the muted members; the backend keeps him muted and the muted list shows him. */
    @Test
    public void mutingAStudentIsKeptAndListed() throws Exception {
        Activity muted = open(R.id.cl_member_shield);
        // The list's controller is kept because addStudent calls next, which replaces screen with
        // the picker.
        ActivityController<? extends Activity> list = screen;
        addStudent(muted);
        assertTrue(stored("silence").contains("\"silenceMember\":[2002]"));
        // The list screen is cycled through pause and resume; the wait below then expects the new
        // member in its text.
        list.pause().resume();
        waitFor(() -> texts(muted).contains("李同学"));
    }

    /** On a member list screen: 添加, tick 李同学, confirm; returns what the picker listed. */
    private String addStudent(Activity list) throws Exception {
        list.findViewById(R.id.tv_right_title).performClick();
        Activity add = next(list);
        waitFor(() -> texts(add).contains("李同学"));
        // The picker's text is captured before the pick so that callers can check who was offered.
        String listed = texts(add);
        row(add, R.id.rv_members, "李同学").performClick();
        add.findViewById(R.id.tv_right_title).performClick();
        waitFor(add::isFinishing);
        return listed;
    }

    /** The owner whitelists 李同学 for notes (the picker offers no teacher); the backend keeps him and the whitelist shows him. */
    @Test
    public void whitelistingAStudentForNotesIsKeptAndListed() throws Exception {
        // open returns the note setting screen, and its whitelist entry starts one more screen,
        // built here by next.
        open(R.id.cl_note_setting).findViewById(R.id.cl_note_shield_list).performClick();
        Activity white = next(screen.get());
        ActivityController<? extends Activity> list = screen;
        // The teacher must not appear among the people the picker offered.
        assertFalse(addStudent(white).contains("王老师"));
        assertTrue(stored("note/status"), stored("note/status").contains("\"openMembers\":[2002]"));
        list.pause().resume();
        waitFor(() -> texts(white).contains("李同学"));
    }

    /** The owner closes the students' camera; the backend keeps it closed and the screen says so. */
    @Test
    public void closingTheCameraIsKeptAndShown() throws Exception {
        Activity camera = open(R.id.cl_stu_camera_setting);
        waitFor(() -> texts(camera).contains("开放"));
        camera.findViewById(R.id.cl_camera_setting).performClick();
        // Wheel position 1 is the choice after which the screen shows 关闭 and the server stores pic
        // as false.
        pick(1);
        waitFor(() -> texts(camera).contains("关闭"));
        assertTrue(stored("pic/status"), stored("pic/status").contains("\"pic\":false"));
    }

    /** Picks the wheel dialog's row at the position and confirms, with the confirm word in sight. */
    private static void pick(int position) {
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelPicker) wheel.findViewById(R.id.wp)).setCurrentPosition(position);
        // The confirm button has to be in sight, not just present, before it is clicked.
        assertTrue(MsgForWardActivityTest.inSight(wheel.findViewById(R.id.confirm)));
        wheel.findViewById(R.id.confirm).performClick();
    }

    /** The row of the list that shows the text. */
    static View row(Activity a, int list, String text) {
        RecyclerView rv = a.findViewById(list);
        // Only the rows the list currently holds as children are searched. A text that is not
        // shown ends in an AssertionError naming it.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (ContactListFragmentTest.texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not listed");
    }
}

/*
 * Drives a forward of a received text into a group send, end to end. Signed-in user 1001, with
 * contact 2002, first posts a group notice, which yields a group id. 2002 then sends a text, and
 * the forward picker is opened for it; the test takes the group-send entry, picks the first group
 * send and confirms the send. The outcome is judged only at the server, by polling that group
 * session's messages until the forwarded text appears. The picker and list screens are driven
 * through open, click and close from MsgForWardActivityTest.
 */
package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.click;
import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.close;
import static com.xh.arespunc.msgforward.view.MsgForWardActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.entity.ServerContactHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.msgforward.view.MsgForWardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.backend.Backend;

/** A message forwarded from the picker's group-send entry lands in the group send picked there. */
@RunWith(RobolectricTestRunner.class)
public class GroupSendForwardTest {
    /**
     * Assigned by the test so that tearDown signs out the same backend session.
     */
    private Backend backend;

    @After
    public void tearDown() throws Exception {
        // close() comes from the same helper class as open() and runs before signOut, while the
        // session is still live.
        close();
        StartApp.signOut(backend);
    }

    @Test
    public void forwardedMessageIsStoredInThePickedGroupSend() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        // The notice post answers with JSON holding group.id; that id is the group session the
        // forward must land in, and the final query uses it.
        String notice = JsonParser.parseString(ChatEditGroupActivityTest.post("/v1/users/1001/notices",
                "{\"title\":\"家长会通知\",\"members\":[2002],\"msgType\":\"GROUP_TEXT\",\"content\":\"周五开会\",\"token\":\"n1\"}"))
                .getAsJsonObject().getAsJsonObject("group").get("id").getAsString();
        // 2002 sends 1001 a SINGLE_TEXT with token t1; this is the message that gets forwarded.
        chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"明天交作业\",\"token\":\"t1\"}");
        StartApp.follow(StartApp.launcherIntent());
        // Waits until contact 2002 is stored locally, so the picker started next can resolve the
        // sender id passed to it.
        waitFor(() -> new ServerContactHelper().load(2002) != null);
        // launcher only starts the picker from a plain host activity, passing the text, its type
        // and the sender id; the intent it started is read back from the shadow application on the
        // next line.
        MsgForWardActivity.launcher(Robolectric.setupActivity(Activity.class), "明天交作业", "SINGLE_TEXT", "2002");
        Activity picker = open(Robolectric.buildActivity(MsgForWardActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        waitFor(() -> !new SessionDaoHelper().loadGroupSendOrderByTime().isEmpty()); // the picker's session sync stores the group send
        picker.findViewById(R.id.choose_from_group_send_tv).performClick();
        // Runs the queued main-thread work so the click's activity start is recorded before
        // getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupSendChatListActivity.class.getName(), next.getComponent().getClassName());
        Activity list = open(Robolectric.buildActivity(GroupSendChatListActivity.class, next));
        waitFor(() -> texts(list).contains("家长会通知"));
        // Advancing 100 ms lets the list lay out its rows; before that getChildAt(0) has nothing
        // to click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((ViewGroup) list.findViewById(R.id.group_send_chat_rv)).getChildAt(0).performClick();
        // confirm_select_count formatted with 1 is the confirm button's label when one group send
        // is selected.
        click(list.getWindow().getDecorView(), list.getString(R.string.confirm_select_count, 1));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送(1)");
        // The GET may throw while the session has no messages yet; any exception counts as not
        // yet, so waitFor keeps polling.
        waitFor(() -> {
            try {
                return chat("GET", "v1/users/1001/sessions/" + notice + "/messages?sessionType=GROUP", null).contains("明天交作业");
            } catch (Exception e) {
                return false;
            }
        });
    }
}

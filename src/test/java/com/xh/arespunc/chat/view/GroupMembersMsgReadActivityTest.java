/*
 * Checks the read receipts of a group message. Students 2002 and 2003 join a new group, and
 * teacher 1001 sends a message. Once the message has its backend id, user 2002 acknowledges it
 * over HTTP. The main looper's clock is then moved on until the row's read mark shows 1. Clicking
 * the mark opens GroupMembersMsgReadActivity, and the test checks its read and unread counts and
 * that each of its two pages lists only the matching member.
 */
package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.common.db.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GroupMembersMsgReadActivityTest {
    private Backend backend;

    @After
    public void tearDown() throws Exception {
        StartApp.signOut(backend);
    }

    /** The row of the message: its read mark is R.id.iv_read_ack_status. */
    private static View row(ChatDetailActivity chat, String text) {
        View v = ChatDetailActivityTest.find(chat.getWindow().getDecorView(), text);
        while (v != null && v.findViewById(R.id.iv_read_ack_status) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void sentGroupMessageCountsItsReadersAndListsReadAndUnreadMembers() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putUser("{\"id\":2003,\"name\":\"王同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        StartApp.follow(StartApp.launcherIntent());
        String id = JsonParser.parseString(chat("POST", "v1/users/1001/groups", "{\"name\":\"一班群\",\"type\":\"TMP\",\"members\":[2002,2003]}"))
                .getAsJsonObject().get("id").getAsString();
        GroupChatTest.storeSession(id);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("sessionId", id).putExtra("sessionType", "GROUP").putExtra("name", "一班群").putExtra("isGroup", true);
        ActivityController<ChatDetailActivity> controller = Robolectric.buildActivity(ChatDetailActivity.class, i).setup();
        ChatDetailActivity chat = controller.get();
        ((EditText) chat.findViewById(R.id.et_msg_input)).setText("明天春游");
        chat.findViewById(R.id.send_msg).performClick();
        // Ids in the range 0 to 999 mean the backend has answered, because a message that is still
        // sending carries a negative id.
        waitFor(() -> texts(chat).contains("明天春游") && chat.getAdapterList().stream().allMatch(m -> m.getMsgId() >= 0 && m.getMsgId() < 1000));
        // The newest message is at the end of the adapter list, so its id is the one user 2002
        // acknowledges.
        long msgId = chat.getAdapterList().get(chat.getAdapterList().size() - 1).getMsgId();
        // 李同学 reads it on his device
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("xh.server.url") + "/SA107011/api/v1/users/2002/sessions/"
                + id + "/messages/" + msgId + "/readAck?sessionType=GROUP").patch(RequestBody.create(new byte[0])).build()).execute().close();
        // the acks are polled every 10 s while the platform push is off; a poll's answer is dropped once the next poll
        // has started, so the clock moves on only once a real second
        int[] tick = {0};
        // tick[0]++ % 20 is 0 on checks 0, 20, 40 and so on, so only those checks push the clock
        // 10 s forward, and the one-element array lets the lambda change the count.
        waitFor(() -> {
            if (tick[0]++ % 20 == 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            }
            View row = row(chat, "明天春游");
            // getText returns a CharSequence, hence contentEquals, and a mark of "1" means exactly
            // one member has read the message.
            return row != null && "1".contentEquals(((TextView) row.findViewById(R.id.iv_read_ack_status)).getText());
        });
        // The click goes to the layout around the mark, which is the view that starts the members
        // activity.
        row(chat, "明天春游").findViewById(R.id.iv_read_ack_status_layout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GroupMembersMsgReadActivity read = Robolectric.buildActivity(GroupMembersMsgReadActivity.class, next).setup().get();
        // Lets posted work and short delays run so the tabs and lists are filled before their
        // texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String all = texts(read);
        // User 2002 has read the message and 2003 has not, so each count must be 1.
        assertTrue(all, all.contains("已读(1)") && all.contains("未读(1)"));
        int pages = 0;
        for (Fragment f : read.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof GroupMembersMsgReadFragment)) {
                continue;
            }
            pages++;
            StringBuilder page = new StringBuilder();
            StartApp.printTexts(f.requireView(), page);
            // The "type" argument tells the read page from the unread page, and each page must
            // show its own member's name and not the other's.
            boolean readPage = f.requireArguments().getInt("type") == GroupMembersMsgReadFragment.TYPE_READ;
            assertTrue(page.toString(), page.toString().contains(readPage ? "李同学" : "王同学")
                    && !page.toString().contains(readPage ? "王同学" : "李同学"));
        }
        // Exactly two member pages are expected, so a missing page fails here even if the loop
        // found nothing wrong.
        assertEquals(2, pages);
        read.finish();
        controller.destroy();
    }
}

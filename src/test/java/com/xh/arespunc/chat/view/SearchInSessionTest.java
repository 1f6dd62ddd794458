/*
 * Drives the in-session search hub's result screens end to end under Robolectric against a test
 * backend. Each test signs in, seeds users, contacts and messages through the server's REST calls,
 * and follows the launcher intent so the app syncs. It then opens one result screen and asserts
 * which activity and extras a tap starts. startWithGroup builds the shared group fixture, openChat
 * gets messages into the local DB before screens that read it, and day walks the calendar's view
 * tree. The backend field is set by each test's sign-in and handed to StartApp.signOut after every
 * test.
 */
package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.chat;
import static com.xh.arespunc.chat.view.ChatListFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.beans.HistoricalMessage;
import com.xh.arespunc.collection.CollectionPreviewActivity;
import com.xh.arespunc.contact.index.view.ContactListFragmentTest;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.common.db.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;

import standin.backend.Backend;

/** The in-session search hub's result screens, each opened from its entry. */
@RunWith(RobolectricTestRunner.class)
public class SearchInSessionTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    /**
     * Posts one message from the user from into session to through the chat API; type picks single
     * or group. Gson encodes content as a JSON string, so a JSON image payload stays a quoted
     * string inside msgContent, and System.nanoTime gives every post a distinct token.
     */
    private static void post(String from, String to, String type, String content) throws Exception {
        chat("POST", "v1/users/" + from + "/sessions/" + to + "/messages", "{\"msgType\":\"" + type + "\",\"msgContent\":"
                + new com.google.gson.Gson().toJson(content) + ",\"token\":\"" + System.nanoTime() + "\"}");
    }

    /** The user's chat with the peer or group, open until its messages are on screen (and so in the local DB). */
    public static void openChat(String id, boolean group, String shown) throws Exception {
        // sessionType is "GROUP" or "SINGLE" following the flag, which is also passed as isGroup;
        // the name extra is a fixed "x".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class).putExtra("sessionId", id)
                .putExtra("sessionType", group ? "GROUP" : "SINGLE").putExtra("name", "x").putExtra("isGroup", group);
        Activity c = Robolectric.buildActivity(ChatDetailActivity.class, i).setup().get();
        // Polls until the expected text is among the screen's texts, which the javadoc ties to the
        // messages being stored locally; only then is the screen finished.
        waitFor(() -> texts(c).contains(shown));
        c.finish();
    }

    /**
     * Builds the group fixture: the user and peer become contacts, 1001 creates the group with
     * 2002 as member, and the new id is read from the create response. One message is posted by
     * each member so that later assertions can tell their messages apart. The messages are posted
     * before the launcher is followed, and the group's session is stored after it. Returns the
     * group id.
     */
    private String startWithGroup() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        String id = JsonParser.parseString(chat("POST", "v1/users/1001/groups", "{\"name\":\"一班群\",\"type\":\"TMP\",\"members\":[2002]}"))
                .getAsJsonObject().get("id").getAsString();
        post("2002", id, "GROUP_TEXT", "老师好");
        post("1001", id, "GROUP_TEXT", "同学们好");
        StartApp.follow(StartApp.launcherIntent());
        GroupChatTest.storeSession(id);
        return id;
    }

    @Test
    public void picturesEntryListsTheSessionsImagesAndOpensOneInThePreview() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        post("2002", "1001", "SINGLE_TEXT", "你好");
        post("2002", "1001", "SINGLE_IMAGE", "{\"serverimgUrl\":\"http://img/a.png\"}");
        StartApp.follow(StartApp.launcherIntent());
        SearchPicVideoNoteResultActivity a = SearchChatMsgActivityTest.open("2002", "SINGLE", R.id.tv_pic_video, SearchPicVideoNoteResultActivity.class);
        // More than one list item is awaited, but only one of them is a HistoricalMessage. For
        // example, a non-message entry plus the image gives size 2 with one message, and the text
        // message "你好" is not counted.
        waitFor(() -> a.getAdapter().getData().size() > 1);
        assertEquals(1, a.getAdapter().getData().stream().filter(m -> m instanceof HistoricalMessage).count());
        // Lets the main looper run 100 ms of posted work so the list's rows exist before one is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Child 1 is the row after the list's first entry; the started intent must be the preview
        // with the posted image URL under IMG_URL.
        a.getRv().getChildAt(1).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(CollectionPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("http://img/a.png", preview.getStringExtra("IMG_URL"));
    }

    @Test
    public void memberEntryListsTheGroupsMembersAndOpensOnesHistory() throws Exception {
        String id = startWithGroup();
        // the hub is reached from the group's settings, which load the group's members
        Intent settings = new Intent(RuntimeEnvironment.getApplication(), ChatEditGroupActivity.class)
                .putExtra("intentType", "restore").putExtra("sessionId", id).putExtra("menuType", 2);
        ChatEditGroupActivity edit = Robolectric.buildActivity(ChatEditGroupActivity.class, settings).setup().get();
        // The settings screen tags its confirm text with the group name once the group is loaded,
        // and only then is the hub opened.
        waitFor(() -> "一班群".equals(edit.textConfirm.getTag()));
        SearchGroupMemberResultActivity a = SearchChatMsgActivityTest.open(id, "GROUP", R.id.tv_group_member, SearchGroupMemberResultActivity.class);
        waitFor(() -> texts(a).contains("李同学"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The member row is found by its text in the window and clicked; the started intent must
        // carry the member as fromId and the group as session_id.
        ContactListFragmentTest.click(a.getWindow().getDecorView(), "李同学");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GroupMemberMsgHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2002", next.getStringExtra("fromId"));
        assertEquals(id, next.getStringExtra("session_id"));
        // The settings screen was built separately from the hub, so it is finished by hand.
        edit.finish();
    }

    @Test
    public void membersHistoryListsOnlyTheirMessagesAndOpensTheChatAtOne() throws Exception {
        String id = startWithGroup();
        // The history screen reads the local DB, so the chat is opened first until the peer's
        // message is shown there.
        openChat(id, true, "老师好");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GroupMemberMsgHistoryActivity.class)
                .putExtra("session_id", id).putExtra("SESSION_TYPE", "GROUP").putExtra("fromId", "2002");
        GroupMemberMsgHistoryActivity a = Robolectric.buildActivity(GroupMemberMsgHistoryActivity.class, i).setup().get();
        waitFor(() -> texts(a).contains("老师好") && texts(a).contains("李同学"));
        // "同学们好" was posted by 1001, not by the member 2002, so it must be absent from that
        // member's history.
        assertFalse(texts(a).contains("同学们好"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ContactListFragmentTest.click(a.getWindow().getDecorView(), "老师好");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("sessionId"));
        // The tapped message was the group's first post in startWithGroup, and the expected id is
        // the session id plus "_1"; for example, group "42" gives "42_1".
        assertEquals(id + "_1", next.getStringExtra("chatMsgId"));
    }

    @Test
    public void dateEntryMarksTheDaysWithMessagesAndOpensTheChatAtThatDaysMessage() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        backend.putContact("1001", "2002");
        post("2002", "1001", "SINGLE_TEXT", "你好");
        StartApp.follow(StartApp.launcherIntent());
        // The chat is opened first so that the message is stored locally before the calendar
        // screen is opened.
        openChat("2002", false, "你好");
        SearchDateActivity a = SearchChatMsgActivityTest.open("2002", "SINGLE", R.id.tv_date_search, SearchDateActivity.class);
        LocalDate today = LocalDate.now();
        // The month title is built from today's date as year, "年", the unpadded month number, then
        // "月".
        waitFor(() -> texts(a).contains(today.getYear() + "年" + today.getMonthValue() + "月"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // day finds today's visible number cell in the calendar view; clicking it must open the
        // chat at the single chat's one message, "2002_1".
        day(a.findViewById(R.id.exTwoCalendar), String.valueOf(today.getDayOfMonth())).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2002_1", next.getStringExtra("chatMsgId"));
        // the title bar's back arrow closes the calendar
        android.widget.ImageView back = a.findViewById(R.id.tb_iv_left);
        // The back arrow must be shown and have an image before it is clicked; clicking it must
        // finish the screen.
        assertTrue(back.isShown() && back.getDrawable() != null);
        back.performClick();
        assertTrue(a.isFinishing());
    }

    /** The calendar's shown day cell with this number. */
    private static View day(View v, String number) {
        // Only shown day-text views count, so a hidden cell carrying the same number is skipped;
        // contentEquals compares against the CharSequence from getText.
        if (v.getId() == R.id.exTwoDayText && v.isShown() && number.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Depth-first search in child order. The loop test fails at once for a plain View, so
        // leaves end the recursion, and the first match found is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View d = day(((ViewGroup) v).getChildAt(i), number);
            if (d != null) {
                return d;
            }
        }
        // null when no shown cell in this subtree carries the number.
        return null;
    }
}

/*
 * Tests MainActivity's chat list tab and the conversations it opens, with messages posted to the
 * backend before the app starts. Its helpers are shared with other test classes: chat calls the
 * chat service over HTTP as any user, and texts gathers an activity's visible texts through
 * StartApp.printTexts. The tests cover unread counts, loading earlier messages, a student's camera
 * entry, the missing plus button on a student's tab, and a guide entry that arrives while the list
 * is scrolled down. The student tests sign in as the student by setting xh.cpvd.user after signIn.
 */
package com.xh.arespunc.chat.view;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.msgforward.view.MsgForWardActivityTest;
import com.xh.arespunc.ui.utils.PermissionUtil;
import com.xh.common.widget.BaseRecycleAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChatListFragmentTest {
    /**
     * The student 2002, in school 1 like the teacher from signIn.
     */
    public static final String PEER = "{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}";
    private Backend backend;

    @After
    public void tearDown() throws Exception {
        StartApp.signOut(backend);
    }

    /** Calls the chat service (SA107011) of the backend stand-in as the given user would. */
    public static String chat(String method, String path, String body) throws IOException {
        // The path is appended after /SA107011/api/ with no leading slash, unlike
        // ChatEditGroupActivityTest.post.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("xh.server.url") + "/SA107011/api/" + path).openConnection();
        c.setRequestMethod(method);
        // A null body sends nothing, as for a GET.
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Returns the reply body; an error status makes getInputStream throw an IOException.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }


    /**
     * One line per shown, non-empty TextView, indented by two spaces, so a test can match a whole
     * line such as "  2".
     */
    public static String texts(Activity a) {
        StringBuilder out = new StringBuilder();
        StartApp.printTexts(a.getWindow().getDecorView(), out);
        return out.toString();
    }

    @Test
    public void sessionListShowsThePeersUnreadMessages() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(PEER);
        backend.putContact("1001", "2002");
        // Two messages from the student, with tokens t1 and t2 keeping them distinct.
        for (int i = 1; i <= 2; i++) {
            chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"作业" + i + "\",\"token\":\"t" + i + "\"}");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        // "  2\n" matches a text line holding only 2, the unread count, and not the 2 inside 作业2.
        waitFor(() -> texts(main).contains("作业2") && texts(main).contains("李同学") && texts(main).contains("  2\n"));
    }

    @Test
    public void earlierMessagesOfTheConversationShowAfterTappingLoadMore() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(PEER);
        backend.putContact("1001", "2002");
        // the teacher wrote from another device; the student's two answers are what is new here
        chat("POST", "v1/users/1001/sessions/2002/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"明天交作业\",\"token\":\"t1\"}");
        chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"老师好\",\"token\":\"t2\"}");
        chat("POST", "v1/users/2002/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"收到\",\"token\":\"t3\"}");
        MainActivity first = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        waitFor(() -> texts(first).contains("收到"));
        // the list fetches the unread messages of the sessions it has stored when it starts, so at the next start
        // it has the two answers; the earlier message stays at the backend
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        // The wait for message 2002_2 makes sure the second answer is stored locally before the
        // conversation opens.
        waitFor(() -> texts(main).contains("收到") && new ChatMsgHelper().queryChatMsgById("2002_2") != null);
        // Taps the view showing the peer's name; the conversation's intent is then taken from the
        // main screen's shadow.
        MsgForWardActivityTest.click(main.getWindow().getDecorView(), "李同学");
        Activity chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // 查看更多消息 is the load-more row, shown while earlier messages are still at the backend.
        waitFor(() -> texts(chat).contains("收到") && texts(chat).contains("查看更多消息"));
        MsgForWardActivityTest.click(chat.getWindow().getDecorView(), "查看更多消息");
        // The teacher's earlier message shows after the tap, once it has been fetched from the
        // backend.
        waitFor(() -> texts(chat).contains("明天交作业"));
    }

    @Test
    public void studentSeesTheCameraEntryInThePlusPanelOfTheirTeachersChat() throws Exception {
        backend = StartApp.signIn();
        // The student is put with the CHAT_CAMERA permission, which is checked below through
        // PermissionUtil.
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1,\"permissions\":[\"CHAT_CAMERA\"]}");
        // The contact runs from the student to the teacher, since the student is the one signed
        // in.
        backend.putContact("2002", "1001");
        chat("POST", "v1/users/1001/sessions/2002/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"明天交作业\",\"token\":\"t1\"}");
        // After signIn and before the app starts, the signed-in user becomes the student 2002;
        // signOut clears this property.
        System.setProperty("xh.cpvd.user", "{\"userId\":2002,\"username\":\"李同学\",\"userType\":1,\"roles\":\"student\","
                + "\"schoolId\":1,\"loginStatus\":1,\"session\":\"session-2002\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        // The message, the teacher's contact and the permission all arrive after start and are
        // awaited before the tap.
        waitFor(() -> texts(main).contains("明天交作业") && new ContactDaoHelper().loadWithNull("1001") != null && PermissionUtil.INSTANCE.isHasPermission("CHAT_CAMERA"));
        MsgForWardActivityTest.click(main.getWindow().getDecorView(), "张老师");
        // the school's usage control is asked before the conversation opens
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The plus button shows once the conversation has loaded; tapping it opens the panel
        // expected to hold txt_camera.
        waitFor(() -> chat.findViewById(R.id.ivChooseImg).isShown());
        chat.findViewById(R.id.ivChooseImg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat.findViewById(R.id.txt_camera).isShown());
    }

    @Test
    public void studentsChatTabHasNoPlusMenuButton() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(PEER);
        System.setProperty("xh.cpvd.user", "{\"userId\":2002,\"username\":\"李同学\",\"userType\":1,\"roles\":\"student\","
                + "\"schoolId\":1,\"loginStatus\":1,\"session\":\"session-2002\"}");
        // visible() attaches the window, so isShown reflects what is on screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.tb_tv_title).isShown());
        // The title shows while the right-hand button stays hidden for the student.
        assertFalse(main.findViewById(R.id.tb_iv_right).isShown());
    }

    @Test
    public void guideEntryThatComesWhileTheListIsScrolledDownShowsInARowOfItsOwn() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(PEER);
        // Twenty classmates, 3001 to 3020, each send the student one message, giving enough rows
        // to scroll.
        for (int i = 1; i <= 20; i++) {
            String id = String.valueOf(3000 + i);
            backend.putUser("{\"id\":" + id + ",\"name\":\"同学" + i + "\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
            backend.putContact("2002", id);
            chat("POST", "v1/users/" + id + "/sessions/2002/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"你好" + i + "\",\"token\":\"t" + i + "\"}");
        }
        System.setProperty("xh.cpvd.user", "{\"userId\":2002,\"username\":\"李同学\",\"userType\":1,\"roles\":\"student\","
                + "\"schoolId\":1,\"loginStatus\":1,\"session\":\"session-2002\"}");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().visible();
        MainActivity main = screen.get();
        RecyclerView list = main.findViewById(R.id.recycle_chat_list);
        // More than 20 items means the 20 sessions plus at least one more row are in the adapter.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 20);
        // the student scrolls the list down past the search box
        for (int i = 0; i < 200 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // meanwhile a teacher opens a guide group with the student; its entry comes when the student is back on the tab
        chat("POST", "v1/users/1001/groups", "{\"name\":\"辅导群\",\"type\":\"INSTRUCTOR_STU\",\"members\":[\"2002\"]}");
        screen.pause().resume();
        // A head view count of 2 means the guide entry has joined as a head row.
        waitFor(() -> ((BaseRecycleAdapter) list.getAdapter()).getHeadViewSize() == 2);
        // scrolling back up, the guide entry and the search box each show in their own row
        for (int i = 0; i < 400 && list.canScrollVertically(-1); i++) {
            list.scrollBy(0, -20);
            shadowOf(Looper.getMainLooper()).idle();
            for (int r = 0; r < list.getChildCount(); r++) {
                View row = list.getChildAt(r);
                assertFalse(shown(row, R.id.cl_guide_main) && shown(row, R.id.cl_search));
            }
        }
        // At the top both views are on screen, each in its own row as checked above.
        assertTrue(shown(main.getWindow().getDecorView(), R.id.cl_guide_main) && shown(main.getWindow().getDecorView(), R.id.cl_search));
    }

    /**
     * findViewById searches the view and everything below it; a missing view counts as not shown.
     */
    private static boolean shown(View in, int id) {
        View v = in.findViewById(id);
        return v != null && v.isShown();
    }
}

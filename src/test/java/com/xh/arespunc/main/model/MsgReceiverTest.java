/*
 * Robolectric tests of MsgReceiver, the receiver for the platform's broadcasts. Teacher 1001 is
 * signed in, student 2002 is a contact, and MainActivity is started. Each test sends a broadcast,
 * either through the application or by calling onReceive directly. It then polls with
 * StartApp.waitFor until the effect shows in the chat list, the local database, the backend or a
 * broadcast the app sends back. Tests share one process, so the @Before step first unregisters
 * fragments that earlier tests left on the ContextMessage bus. settled() runs before broadcasts
 * that close the databases, so the launch's loads are stored first.
 */
package com.xh.arespunc.main.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xh.arespunc.StartApp;
import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.chat.view.ChatListFragment;
import com.xh.arespunc.chat.view.ChatListFragmentTest;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.MakeUpNameCache;
import com.xh.common.base.BaseFragment;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.Session;
import com.xh.common.util.ContextMessage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.backend.Backend;

/** The platform's broadcasts into MsgReceiver, with the app started and signed in. */
@RunWith(RobolectricTestRunner.class)
public class MsgReceiverTest {
    private Backend backend;
    /**
     * Kept so the session-reset test can take the first MainActivity through pause, stop and
     * destroy.
     */
    private ActivityController<MainActivity> started;
    /**
     * The running main screen; the session-reset test replaces it with a fresh one for the new
     * account.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        ResponseApplication.launch = false;
        for (Activity left : ContextMessage.getActivityList()) { // screens earlier tests left registered on the bus
            // Only FragmentActivity screens have fragments to check; any other activity yields an
            // empty list here.
            for (Fragment f : left instanceof FragmentActivity ? ((FragmentActivity) left).getSupportFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (f instanceof BaseFragment) {
                    ContextMessage.unRegister((BaseFragment) f);
                }
            }
        }
        // Emptied only after the loop has walked it, so no left-over screen is skipped.
        ContextMessage.getActivityList().clear();
        backend = StartApp.signIn();
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        backend.putContact("1001", "2002");
        // StartApp.follow turns the launcher intent into the intent MainActivity is built with.
        started = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup();
        main = started.get();
    }

    @After
    public void stop() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void pushedNewMessageIsStoredAndListedAsUnreadSession() throws Exception {
        // The pushed JSON travels in an extra whose key is the action name itself.
        app().sendBroadcast(new Intent(MsgReceiver.ACTION_RESPONSE).putExtra(MsgReceiver.ACTION_RESPONSE, newMessage(1, "老师好")));
        // The stored message is looked up as 2002_1, made from sender 2002 and msgId 1 as
        // newMessage(1, ...) builds it.
        StartApp.waitFor(() -> !sessions().isEmpty() && new ChatMsgHelper().queryChatMsgById("2002_1") != null);
        assertEquals("2002", sessions().get(0).getId());
        assertEquals(1, sessions().get(0).getUnreadMsgCount());
        assertEquals("老师好", new ChatMsgHelper().queryChatMsgById("2002_1").getContent());
    }

    @Test
    public void aBurstOfPushesStartsNoWorkerThreadPerReceiver() throws Exception {
        // Settled first, so threads started by the launch's own loads are already included in the
        // count taken before the burst.
        settled();
        int before = workerThreads();
        for (int i = 1; i <= 10; i++) {
            // the system makes a new receiver for each broadcast that the manifest's receiver takes
            new MsgReceiver().onReceive(app(), new Intent(MsgReceiver.ACTION_RESPONSE).putExtra(MsgReceiver.ACTION_RESPONSE, newMessage(i, "第" + i + "条")));
        }
        // Ten receivers may add at most one pool- thread, which allows a single shared executor
        // but not one per receiver.
        assertTrue(workerThreads() - before <= 1);
        // Waits for the tenth message so all the work has been stored before the test ends.
        StartApp.waitFor(() -> new ChatMsgHelper().queryChatMsgById("2002_10") != null);
    }

    @Test
    public void sendMessageBroadcastSendsTheTextAndAnswersSuccess() throws Exception {
        // sessionId goes as a long extra naming student 2002; the server check below reads user
        // 2002's session with teacher 1001.
        app().sendBroadcast(new Intent(MsgReceiver.ACTION_SEND_MESSAGE).putExtra("msgType", "TEXT")
                .putExtra("msgContent", "今天的作业").putExtra("sessionId", 2002L));
        // The app answers with a broadcast of its own, which sent() finds among those Robolectric
        // recorded.
        StartApp.waitFor(() -> sent("com.xh.arespunc.broadcast.responseSendMessage") != null);
        assertTrue(sent("com.xh.arespunc.broadcast.responseSendMessage").getBooleanExtra("succes", false));
        String stored = new String(new URL(System.getProperty("xh.server.url") + "/SA107011/api/v1/users/2002/sessions/1001/messages")
                .openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(stored, stored.contains("今天的作业"));
    }

    @Test
    public void updateProviderBroadcastSyncsNewContactsAndAnswers() throws Exception {
        // Parent 3003 exists only on the backend until the update broadcast syncs the contacts.
        backend.putUser("{\"id\":3003,\"name\":\"王家长\",\"roles\":[\"PARENT\"],\"schoolId\":1}");
        backend.putContact("1001", "3003");
        app().sendBroadcast(new Intent(MsgReceiver.ACTION_UPDATE_PROVIDER_CONTACT));
        StartApp.waitFor(() -> sent("com.xh.arespunc.broadcast.contactUpdateSuccess") != null);
        // loadWithNull reads the local contact table, so the name shows the sync reached the
        // database.
        assertEquals("王家长", new ContactDaoHelper().loadWithNull("3003").getName());
    }

    @Test
    public void sessionResetLoadsTheNewUserClosesScreensAndSyncsItsContacts() throws Exception {
        // 王同学 wrote before the server had his account, so the teacher's row for him is left waiting for its name
        ChatListFragmentTest.chat("POST", "v1/users/3003/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"老师早\",\"token\":\"t1\"}");
        ((ChatListFragment) main.getCurFragment()).onRefresh();
        // The refresh is done once the list has a row and id 3003 is in MakeUpNameCache, where ids
        // still waiting for a name are kept.
        StartApp.waitFor(() -> !sessions().isEmpty() && MakeUpNameCache.getAll().containsKey("3003"));
        settled(); // the teacher's list and its name lookups have come back and are stored before the account changes
        // The property now describes student 3003, the account the reset broadcast makes the app
        // load.
        System.setProperty("xh.cpvd.user", "{\"userId\":3003,\"username\":\"王同学\",\"userType\":1,\"roles\":\"student\","
                + "\"schoolId\":1,\"loginStatus\":1,\"session\":\"session-3003\"}");
        app().sendBroadcast(new Intent("com.zalnerex.cpvd.session.reset.success"));
        for (int i = 0; i < 400 && !main.isFinishing(); i++) { // the system destroys the screens that the reset finishes
            // Each round runs one queued main-thread task, or sleeps 50 ms when the queue is empty
            // so background work can post more; 400 rounds cap the wait.
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(50); else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(main.isFinishing());
        // A finished Robolectric activity is not destroyed by itself, so the test ends its
        // lifecycle before building a new MainActivity.
        started.pause().stop().destroy();
        StartApp.waitFor(() -> sent("com.xh.arespunc.broadcast.contactUpdateSuccess") != null);
        // UserInfo now reports 3003, taken from the property set before the reset.
        assertEquals("3003", UserInfo.getUserId());
        // Only now does the backend know 3003 as a student with teacher 1001 as contact, the new
        // account's own data.
        backend.putUser("{\"id\":3003,\"name\":\"王同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        backend.putContact("3003", "1001");
        // 王同学 starts the app and pulls his chat list: the teacher's row must not come back as his own
        main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        StartApp.waitFor(() -> !sessions().isEmpty());
        ((ChatListFragment) main.getCurFragment()).onRefresh();
        // The name cache empties once the new account's refresh has finished its lookups.
        StartApp.waitFor(() -> MakeUpNameCache.getAll().isEmpty());
        // Waiting on an empty task lets database work queued on ExecutorDB before it run first, so
        // the check below sees stored results.
        AppExecutors.ExecutorDB.submit(() -> { }).get();
        // There must be no local session with id 3003: the teacher's row for 3003 must not come
        // back as the student's own session.
        assertNull(new SessionDaoHelper().load("3003"));
    }

    /** Runs the app until what it has loaded is stored (the platform's broadcasts below close its databases). */
    private static void settled() throws Exception {
        // Settles twice around draining the main looper, because answers handled on the main
        // thread can start more background work.
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idle();
        StartApp.settle();
        Thread.sleep(300); // the stores that the answers start on the IO threads
    }

    @Test
    public void launcherExitClosesTheScreens() throws Exception {
        settled(); // the exit comes once the start's loads have come back and are stored
        app().sendBroadcast(new Intent("com.xh.launcher.exit"));
        StartApp.waitFor(main::isFinishing);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent sent(String action) {
        // Walks every broadcast Robolectric recorded and returns the first with the given action,
        // or null when none matches.
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    private List<Session> sessions() {
        // Casts the main screen's current fragment, so this works only while the chat list is the
        // fragment shown.
        return ((ChatListFragment) main.getCurFragment()).getSessionList();
    }

    /** The platform's push of a new message from 李同学 to the signed-in teacher. */
    private static String newMessage(long msgId, String content) {
        // The content is pasted raw into the JSON text, so it must not hold quotes or backslashes;
        // createdTime is the current time.
        String chatMsg = "{\"fromId\":\"2002\",\"toId\":\"1001\",\"sessionId\":\"2002\",\"sessionType\":\"SINGLE\","
                + "\"msgId\":" + msgId + ",\"type\":\"TEXT\",\"content\":\"" + content + "\",\"createdTime\":" + System.currentTimeMillis() + "}";
        // Two levels of nesting, each payload a JSON string: the envelope for user 1001 carries a
        // newMessage event, whose payload is the chat message, and quote() escapes each level.
        return "{\"userId\":\"1001\",\"subMsgType\":\"message\",\"payload\":"
                + quote("{\"type\":\"newMessage\",\"payload\":" + quote(chatMsg) + "}") + "}";
    }

    /** The live threads of executors made with the default thread factory. */
    private static int workerThreads() {
        // Threads named pool- come from the default thread factory of Executors, so an executor
        // made per receiver would raise this count.
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            n += t.isAlive() && t.getName().startsWith("pool-") ? 1 : 0;
        }
        return n;
    }

    static String quote(String json) {
        // Gson writes a String as a quoted, escaped JSON string literal, which lets one JSON
        // document nest as a string value inside another.
        return new com.google.gson.Gson().toJson(json);
    }
}

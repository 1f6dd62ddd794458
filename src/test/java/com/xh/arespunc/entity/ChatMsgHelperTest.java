/*
 * Tests the message and session DAO helpers against the database opened for user 8008. It covers
 * messages that arrive late or twice, the order of the session list, and clearing an unread count.
 * Before each test it unregisters fragments left by earlier tests, clears the activity list, marks
 * external storage as mounted and opens the database; after each test it resets the database.
 */
package com.xh.arespunc.entity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xh.common.base.BaseFragment;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;
import com.xh.common.dbmigrate.DataBaseManagerTest;
import com.xh.common.util.ContextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The greenDAO helpers the chat screens store and read messages and sessions through. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgHelperTest {
    private final ChatMsgHelper messages = new ChatMsgHelper();
    private final SessionDaoHelper sessions = new SessionDaoHelper();

    @Before
    public void openUsersDatabase() {
        // Fragments are unregistered before the list is cleared, because clearing it first would
        // drop the activities that lead to those fragments.
        for (Activity left : ContextMessage.getActivityList()) { // screens earlier tests left on the bus
            for (Fragment f : left instanceof FragmentActivity ? ((FragmentActivity) left).getSupportFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (f instanceof BaseFragment) {
                    ContextMessage.unRegister((BaseFragment) f);
                }
            }
        }
        ContextMessage.getActivityList().clear();
        // The storage state is set before the database is opened.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DataBaseManagerTest.open(8008);
    }

    @After
    public void signOut() {
        DataBaseManagerTest.reset();
    }

    /**
     * Every pushed message is a TEXT message in the SINGLE session 2002, sent by 2002; only its
     * id, content and time vary.
     */
    private void push(long msgId, String content, long time) {
        ChatMsg m = new ChatMsg();
        m.setSessionId("2002");
        m.setSessionType("SINGLE");
        m.setFromId("2002");
        m.setType("TEXT");
        m.setMsgId(msgId);
        m.setContent(content);
        m.setCreatedTime(time);
        messages.pushPut(m);
    }

    @Test
    public void lateOlderMessageIsStoredButTheSessionKeepsItsNewestOne() {
        push(2, "第二条", 2000);
        push(1, "第一条", 1000);
        // A stored message's id is the session id and the message id joined by an underscore, so
        // message 1 in session 2002 is 2002_1.
        assertEquals("第一条", messages.queryChatMsgById("2002_1").getContent());
        // Message 2 at time 2000 is pushed before message 1 at time 1000, so the session keeps
        // 2002_2 as its last message and 2000 as its time.
        assertEquals("2002_2", sessions.load("2002").getLastMsgId());
        assertEquals(2000, sessions.load("2002").getLastUpdateTime());
    }

    @Test
    public void repeatedPushOfAStoredMessageIsIgnored() {
        push(1, "老师好", 1000);
        // Pushes the same msgId again with different content; the first content must survive.
        push(1, "改过的", 1000);
        assertEquals("老师好", messages.queryChatMsgById("2002_1").getContent());
    }

    /**
     * top serves as both the pinned flag and the pinned sort time.
     */
    private void session(String id, long updated, int top, boolean deleted) {
        Session s = new Session();
        s.setId(id);
        s.setSessionType("GROUP");
        s.setGroupMemberCount(3);
        s.setLastUpdateTime(updated);
        s.setIsTop(top);
        s.setTopSortTime(top);
        s.setIsDelete(deleted);
        sessions.insert(s);
    }

    @Test
    public void sessionListShowsPinnedFirstThenNewestAndLeavesDeletedOut() {
        session("G1", 1000, 1, false);
        session("G2", 3000, 0, false);
        session("G3", 2000, 0, false);
        session("G4", 4000, 0, true);
        List<String> ids = new ArrayList<>();
        for (Session s : sessions.loadAllOrderByTime(false)) {
            ids.add(s.getId());
        }
        // G1 comes first because it is pinned, although its time of 1000 is the oldest. G2 at 3000
        // comes before G3 at 2000. G4 is left out because it is deleted, even though its time of
        // 4000 is the newest.
        assertEquals(List.of("G1", "G2", "G3"), ids);
    }

    @Test
    public void openingASessionClearsItsUnreadCount() throws Exception {
        Session s = new Session();
        s.setId("2002");
        s.setUnreadMsgCount(3);
        sessions.insert(s);
        sessions.clearUnreadMsgList("2002");
        // The count is polled with waitFor rather than asserted once, because it is allowed to
        // reach zero some time after clearUnreadMsgList returns.
        com.xh.arespunc.StartApp.waitFor(() -> sessions.loadOnlySession("2002").getUnreadMsgCount() == 0);
    }
}

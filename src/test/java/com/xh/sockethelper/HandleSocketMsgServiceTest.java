/*
 * Drives the shared-board screen with socket frames and checks that HandleSocketMsgService routes
 * each frame to the board by its createTag. openBoard signs in, follows the launcher, launches
 * SyncImageActivity for a 2002/1001 online-answer pairing, and builds the activity that
 * Robolectric recorded as started. receive hands a raw frame to StartServiceHelper, skips queued
 * service starts until one resolves to HandleSocketMsgService, and runs that service's start
 * command. The @Before hook makes VoiceFloatingService unbindable, so the board's bind attempt
 * gets no connection.
 */
package com.xh.sockethelper;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.startservicehelper.StartServiceHelper;
import com.xh.sync.SyncImageActivity;
import com.zalnerex.agora.service.VoiceFloatingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;

/** A socket message reaches the handler named by its createTag: here the shared board's page add. */
@RunWith(RobolectricTestRunner.class)
public class HandleSocketMsgServiceTest {
    private Backend backend;

    /** No call runs here: the board's bind to the call service connects nothing. */
    @Before
    public void noCall() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, VoiceFloatingService.class));
    }

    @After
    public void stop() throws Exception {
        StartApp.signOut(backend);
    }

    /** What the websocket does with a received frame, then the service it starts. */
    private static void receive(String frame) {
        Application app = RuntimeEnvironment.getApplication();
        StartServiceHelper.getInstance().doHandleSocketMsgService(frame);
        Intent start;
        do { // the board's websocket also starts its heartbeat service
            start = shadowOf(app).getNextStartedService();
        } while (!HandleSocketMsgService.class.getName().equals(app.getPackageManager().resolveService(start, 0).serviceInfo.name));
        // startCommand(0, 1) delivers the intent with no flags as start id 1, after create has
        // run.
        Robolectric.buildService(HandleSocketMsgService.class, start).create().startCommand(0, 1);
    }

    private SyncImageActivity openBoard() throws Exception {
        backend = StartApp.signIn();
        StartApp.follow(StartApp.launcherIntent());
        Application app = RuntimeEnvironment.getApplication();
        // launch only records a start intent. The next line builds that intent into the activity
        // and takes it through setup.
        SyncImageActivity.launch(app, new SyncImageActivity.OnlineAnswerData("2002", "SINGLE", "2002", "student", "1001", "teacher", null));
        return Robolectric.buildActivity(SyncImageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void messageIsRoutedByItsTag() throws Exception {
        SyncImageActivity board = openBoard();
        ViewPager2 pages = board.findViewById(R.id.image_view_pager2);
        // The first frame carries other_tag inside smsg. The second carries default_tag as an
        // escaped JSON string in ct. The asserts below expect two pages with the second one shown.
        receive("{\"cmd\":1,\"smsg\":{\"createTag\":\"other_tag\",\"type\":8,\"data\":\"\"}}");
        receive("{\"cmd\":1,\"ct\":\"{\\\"createTag\\\":\\\"default_tag\\\",\\\"type\\\":8,\\\"data\\\":\\\"\\\"}\"}");
        waitFor(() -> pages.getAdapter().getItemCount() == 2);
        // The pause and the extra looper idle let any late handling of the other_tag frame run, so
        // a wrongly routed page add would still be caught by the count assert.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals(1, pages.getCurrentItem());
        board.finish();
    }

    /** The board over a connected channel reads no 网络不佳, and goes to the page the other board shows, adding it. */
    @Test
    public void boardFollowsTheChannelAndTheOtherBoardsPage() throws Exception {
        SyncImageActivity board = openBoard();
        ViewPager2 pages = board.findViewById(R.id.image_view_pager2);
        // The bad-network label is checked only after the helper reports the socket online,
        // otherwise it could still be showing.
        waitFor(WebSocketHelper.getInstance()::checkOnlineOnly);
        assertFalse(board.findViewById(R.id.tv_bad_net).isShown());
        // A type 7 frame with data "2" asks for page index 2. The wait expects three pages with
        // index 2 current, so the board adds the missing pages as it follows.
        receive("{\"cmd\":1,\"smsg\":{\"createTag\":\"default_tag\",\"type\":7,\"data\":\"2\"}}");
        waitFor(() -> pages.getAdapter().getItemCount() == 3 && pages.getCurrentItem() == 2);
        board.finish();
    }
}

/*
 * Tests the collection list against a test backend. Before each test, setUp signs in, has user
 * 1002 send "hello" to 1001, and has 1001 collect it through the favorite call, matched by the
 * message's token. It then starts CollectionActivity and waits until the single item is listed and
 * every load the view model launched has finished. The tests then drive the trash icon, the kind
 * radio buttons and paging. The shared post helper is also used by the other collection tests.
 * tearDown destroys the activity before signing out.
 */
package com.xh.arespunc.collection;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.contact.index.view.ContactListFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.Backend;

/** The collection list shows what the user collected, filters by kind and deletes on the trash icon. */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
    private Backend backend;
    /**
     * Kept so tearDown can destroy the activity.
     */
    private ActivityController<CollectionActivity> controller;
    private CollectionActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":1002,\"name\":\"李同学\"}");
        StartApp.follow(StartApp.launcherIntent());
        post("/api/v1/users/1002/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"hello\",\"token\":\"t1\"}");
        post("/api/v1/pub/users/1001/favorite", "{\"fromId\":1002,\"toId\":1001,\"sessionType\":\"SINGLE\",\"token\":\"t1\"}");
        controller = Robolectric.buildActivity(CollectionActivity.class).setup();
        activity = controller.get();
        // the first load and the one the "all" tab's check starts may answer in either order: both are awaited
        Job loads = JobKt.getJob(ViewModelKt.getViewModelScope(activity.getMViewModel()).getCoroutineContext());
        // A load's children leave the view-model job when they finish, so "no children" together
        // with one item means no late answer can change the list afterwards.
        StartApp.waitFor(() -> activity.getCollectionAdapter().getData().size() == 1 && !SequencesKt.any(loads.getChildren()));
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        StartApp.signOut(backend);
    }

    /**
     * Shared by the other collection tests. Sends a JSON POST under the server URL and fails
     * unless the answer is 200.
     */
    static void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("xh.server.url") + "/SA107011" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void listShowsTheCollectedMessageAndTrashDeletesIt() throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measuring and laying the list out at 1080x1920 makes it bind its rows, so getChildAt(0)
        // exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("hello", ((TextView) list.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());
        // The row is swiped open to reveal its trash icon; clicking it must empty the adapter.
        ContactListFragmentTest.swipeOpen(list.getChildAt(0));
        list.getChildAt(0).findViewById(R.id.ivTrash).performClick();
        StartApp.waitFor(() -> activity.getCollectionAdapter().getData().isEmpty());
    }

    @Test
    public void kindFilterAsksTheServerForThatKindOnly() throws Exception {
        // The only collected item is text, so the voice filter must leave the list empty.
        activity.getRbVoice().performClick();
        StartApp.waitFor(() -> activity.getCollectionAdapter().getData().isEmpty());
        activity.getRbText().performClick();
        // the first load and the one the "all" tab's check starts may answer in either order: both are awaited
        Job loads = JobKt.getJob(ViewModelKt.getViewModelScope(activity.getMViewModel()).getCoroutineContext());
        StartApp.waitFor(() -> activity.getCollectionAdapter().getData().size() == 1 && !SequencesKt.any(loads.getChildren()));
    }

    @Test
    public void aPageThatFailedLoadsWhenTheUserScrollsToTheEndAgain() throws Exception {
        // Adds ten more collected texts, "hello2" to "hello11" with tokens "t2" to "t11", for
        // eleven in all.
        for (int i = 2; i <= 11; i++) {
            post("/api/v1/users/1002/sessions/1001/messages", "{\"msgType\":\"SINGLE_TEXT\",\"msgContent\":\"hello" + i + "\",\"token\":\"t" + i + "\"}");
            post("/api/v1/pub/users/1001/favorite", "{\"fromId\":1002,\"toId\":1001,\"sessionType\":\"SINGLE\",\"token\":\"t" + i + "\"}");
        }
        activity.getRbText().performClick();
        // Ten of the eleven are listed first, so the eleventh needs a further page.
        StartApp.waitFor(() -> activity.getCollectionAdapter().getData().size() == 10);
        RecyclerView list = activity.getRecyclerView();
        // The real server URL is saved so that the finally block can restore it.
        String server = System.getProperty("xh.server.url");
        try {
            // the network drops while the next page is asked for
            System.setProperty("xh.server.url", "http://127.0.0.1:1");
            // Scrolling to position 10, past the last listed row, asks for the next page while the
            // server URL is unreachable, which must set errorData.
            scrollTo(list, 10);
            StartApp.waitFor(() -> activity.getMViewModel().getErrorData().getValue() != null);
        } finally {
            // Restored in finally, so a failed wait does not leave the URL broken for the rest of
            // the run.
            System.setProperty("xh.server.url", server);
        }
        // the user scrolls back up a few rows and down to the end again
        scrollBy(list, -600);
        scrollBy(list, 600);
        // The retry happens with the server restored, so all eleven items must now be listed.
        StartApp.waitFor(() -> activity.getCollectionAdapter().getData().size() == 11);
    }

    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
    }

    /**
     * Splits the scroll into six steps of dy/6 pixels with the looper idled after each; for
     * example, 600 gives six moves of 100 px, so the scroll listeners see several moves.
     */
    private static void scrollBy(RecyclerView list, int dy) {
        for (int i = 0; i < 6; i++) {
            list.scrollBy(0, dy / 6);
            idle();
        }
    }

    /**
     * Five 50 ms idles, 250 ms of main-looper time in all.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }
}

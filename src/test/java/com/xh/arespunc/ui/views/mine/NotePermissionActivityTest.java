/*
 * Tests the class note permission screens for teacher 1001, whose class holds students 2002 and
 * 2003. The file also exposes static helpers that other permission tests reuse. signInWithClass
 * sets up the class and starts the app, http calls the test server directly, bg reads which
 * drawable resource a background came from, row returns a laid-out RecyclerView row, and open
 * passes through to MineFragmentTest. Each test waits for the list to fill, flips a switch, waits
 * for its drawable to go from open_btn to close_btn, and then reads the server's shield-note
 * records to confirm the change was stored.
 */
package com.xh.arespunc.ui.views.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.Backend;

/** Class note permissions and per-student note switches, for a teacher with a class of two students. */
@RunWith(RobolectricTestRunner.class)
public class NotePermissionActivityTest {
    private Backend backend;

    @Before
    public void start() throws Exception {
        // Kept in a field only so that @After can sign the same backend out.
        backend = signInWithClass();
    }

    /** Signs the teacher in with a class of two students and starts the app. */
    public static Backend signInWithClass() throws Exception {
        Backend backend = StartApp.signIn();
        backend.putUser("{\"id\":2002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        backend.putUser("{\"id\":2003,\"name\":\"王同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        // The group is created straight at the service under id 1001 before the app starts, so the
        // start-up sync already finds the class.
        http("/SA107011", "POST", "/api/v1/users/1001/contacts/groups", "{\"name\":\"一班\",\"abbr\":\"一班\",\"type\":1,\"members\":[2002,2003]}");
        StartApp.follow(StartApp.launcherIntent());
        return backend;
    }

    @After
    public void stop() throws Exception {
        StartApp.signOut(backend);
    }

    public static String http(String service, String method, String path, String body) throws Exception {
        // The base URL comes from the xh.server.url system property, and the service and path are
        // appended as given. For example, base + "/SA107011" + "/api/v1/users/1001/shieldNotes".
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("xh.server.url") + service + path).openConnection();
        c.setRequestMethod(method);
        // A null body writes nothing, as for a GET; reading the input stream below is what sends
        // the request either way.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Returns the raw response text. HttpURLConnection throws an IOException from
        // getInputStream on an error status, so a failed call surfaces as an exception.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    public static int bg(View v) {
        // Gives the resource id the background was inflated from, so tests compare against
        // R.drawable ids instead of drawable objects.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    public static View row(RecyclerView list, int i) {
        // Forcing a measure and a layout into a 1000 by 2000 box gives the layout manager child
        // views. findViewByPosition returns null for any position it has not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    public static <T extends android.app.Activity> T open(Class<T> type) {
        return MineFragmentTest.open(type);
    }

    @Test
    public void allClassesSwitchShieldsEveryStudentsNotesAtTheServer() throws Exception {
        NotePermissionActivity screen = Robolectric.buildActivity(NotePermissionActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Two rows appear: position 0 holds the switch for all classes and position 1 the class
        // itself, as the asserts below read them.
        StartApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("一班", ((TextView) row(list, 1).findViewById(R.id.txt_class_name)).getText().toString());
        assertEquals("2人", ((TextView) row(list, 1).findViewById(R.id.txt_people_num)).getText().toString());
        assertEquals(R.drawable.open_btn, bg(row(list, 0).findViewById(R.id.checkbox)));
        row(list, 0).findViewById(R.id.checkbox).performClick();
        StartApp.waitFor(() -> bg(row(list, 0).findViewById(R.id.checkbox)) == R.drawable.close_btn);
        String stored = http("/SA107011", "GET", "/api/v1/users/1001/shieldNotes", null);
        // Both students must be stored with status 0 after the single all-classes switch; the body
        // is passed as the failure message.
        assertTrue(stored, stored.contains("\"peerId\":2002,\"userId\":2002,\"status\":0") && stored.contains("\"peerId\":2003,\"userId\":2003,\"status\":0"));
    }

    @Test
    public void studentSwitchShieldsOneStudentsNotes() throws Exception {
        NotePermissionActivity screen = Robolectric.buildActivity(NotePermissionActivity.class).setup().get();
        RecyclerView classes = screen.findViewById(R.id.recycler_view);
        StartApp.waitFor(() -> classes.getAdapter().getItemCount() == 2);
        row(classes, 1).performClick();
        NotePermissionDetailActivity detail = MineFragmentTest.open(NotePermissionDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        StartApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals(R.drawable.open_btn, bg(first.findViewById(R.id.checkbox)));
        // The rows may come in either order, so the first row's name decides which id to look for
        // on the server.
        long id = "李同学".equals(((TextView) first.findViewById(R.id.txt_class_name)).getText().toString()) ? 2002 : 2003;
        first.findViewById(R.id.checkbox).performClick();
        StartApp.waitFor(() -> bg(row(list, 0).findViewById(R.id.checkbox)) == R.drawable.close_btn);
        String stored = http("/SA107011", "GET", "/api/v1/users/1001/shieldNotes", null);
        assertTrue(stored, stored.contains("\"peerId\":" + id + ",\"userId\":" + id + ",\"status\":0"));
    }
}

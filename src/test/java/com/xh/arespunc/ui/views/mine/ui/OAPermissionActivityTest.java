/*
 * With the same one-class setup, opens the answer-permission class list and enters the class. It
 * then turns on the first student's switch and checks, from that student's side of the server,
 * that teacher 1001 now holds status 0. Setup, row lookup, background ids and HTTP all come from
 * the helpers in NotePermissionActivityTest.
 */
package com.xh.arespunc.ui.views.mine.ui;

import static com.xh.arespunc.ui.views.mine.NotePermissionActivityTest.bg;
import static com.xh.arespunc.ui.views.mine.NotePermissionActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.ui.views.mine.NotePermissionActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

/** The class list of the answer permission and its per-student voice Q&A switch. */
@RunWith(RobolectricTestRunner.class)
public class OAPermissionActivityTest {
    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = NotePermissionActivityTest.signInWithClass();
    }

    @After
    public void stop() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void openingAStudentsVoiceAnswerGrantsItToTheStudent() throws Exception {
        OAPermissionActivity classes = Robolectric.buildActivity(OAPermissionActivity.class).setup().get();
        RecyclerView list = classes.findViewById(R.id.recycler_view);
        // The list holds a single row, the class, so row 0 is clicked to enter it.
        StartApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("一班", ((TextView) row(list, 0).findViewById(R.id.txt_class_name)).getText().toString());
        row(list, 0).performClick();
        // Entering the class starts the detail screen, which open checks and builds from the
        // started intent.
        OAPermissionDetailActivity detail = NotePermissionActivityTest.open(OAPermissionDetailActivity.class);
        RecyclerView students = detail.findViewById(R.id.recycler_view);
        StartApp.waitFor(() -> students.getAdapter().getItemCount() == 2);
        // These switches start at close_btn, the reverse of the note switches, and the click turns
        // them to open_btn.
        assertEquals(R.drawable.close_btn, bg(row(students, 0).findViewById(R.id.checkbox)));
        // The students may be listed in either order, so the first row's name picks id 2002 or
        // 2003.
        long id = "李同学".equals(((TextView) row(students, 0).findViewById(R.id.txt_class_name)).getText().toString()) ? 2002 : 2003;
        row(students, 0).findViewById(R.id.checkbox).performClick();
        StartApp.waitFor(() -> bg(row(students, 0).findViewById(R.id.checkbox)) == R.drawable.open_btn);
        // what the student's app syncs: status 0 is a granted permission (ChatDetailPresenter.isAllowPermissionIml)
        String granted = NotePermissionActivityTest.http("/SA107011", "GET", "/api/v1/users/" + id + "/authority", null);
        // Read from the student's side, so the peer and user in the record are the teacher, 1001.
        assertTrue(granted, granted.contains("\"peerId\":1001,\"userId\":1001,\"status\":0"));
    }
}

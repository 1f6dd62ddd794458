/*
 * Checks that switching off one student's quiz ask permission (type 1) in a class is stored on the
 * server. The test opens the class list for that permission type, taps the only class, waits for
 * its two students, flips the first student's switch, and then asks the server for that student's
 * config.
 */
package com.xh.arespunc.quiz.ui.activity;

import static com.xh.arespunc.ui.views.mine.NotePermissionActivityTest.bg;
import static com.xh.arespunc.ui.views.mine.NotePermissionActivityTest.http;
import static com.xh.arespunc.ui.views.mine.NotePermissionActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.ui.views.mine.NotePermissionActivityTest;
import com.xh.arespunc.ui.views.mine.ui.OAPermissionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;

/** A class's quiz permission (type 1, asking) switched off for one student. */
@RunWith(RobolectricTestRunner.class)
public class QuizPermissionDetailActivityTest {
    private Backend backend;

    @After
    public void stop() throws Exception {
        StartApp.signOut(backend);
    }

    @Test
    public void closingAStudentsAskPermissionIsStoredForTheStudent() throws Exception {
        // Signs in a teacher with a class; the shared helper supplies the class and its students.
        backend = NotePermissionActivityTest.signInWithClass();
        OAPermissionActivity classes = Robolectric.buildActivity(OAPermissionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OAPermissionActivity.class).putExtra("type", 1)).setup().get();
        RecyclerView list = classes.findViewById(R.id.recycler_view);
        StartApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        // The row click starts the detail screen; `open` launches the started activity.
        QuizPermissionDetailActivity detail = NotePermissionActivityTest.open(QuizPermissionDetailActivity.class);
        RecyclerView students = detail.findViewById(R.id.recycler_view);
        // Waits for both students and for the header box to be selected, so the rows are showing
        // their loaded states.
        StartApp.waitFor(() -> students.getAdapter().getItemCount() == 2 && detail.findViewById(R.id.checkbox).isSelected());
        // Every student starts with the open background.
        assertEquals(R.drawable.open_btn, bg(row(students, 0).findViewById(R.id.checkbox)));
        // Row order is not fixed, so the student id is chosen from the first row's name: 2002 for
        // one name, 2003 for the other.
        long id = "李同学".equals(((TextView) row(students, 0).findViewById(R.id.txt_class_name)).getText().toString()) ? 2002 : 2003;
        row(students, 0).findViewById(R.id.checkbox).performClick();
        // The switch's background changes to closed once the change has been applied.
        StartApp.waitFor(() -> bg(row(students, 0).findViewById(R.id.checkbox)) == R.drawable.close_btn);
        // Asks the server for the type-1 config of that student id; a `status` of 0 in the reply
        // means the switch-off was stored.
        String stored = http("/SA112003", "POST", "/api/v1/qzone/users/1001/student/auth/config", "{\"type\":1,\"studentIds\":[" + id + "]}");
        assertTrue(stored, stored.contains("\"status\":0"));
    }
}

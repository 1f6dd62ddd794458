/*
 * With the one-class setup, opens the read-receipt class list, enters the class and checks that
 * the counter starts at "0 人开启". It turns on the first student's switch and waits for "1 人开启" and
 * the open_btn background. Finally it posts a batch authority request for both students and
 * expects the reply to hold only the id of the student just switched.
 */
package com.xh.arespunc.ui.views.mine.ui.unreadpermission.activity;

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

/** The read-receipt permission: a class, then one student's switch. */
@RunWith(RobolectricTestRunner.class)
public class UnreadPermissionActivityTest {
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
    public void openingAStudentIsStoredAndCounted() throws Exception {
        UnreadPermissionActivity classes = Robolectric.buildActivity(UnreadPermissionActivity.class).setup().get();
        RecyclerView list = classes.findViewById(R.id.recycler_view);
        // A single row, the class, is expected before it is clicked.
        StartApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        UnreadPermissionDetailActivity detail = NotePermissionActivityTest.open(UnreadPermissionDetailActivity.class);
        RecyclerView students = detail.findViewById(R.id.recycler_view);
        StartApp.waitFor(() -> students.getAdapter().getItemCount() == 2);
        assertEquals("0 人开启", ((TextView) detail.findViewById(R.id.openNum)).getText().toString());
        // The students may be listed in either order, so the first row's name decides whether 2002
        // or 2003 was switched.
        long id = "李同学".equals(((TextView) row(students, 0).findViewById(R.id.txt_class_name)).getText().toString()) ? 2002 : 2003;
        row(students, 0).findViewById(R.id.checkbox).performClick();
        // The counter changes only after the switch is handled, so the test waits for the text
        // rather than asserting right after the click.
        StartApp.waitFor(() -> "1 人开启".equals(((TextView) detail.findViewById(R.id.openNum)).getText().toString()));
        assertEquals(R.drawable.open_btn, bg(row(students, 0).findViewById(R.id.checkbox)));
        String open = NotePermissionActivityTest.http("/SA107011", "POST", "/api/v1/users/1001/user/feature/authority/batch",
                "{\"featureCode\":\"STUDENT_READ_ANNOUNCEMENT\",\"value\":false,\"userIds\":[\"2002\",\"2003\"]}");
        // The exact match means the reply lists only the switched student; the other id must be
        // absent.
        assertEquals("{\"userIds\":[\"" + id + "\"]}", open);
    }
}

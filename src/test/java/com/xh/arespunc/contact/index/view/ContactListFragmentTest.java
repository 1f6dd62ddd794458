/*
 * View helpers shared by the contact tests, plus one test that the contacts tab lists a friend
 * once the friends' list entry is expanded. row finds a list row by its text inside a
 * RecyclerView, click taps it, texts dumps the visible text of a view tree, and swipeOpen drags a
 * row open to show its actions. Other test classes import these helpers statically.
 */
package com.xh.arespunc.contact.index.view;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertTrue;

import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.chat.view.ChatListFragmentTest;
import com.xh.arespunc.main.view.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ContactListFragmentTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    public static String texts(android.view.View v) {
        StringBuilder out = new StringBuilder();
        // Text is matched with contains, so a short text also hits any longer label that includes
        // it.
        StartApp.printTexts(v, out);
        return out.toString();
    }

    /** Clicks the list row that shows the text. */
    public static boolean click(android.view.View v, String text) {
        // Returns false when no row shows the text, so callers that need the tap to land wait for
        // its effect afterwards.
        android.view.View row = row(v, text);
        return row != null && row.performClick();
    }

    /** The list row that shows the text. */
    public static android.view.View row(android.view.View v, String text) {
        // Depth-first over the children; the instanceof test in the loop condition makes a leaf
        // view return null at once.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View c = ((android.view.ViewGroup) v).getChildAt(i);
            // Only a direct child of a RecyclerView counts as a row, so matching text in a header
            // outside any list is never returned; the first match in child order wins.
            android.view.View hit = v instanceof androidx.recyclerview.widget.RecyclerView && texts(c).contains(text) ? c : row(c, text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** Drags the row to the left as a finger does, so the actions behind it come into view. */
    public static void swipeOpen(android.view.View row) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        // Every event shares the down time t. With a width of 400, the finger goes down at x 390,
        // moves through 350, 310, and so on down to 30 in steps of 40, and lifts at 10.
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        for (float x = row.getWidth() - 50; x >= 10; x -= 40) {
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 10, y, 0));
        // Casts the row to SwipeItemLayout, so a row of any other type throws instead of
        // returning.
        assertTrue("the row's actions did not open", ((com.xh.common.widget.swipe.SwipeItemLayout) row).isOpen());
    }

    @Test
    public void contactsTabListsTheFriends() throws Exception {
        backend = StartApp.signIn();
        backend.putUser(ChatListFragmentTest.PEER);
        // Links the signed-in user 1001 to 2002 as a contact.
        backend.putContact("1001", "2002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.follow(StartApp.launcherIntent())).setup().get();
        main.findViewById(R.id.tab_contact_list).performClick();
        // The friends' list entry appears only after the tab has loaded; its member rows appear
        // only after it is expanded.
        waitFor(() -> ChatListFragmentTest.texts(main).contains("私友名单"));
        click(main.getWindow().getDecorView(), "私友名单");
        waitFor(() -> ChatListFragmentTest.texts(main).contains("李同学"));
    }
}

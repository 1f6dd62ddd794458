/*
 * Two tests of the note screen plus two package-visible helpers that other tests reuse: get reads
 * a URL as UTF-8 text, and draw feeds one three-point stroke to a view. The first test draws,
 * sends the note to 1002 and compares the strokes stored at the server with those the board
 * reported. The second opens the shape popup from the tools bar, checks that its fourth item lies
 * within the window, and picks it.
 */
package com.xh.arespunc.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.xh.arespunc.R;
import com.xh.arespunc.StartApp;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.common.db.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.Backend;

/** A handwritten note composed in a chat is uploaded and stored as a note to the chat partner. */
@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {
    private Backend backend;

    @After
    public void signOut() throws Exception {
        StartApp.signOut(backend);
    }

    /**
     * Reads the whole body in one blocking call with no status check; a failed request surfaces as
     * an exception to the caller.
     */
    static String get(String url) throws Exception {
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Emits DOWN at (100,100), MOVE at (150,130) and UP at (200,160) at times t, t+1 and t+2. All
     * three share down time t, which makes them one gesture.
     */
    static void draw(View v) {
        long t = SystemClock.uptimeMillis();
        int[] a = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // obtain's arguments are down time, event time, action, x, y, pressure 0.8, size 1,
            // meta state 0, x and y precision 1, device 0 and edge flags 0.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, a[i], 100 + 50 * i, 100 + 30 * i, 0.8f, 1f, 0, 1, 1, 0, 0));
        }
    }

    @Test
    public void sentNoteKeepsTheStrokesAtTheServer() throws Exception {
        backend = StartApp.signIn();
        backend.putUser("{\"id\":1002,\"name\":\"李同学\",\"roles\":[\"STUDENT\"],\"schoolId\":1}");
        backend.putContact("1001", "1002");
        StartApp.follow(StartApp.launcherIntent());
        Session session = new Session();
        session.setId("1002");
        session.setSessionType("SINGLE");
        // Stores a SINGLE session for 1002 locally, so the note screen opened with that sessionId
        // finds the session it sends to.
        new SessionDaoHelper().update(session);
        NoteActivity note = Robolectric.buildActivity(NoteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteActivity.class).putExtra("sessionId", "1002")).setup().get();
        View root = note.findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1000, 800);
        HandWritingView board = note.findViewById(R.id.hand_writing_view);
        draw(board);
        // Read before sending; this is the exact text the stored note's url must serve.
        String strokes = board.getStrokes();
        note.findViewById(R.id.btn_send).performClick();
        StartApp.waitFor(note::isFinishing);
        // The note id comes back in the finishing result; a missing extra gives 0, and the server
        // lookup then has no such note.
        int id = shadowOf(note).getResultIntent().getIntExtra("noteId", 0);
        // The note record's first histories entry carries the recipient toId and the url of the
        // uploaded strokes.
        JsonObject stored = JsonParser.parseString(get(System.getProperty("xh.server.url") + "/SA107011/api/pub/v1/user/1001/note/" + id))
                .getAsJsonObject().getAsJsonArray("histories").get(0).getAsJsonObject();
        assertEquals("1002", stored.get("toId").getAsString());
        assertEquals(strokes, get(stored.get("url").getAsString()));
    }

    /** The note screen's tools: the shape popup lies within the phone's window; the shape of its last column, tapped where it shows, is what the pen draws. */
    @Test
    public void shapeOfThePopupsLastColumnCanBeChosen() throws Exception {
        backend = StartApp.signIn();
        StartApp.follow(StartApp.launcherIntent());
        // visible() attaches the window, so the popup can show and getLocationOnScreen returns
        // real positions.
        NoteActivity note = Robolectric.buildActivity(NoteActivity.class).setup().visible().get();
        RecyclerView tools = (RecyclerView) ((ViewGroup) note.findViewById(R.id.hand_writing_tools)).getChildAt(0);
        // The third tool entry opens the shape popup.
        tools.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fourth child of the shape list is the popup's last column; the final assert expects
        // it to set RECTANGLE.
        View rectangle = ((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.recycler_view_graph_hand_writing_tool)).getChildAt(3);
        int[] at = new int[2];
        rectangle.getLocationOnScreen(at);
        // The item's horizontal midpoint must fall inside the window's width, for example at[0]
        // 900 plus half of a width of 80 gives 940, which is less than 1000.
        assertTrue(at[0] + rectangle.getWidth() / 2 < note.getWindow().getDecorView().getWidth());
        rectangle.performClick();
        assertEquals(DrawType.RECTANGLE, ((HandWritingView) note.findViewById(R.id.hand_writing_view)).getDrawType());
    }
}

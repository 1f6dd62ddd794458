/*
 * Records on an IntercepterMakerHandWritingView inside a RecordScrollView and reads back the
 * packed cwp zip. start wires a MicroRecordController the way the quiz fragment does, and its
 * listener stores the pack path and duration in the static cwp and duration fields; tests then
 * wait for cwp to become non-null. Time moves only when after idles the main looper, so recorded
 * times are exact sums of the idled milliseconds, such as 1000 + 3000 = 4000 for a whole lesson.
 * PlayerPresenterTest reuses lesson and the static helpers.
 */
package com.xh.microrecord;

import static com.xh.arespunc.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.arespunc.quiz.ui.view.IntercepterMakerHandWritingView;
import com.xh.common.util.FileUtil;
import com.xh.microrecord.lisener.MicroRecordListener;
import com.xh.microrecord.widget.RecordScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/** Micro-class recording on the quiz board, wired the way QuizDetailFragment wires it. */
@RunWith(RobolectricTestRunner.class)
public class MicroRecordControllerTest {
    /** The packed lesson and the duration the recorder reported; null until packing ends. */
    public static String cwp;
    public static long duration;
    private IntercepterMakerHandWritingView board;
    private RecordScrollView scroll;
    private MicroRecordController recorder;

    @Before
    public void board() {
        board = newBoard();
        scroll = (RecordScrollView) board.getParent();
    }

    /** The quiz board (400 x 600) in the record scroll view (400 x 300), laid out on a screen. */
    public static IntercepterMakerHandWritingView newBoard() {
        // A bare Activity attaches the views to a window so they are measured and laid out.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntercepterMakerHandWritingView board = new IntercepterMakerHandWritingView(host, null);
        RecordScrollView scroll = new RecordScrollView(host, null);
        // -1 is MATCH_PARENT, so the board is 400 wide and 600 tall, taller than the 300-high
        // scroll view, which leaves room to scroll.
        scroll.addView(board, new FrameLayout.LayoutParams(-1, 600));
        host.setContentView(scroll, new FrameLayout.LayoutParams(400, 300));
        // Runs the pending layout pass before the board is used.
        shadowOf(Looper.getMainLooper()).idle();
        return board;
    }

    /**
     * Takes x,y pairs, all sent with one timestamp: the first pair as ACTION_DOWN, the last as
     * ACTION_UP when up is true, the rest as ACTION_MOVE. For example, 100,100,150,120,200,100
     * gives DOWN at 100,100, MOVE at 150,120 and UP at 200,100, while up false leaves the pen
     * down.
     */
    public static void stroke(android.view.View v, boolean up, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int a = i == 0 ? MotionEvent.ACTION_DOWN : up && i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, a, xy[i], xy[i + 1], 0));
        }
    }

    /**
     * Advances the main looper's clock by ms and runs every task due in that span.
     */
    public static void after(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts as QuizDetailFragment.startOrStopRecord does: snapshot inserted, board and scroll view wired first. */
    public static MicroRecordController start(IntercepterMakerHandWritingView board) throws Exception {
        // Cleared so that waitFor(cwp != null) only sees this recording's pack, not one left from
        // an earlier test.
        cwp = null;
        MicroRecordController c = new MicroRecordController.Builder(board.getContext()).setCourseType("IMAGE")
                .setMicroRecordPath(FileUtil.getCachePath() + File.separator + "cwpRecordCache").build();
        c.setRecordListener(new MicroRecordListener() {
            public void onRecordProgress(long time) {}
            public void onPackageCourseStart() {}
            public void onPackageCourseProgress(int progress) {}
            public void onPackageCourseComplete(String path, String thumbnail, long d) {
                cwp = path;
                duration = d;
            }
        });
        File shot = new File(FileUtil.getCacheImagePath(), "shot.png");
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // The 400 x 100 picture matches the RectF it is inserted into.
            Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Posted, so the insert runs at the next idle after startRecord below; it then shows up as
        // WM_INSERT_STANDARDPICTURES at time 0.
        board.post(() -> c.insertImage(new RectF(0, 0, 400, 100), shot.getPath()));
        // Both listeners are set before startRecord, as the fragment does.
        board.setHandWritingListener(c.obtainHandWritingListener());
        ((RecordScrollView) board.getParent()).setScrollRecorder(c.obtainScrollRecordListener());
        c.startRecord();
        // the microphone: Robolectric's MediaRecorder writes nothing to the file it was given
        Object audio = ReflectionHelpers.getField(ReflectionHelpers.getField(c, "model"), "mediaRecorderManager");
        MediaRecorder mic = ReflectionHelpers.getField(audio, "mediaRecorder");
        Files.write(new File(shadowOf(mic).getOutputPath()).toPath(), "#!AMR\n".getBytes(StandardCharsets.UTF_8));
        return c;
    }

    /** A lesson: a stroke at 1 s, stopped at 4 s; returns the recorded cwp. */
    public static String lesson() throws Exception {
        IntercepterMakerHandWritingView board = newBoard();
        MicroRecordController c = start(board);
        after(1000);
        stroke(board, true, 100, 100, 150, 120, 200, 100);
        after(3000);
        // Stopping after 1000 + 3000 ms makes the lesson 4 s long, with the stroke at 1000 ms.
        c.stopRecord();
        waitFor(() -> cwp != null);
        return cwp;
    }

    private static List<JsonObject> actions(String cwp) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        try (ZipFile zip = new ZipFile(cwp)) {
            // Each line of the VideoRecordFile/android_make entry is one JSON action.
            String text = new String(zip.getInputStream(zip.getEntry("VideoRecordFile/android_make")).readAllBytes(), StandardCharsets.UTF_8);
            for (String line : text.split("\n")) {
                out.add(JsonParser.parseString(line).getAsJsonObject());
            }
        }
        return out;
    }

    private static String summary(List<JsonObject> actions) {
        StringBuilder s = new StringBuilder();
        for (JsonObject a : actions) {
            // Builds action@time tokens, such as LBUTTONDOWN@1000 MOUSEMOVE@1000.
            s.append(a.get("action").getAsString()).append('@').append(a.get("time").getAsLong()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void strokesBetweenStartAndStopAreSavedWithTheirTimesAndTheAudio() throws Exception {
        // Drawn before start, so it must appear only in the initial STROKES snapshot, as the
        // #20.0,20.0, check shows.
        stroke(board, true, 20, 20, 60, 20);
        recorder = start(board);
        after(1000);
        stroke(board, true, 100, 100, 150, 120, 200, 100);
        after(3000);
        recorder.stopRecord();
        // Drawn after stop; it must not be recorded.
        stroke(board, true, 300, 200, 350, 250);
        assertTrue(!recorder.isRecording());
        waitFor(() -> cwp != null);
        assertEquals(4000, duration);
        List<JsonObject> actions = actions(cwp);
        // Time 0 holds the starting state: strokes, zoom, scroll and the inserted picture. The
        // stroke's three events are dispatched with no idling between them, so DOWN, MOVE and UP
        // are all at 1000; the MOVE at index 5 is the middle point 150,120.
        assertEquals("STROKES@0 ZOOM@0 WM_VSCROLL@0 WM_INSERT_STANDARDPICTURES@0 LBUTTONDOWN@1000 MOUSEMOVE@1000 LBUTTONUP@1000",
                summary(actions));
        assertTrue(actions.get(0).get("strokes").getAsString().contains("#20.0,20.0,"));
        assertEquals(150f, actions.get(5).get("x").getAsFloat(), 0);
        assertEquals(120f, actions.get(5).get("y").getAsFloat(), 0);
        try (ZipFile zip = new ZipFile(cwp)) {
            String config = new String(zip.getInputStream(zip.getEntry("config.tcwe")).readAllBytes(), StandardCharsets.UTF_8);
            // Parsing starts at the first '{' because the entry has text before the JSON.
            JsonObject json = JsonParser.parseString(config.substring(config.indexOf('{'))).getAsJsonObject();
            assertEquals(4000, json.get("totalTime").getAsLong());
            String audio = new String(zip.getInputStream(zip.getEntry(json.get("audioFile").getAsString())).readAllBytes(), StandardCharsets.UTF_8);
            assertEquals("#!AMR\n", audio);
            // Action 3, the picture insert, names an entry stored in the zip.
            assertTrue(zip.getEntry(actions.get(3).get("picPath").getAsString()) != null);
        }
    }

    @Test
    public void aStrokeStillDownAtStopIsClosedWithAPenUp() throws Exception {
        recorder = start(board);
        after(1000);
        stroke(board, false, 100, 100, 150, 120);
        after(1000);
        recorder.stopRecord();
        waitFor(() -> cwp != null);
        List<JsonObject> actions = actions(cwp);
        JsonObject last = actions.get(actions.size() - 1);
        // With up false the pen was still down at stop; the recorder closes it with LBUTTONUP at
        // the last move's time and point, x 150.
        assertTrue(summary(actions), summary(actions).endsWith("MOUSEMOVE@1000 LBUTTONUP@1000"));
        assertEquals(150f, last.get("x").getAsFloat(), 0);
    }

    @Test
    public void scrollingWhileRecordingIsSavedWithThePosition() throws Exception {
        recorder = start(board);
        after(2000);
        // Scrolled at 2000 ms; 120 is within the 300 that the 600-high board can scroll inside the
        // 300-high view.
        scroll.scrollTo(0, 120);
        after(1000);
        recorder.stopRecord();
        waitFor(() -> cwp != null);
        List<JsonObject> actions = actions(cwp);
        JsonObject last = actions.get(actions.size() - 1);
        assertEquals("WM_VSCROLL@2000", summary(actions.subList(actions.size() - 1, actions.size())));
        assertEquals(120, last.get("scrollY").getAsInt());
    }

    @Test
    public void clearingTheBoardWhileRecordingIsSavedAtItsTime() throws Exception {
        recorder = start(board);
        after(1000);
        stroke(board, true, 100, 100, 150, 120);
        after(1000);
        // Clearing at 2000 ms must be recorded as CLEAR_CANVAS@2000 after the stroke's
        // LBUTTONUP@1000.
        board.clear();
        after(1000);
        recorder.stopRecord();
        waitFor(() -> cwp != null);
        assertTrue(summary(actions(cwp)).endsWith("LBUTTONUP@1000 CLEAR_CANVAS@2000"));
    }
}

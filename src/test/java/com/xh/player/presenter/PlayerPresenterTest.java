/*
 * Plays the lesson from MicroRecordControllerTest.lesson, a stroke at 1 s in a 4 s recording, in
 * CwpPlayerActivity opened with jumpType 0 and the cwp path. Each test moves the playback clock
 * only by idling the main looper with after. The stroke is detected by its first point in the
 * player's stroke string, and the screen finishing marks the end of playback.
 */
package com.xh.player.presenter;

import static com.xh.arespunc.StartApp.waitFor;
import static com.xh.microrecord.MicroRecordControllerTest.after;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.arespunc.R;
import com.xh.arespunc.quiz.ui.activity.CwpPlayerActivity;
import com.xh.microrecord.MicroRecordControllerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Playback of a recorded micro-class (a stroke at 1 s, 4 s long) in the quiz's player screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPresenterTest {
    private ActivityController<CwpPlayerActivity> screen;
    private PlayerView player;
    private TextView time;

    @Before
    public void playRecordedLesson() throws Exception {
        String cwp = MicroRecordControllerTest.lesson();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CwpPlayerActivity.class).putExtra("jumpType", 0).putExtra("cwpPath", cwp);
        screen = Robolectric.buildActivity(CwpPlayerActivity.class, intent).setup();
        player = screen.get().findViewById(R.id.player_view);
        time = screen.get().findViewById(R.id.tv_cwp_player_time);
        // Waits until the player has read the lesson's duration, so every test starts from a
        // loaded lesson.
        waitFor(() -> player.getDuration() > 0);
    }

    private boolean strokeShown() {
        return player.getHandWritingStroke().contains("#100.0,100.0,");
    }

    @Test
    public void recordedLessonPlaysItsStrokeAtItsTimeAndClosesAtTheEnd() {
        assertEquals(4000, player.getDuration());
        assertFalse(strokeShown());
        // The picture inserted at the start of recording is shown as an ImageView.
        assertTrue(player.getImageContainer().getChildAt(0) instanceof ImageView);
        after(1500);
        assertTrue(strokeShown());
        // At 1500 ms the stroke is shown and the clock shows whole seconds, 00:01.
        assertEquals("00:01", time.getText().toString());
        assertFalse(screen.get().isFinishing());
        // 1500 + 2600 = 4100 ms passes the 4000 ms end, so the screen finishes.
        after(2600);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void pauseKeepsThePositionAndResumeGoesOnFromIt() {
        after(1500);
        screen.pause();
        // Paused at 1500 ms; 3000 more ms would pass the end if the clock kept running.
        after(3000);
        assertFalse(screen.get().isFinishing());
        screen.resume();
        after(1000);
        // 1500 + 1000 = 2500 ms shows 00:02, so play went on from the paused position.
        assertEquals("00:02", time.getText().toString());
        assertFalse(screen.get().isFinishing());
        after(1600);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void seekingShowsTheLessonAsItStoodAtThatTime() {
        // pausePlayer seeks to 3000 ms, after the stroke, and the call with 500 goes back before
        // it; startPlayer(2000) plus 1000 ms of play gives 00:03.
        player.pausePlayer(3000);
        after(100);
        assertTrue(strokeShown());
        player.pausePlayer(500);
        after(100);
        assertFalse(strokeShown());
        player.startPlayer(2000);
        after(1000);
        assertTrue(strokeShown());
        assertEquals("00:03", time.getText().toString());
    }

    @Test
    public void playingAgainAfterTheEndStartsOver() {
        after(4100);
        assertTrue(screen.get().isFinishing());
        // After the end resumePlayer starts over: at 100 ms the stroke is gone, and at 1600 ms it
        // is back.
        player.resumePlayer();
        after(100);
        assertFalse(strokeShown());
        after(1500);
        assertTrue(strokeShown());
    }
}

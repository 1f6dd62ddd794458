/*
 * Links two drawing boards in memory, one as provider and one not, and checks that strokes, a
 * rectangle, an eraser pass and a clear drawn on the provider appear identically on the other.
 * board wires a SynImageGroup to its send, receive and stroke tasks, initialises it, and lays it
 * out at 1000 by 800 with the writing view at 1000 by 600. link passes each outgoing SocketMessage
 * through a Gson round trip into the other board's receiveMsg. touch delivers events through
 * dispatchTouchEvent, so the view's own handling records them.
 */
package com.xh.sync;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.pelnotor.xh_handwriting.DrawType;
import com.xh.arespunc.R;
import com.xh.common.util.GsonUtil;
import com.xh.sockethelper.bean.SocketMessage;
import com.xh.xhcore.common.base.XhBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncBoardTest {
    SynImageGroup board(boolean provider) {
        XhBaseApplication.mContext = RuntimeEnvironment.getApplication();
        SynImageGroup g = new SynImageGroup(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        SyncSendTask send = new SyncSendTask();
        send.setSynImageGroup(g);
        SyncReceiveTask receive = new SyncReceiveTask();
        receive.setSynImageGroup(g);
        g.setTask(new StrokesSendTask(send), new StrokesRestoreTask(g), send, receive);
        g.init(g.getContext(), null, null, null, provider);
        g.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        g.layout(0, 0, 1000, 800);
        // The writing view gets its own bounds so every touch used here, up to 400,380, falls
        // inside it.
        g.mHandWritingView.layout(0, 0, 1000, 600);
        return g;
    }

    static void link(SynImageGroup from, SynImageGroup to) {
        from.setSynImageListener(new SynImageGroup.OnSynImageListener() {
            public void onProviderStatus(boolean isProvider) { }
            public void onClickClear() { }
            public void onSendMsg(SocketMessage m) {
                // Serializing and parsing again hands the receiver a fresh object, so the boards
                // match only if every field they use survives JSON.
                to.receiveMsg(GsonUtil.fromJson(SocketMessage.class, GsonUtil.toJsonStr(m)));
            }
        });
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are equal. Pressure is 0.8, size 1, no meta state, precision 1
        // on both axes, device 0 and no edge flags.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0.8f, 1f, 0, 1, 1, 0, 0));
    }

    @Test
    public void strokesShapesAndClearReachTheOtherBoard() {
        SynImageGroup a = board(true), b = board(false);
        link(a, b);
        link(b, a);
        // With a scale offset of 1, both boards use the same coordinates, so their stroke strings
        // can be compared directly.
        assertEquals(1f, SynImageGroup.scaleOffset, 0);
        touch(a.mHandWritingView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(a.mHandWritingView, MotionEvent.ACTION_MOVE, 150, 120);
        touch(a.mHandWritingView, MotionEvent.ACTION_MOVE, 200, 160);
        touch(a.mHandWritingView, MotionEvent.ACTION_UP, 250, 200);
        assertTrue(a.isHaveStroke());
        assertEquals(a.getStrokes(), b.getStrokes());
        // the other board is not the writer
        touch(b.mHandWritingView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(b.mHandWritingView, MotionEvent.ACTION_UP, 20, 20);
        assertEquals(a.getStrokes(), b.getStrokes());

        a.mHandWritingView.setDrawType(DrawType.RECTANGLE);
        touch(a.mHandWritingView, MotionEvent.ACTION_DOWN, 300, 300);
        touch(a.mHandWritingView, MotionEvent.ACTION_UP, 400, 380);
        a.mHandWritingView.getChildAt(0).performClick();
        // The comparison follows the click on the writing view's first child, so it covers
        // whatever the rectangle and that click send.
        assertEquals(a.getStrokes(), b.getStrokes());

        a.mHandWritingView.setToRubber();
        touch(a.mHandWritingView, MotionEvent.ACTION_DOWN, 300, 340);
        touch(a.mHandWritingView, MotionEvent.ACTION_UP, 300, 341);
        // The eraser touches x 300 between y 340 and 341, on the rectangle's left edge. Afterwards
        // the provider's stroke string must split on "=" into exactly two pieces, and the other
        // board must match it.
        assertEquals(1, a.getStrokes().split("=").length - 1);
        assertEquals(a.getStrokes(), b.getStrokes());

        a.clearStokes();
        assertEquals("", b.getStrokes());
        assertFalse(b.isHaveStroke());
    }
}

/*
 * Builds a HandWritingView and a HandWritingToolView bound to it and checks that the tool list
 * changes the view's drawing mode. It then draws three strokes and runs the step-wise clean until
 * the view is empty. All timing goes through the main looper, which the test idles by hand.
 */
package com.xh.handwritingtool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.xh.arespunc.R;
import com.xh.handwritingtool.weiget.HandWritingToolView;
import com.xh.handwritingtool.weiget.HandWritingToolViewClean;
import com.xh.xhcore.common.base.XhBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

@RunWith(RobolectricTestRunner.class)
public class HandWritingToolViewTest {
    @Test
    public void toolsDriveTheViewAndCleanEmptiesIt() {
        XhBaseApplication.mContext = RuntimeEnvironment.getApplication();
        // AppCompat widgets need an AppCompat theme, so the application context is wrapped in
        // AppTheme.
        ContextThemeWrapper ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        HandWritingView hw = new HandWritingView(ctx);
        hw.layout(0, 0, 400, 300);
        HandWritingToolView tools = new HandWritingToolView(ctx);
        tools.setHandWritingView(hw);
        tools.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tools.layout(0, 0, 800, 100);
        RecyclerView rv = (RecyclerView) tools.getChildAt(0);
        assertEquals(4, rv.getAdapter().getItemCount());
        rv.scrollToPosition(1);
        // A second measure and layout after scrollToPosition binds the item at position 1; without
        // it findViewHolderForAdapterPosition can return null.
        tools.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tools.layout(0, 0, 800, 100);
        // Position 1 is the rubber tool, as the assertion after the click shows.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(hw.isRubber());
        tools.resetUI();
        assertFalse(hw.isRubber());
        assertEquals(DrawType.CURVE, hw.getDrawType());

        for (int i = 0; i < 3; i++) {
            long t = SystemClock.uptimeMillis();
            // The strokes run down from y 10 to y 50 at x 10, 20 and 30.
            hw.pourIntoTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10 + i * 10, 10, 0));
            hw.pourIntoTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10 + i * 10, 50, 0));
        }
        Ref.IntRef steps = new Ref.IntRef();
        boolean[] done = {false};
        // runClean posts its steps to the given main-looper handler, counts them in steps and
        // reports completion through the callback.
        HandWritingToolViewClean.Companion.runClean(hw, new HandWritingToolViewClean(10), new Ref.BooleanRef(), steps, null,
                new Handler(Looper.getMainLooper()), flag -> { done[0] = flag; return Unit.INSTANCE; });
        // One second of idling runs every posted step; for these three strokes the count ends at 4
        // and the stroke string is empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(done[0]);
        assertEquals(4, steps.element);
        assertEquals("", hw.getStrokes());
    }
}

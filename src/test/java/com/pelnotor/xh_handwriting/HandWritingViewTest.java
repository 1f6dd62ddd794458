/*
 * Drives HandWritingView with synthetic touch events and checks the stroke string it serialises.
 * Every test works on a 400x300 view from newView and feeds points through onTouchEvent or
 * pourIntoTouchEvent, then reads them back with getStrokes. That string starts with the view's
 * width and height, and the tests count strokes by its "=" separators. Restoring the string into a
 * second view is how round trips, merging and geometry sync are checked.
 */
package com.pelnotor.xh_handwriting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.xh.xhcore.common.base.XhBaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HandWritingViewTest {
    HandWritingView view;

    @Before
    public void setUp() {
        // Set before the first view is built, so the shared static context holds this test's
        // application and not one left by an earlier test.
        XhBaseApplication.mContext = RuntimeEnvironment.getApplication();
        view = newView();
    }

    /**
     * The exact 400x300 measure and layout give the size the stroke header reports, and scale
     * offset 1 keeps stored coordinates equal to touched ones.
     */
    HandWritingView newView() {
        HandWritingView v = new HandWritingView(RuntimeEnvironment.getApplication());
        v.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 400, 300);
        v.setStrokesScaleOffset(1f);
        return v;
    }

    /**
     * Down time 0, pressure 0.8, size 1, precision 1 on both axes, and no meta state, device or
     * edge flags.
     */
    static MotionEvent ev(int action, float x, float y) {
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0.8f, 1f, 0, 1, 1, 0, 0);
    }

    /**
     * Turns x,y pairs into one gesture: the first pair is DOWN, the last pair is UP, and pairs
     * between are MOVE. For example, eight values give DOWN, MOVE, MOVE, UP and four give DOWN,
     * UP. An odd count fails on xy[i + 1].
     */
    void stroke(boolean local, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            int a = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = ev(a, xy[i], xy[i + 1]);
            if (local) view.onTouchEvent(e); else view.pourIntoTouchEvent(e);
        }
    }

    @Test
    public void strokesRoundTrip() {
        stroke(true, 10, 10, 20, 15, 30, 25, 40, 40);
        view.setDrawType(DrawType.LINE);
        view.setPenColor(0xFFFF0000);
        stroke(true, 50, 50, 100, 50);
        String s = view.getStrokes();
        assertTrue(s.startsWith("400,300,"));
        HandWritingView other = newView();
        other.restoreToImage(s);
        assertEquals(s, other.getStrokes());
        Map<String, Integer> wh = HandWritingViewHelper.getWidthAndHeight(s);
        assertEquals(400, (int) wh.get("width"));
        // A restored view has no undo step, so backward reports false.
        assertTrue(other.backward() == false);
    }

    @Test
    public void scaleAppliesToStrokes() {
        view.setStrokesScaleOffset(2f);
        stroke(true, 100, 100, 200, 100);
        String s = view.getStrokes();
        assertTrue(s, s.startsWith("200,150,"));
        // With offset 2 the header halves to 200,150 and the touch at 100,100 is stored as
        // 50.0,50.0.
        assertTrue(s, s.contains("#50.0,50.0,"));
    }

    @Test
    public void eraseUndoRedo() {
        view.setDrawType(DrawType.LINE);
        stroke(false, 10, 100, 200, 100);
        stroke(false, 10, 200, 200, 200);
        view.setToRubber();
        // The rubber stroke at x 100, y 101 to 102 crosses only the first line at y 100, leaving
        // one stroke. Undo brings back two, and redo gives the same string again.
        stroke(false, 100, 101, 100, 102);
        String s = view.getStrokes();
        assertEquals(1, s.split("=").length - 1);
        assertTrue(view.backward());
        assertEquals(2, view.getStrokes().split("=").length - 1);
        assertTrue(view.forward());
        assertEquals(s, view.getStrokes());
    }

    @Test
    public void geometryEditSaveAndSync() {
        final int[] saved = {0};
        view.setGeometryViewListener(new HandWritingView.IGeometryViewListener() {
            public void onCancelGeometry(HandWritingView v) { }
            public void onSaveGeometry(HandWritingView v) { saved[0]++; }
        });
        view.setDrawType(DrawType.RECTANGLE);
        stroke(true, 50, 50, 150, 120);
        assertTrue(view.isEditable());
        // Until it is saved, the rectangle stays editable and is kept out of getStrokes.
        assertEquals("", view.getStrokes());
        assertEquals(3, view.getChildCount()); // the drawing layer, then the shape's save and cancel buttons
        view.getChildAt(1).performClick();
        assertFalse(view.isEditable());
        assertEquals(1, saved[0]);
        String geo = view.getGeometryStrokesOnly();
        assertTrue(geo.contains("=" + DrawType.RECTANGLE.getCode() + "#"));
        HandWritingView other = newView();
        other.setDrawType(DrawType.CURVE);
        other.pourIntoTouchEvent(ev(MotionEvent.ACTION_DOWN, 5, 5));
        other.pourIntoTouchEvent(ev(MotionEvent.ACTION_UP, 9, 9));
        other.restoreToGeometryOnly(geo);
        assertEquals(2, other.getStrokes().split("=").length - 1);
        // The second view already holds the curve from 5,5 to 9,9, so two strokes means curve plus
        // rectangle. Restoring the same geometry again still gives two, not three.
        other.restoreToGeometryOnly(geo);
        assertEquals(2, other.getStrokes().split("=").length - 1);
    }

    @Test
    public void areaMoveAndMerge() {
        view.setDrawType(DrawType.LINE);
        stroke(false, 10, 10, 50, 10);
        final float[] got = new float[3];
        view.setAreaOperationListener(new HandWritingView.IAreaActionListener() {
            public void onSave(RectF r, int seat, float dx, float dy) { got[0] = seat; got[1] = dx; got[2] = dy; }
            public void onCancel(int seat) { }
        });
        view.setActionType(4);
        // The first gesture marks the area 0,0 to 60,20 around the line, and the second starts
        // inside it and drags 100 down. The listener gets seat 4 (the action type set above) and
        // dy 100, and the line's start moves from 10,10 to 10,110.
        stroke(true, 0, 0, 60, 20);
        stroke(true, 30, 10, 30, 110);
        assertEquals(4f, got[0], 0);
        assertEquals(100f, got[2], 0);
        assertTrue(view.getStrokes(), view.getStrokes().contains("#10.0,110.0,"));
        String merged = HandWritingViewHelper.mergeStrokes(new String[]{view.getStrokes(), view.getStrokes()});
        // Merging two copies of the one-stroke string gives two strokes, and a view restored from
        // it keeps both.
        assertEquals(2, merged.split("=").length - 1);
        HandWritingView other = newView();
        other.restoreToImage(merged);
        assertEquals(2, other.getStrokes().split("=").length - 1);
    }
}

/*
 * Static helpers for views: measuring with no size limit, running work on the main thread through
 * ViewHandler, checking the current thread, faking touch gestures at a view's center, finding the
 * height of one line of text and hiding the soft keyboard. The gesture helpers dispatch a down, a
 * move, then an up or a cancel, in that order, so the view sees a complete touch sequence.
 */
package com.xh.common.util;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtils {
    /**
     * 测量 view 的宽高尺寸
     *
     * @param view 要测量尺寸的view
     */
    public static void measureView(View view) {
        // Both specs are UNSPECIFIED with size 0, so the view reports the size it wants with no
        // parent limit; callers read getMeasuredWidth/getMeasuredHeight afterwards.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * 提交任务到主线程
     */
    public static void runOnMain(Runnable runnable) {
        ViewHandler.runOnMain(runnable);
    }

    public static boolean isMainThread() {
        // A thread that has no looper gets null from myLooper, so this returns false there.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void obtainActionDown(View view) {
        // Down time and event time are both 0, and the point is the view's center, e.g. a 200x80
        // view gets (100, 40).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getWidth() / 2, view.getHeight() / 2, 0));
    }

    public static MotionEvent obtainReturnActionDown(View view) {
        // Builds the same down event without dispatching it; the caller receives it.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getWidth() / 2, view.getHeight() / 2, 0);
    }

    public static void obtainActionMove(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, view.getWidth() / 2, view.getHeight() / 2, 0));
    }

    public static void obtainActionUp(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getWidth() / 2, view.getHeight() / 2, 0));
    }

    public static void obtainActionCacel(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, view.getWidth() / 2, view.getHeight() / 2, 0));
    }

    public static void dispatchMotionEventUp(View view) {
        // Down must come first so the view starts tracking the gesture before the move and up
        // arrive.
        obtainActionDown(view);
        obtainActionMove(view);
        obtainActionUp(view);
    }

    public static void dispatchMotionEventCancel(View view) {
        obtainActionDown(view);
        obtainActionMove(view);
        // Ending with cancel instead of up clears the pressed state without the view treating it
        // as a tap.
        obtainActionCacel(view);
    }

    public static int getMinTextHeight(TextView textView) {
        // Replaces whatever text the view held with a single character, so the height reflects one
        // line at the current text size and padding.
        textView .setText("猫");
        measureView(textView);
        return textView.getMeasuredHeight();
    }

    public static void hideIme(EditText editText) {
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service lookup returns null, nothing is hidden.
        if (manager == null) return;
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}

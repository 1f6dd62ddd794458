/*
 * Shows, hides and toggles the soft keyboard through the system InputMethodManager, and each
 * public method returns quietly when its context or view is null. Hiding needs a window token,
 * taken either from a given view or from an Activity's focused view. Showing and switching both
 * call toggleSoftInput with SHOW_FORCED.
 */
package com.xh.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import javax.annotation.Nullable;

public class InputMethodUtils {


    /**
     * 隐藏虚拟键盘
     *
     * @param view
     */
    public static void hideKeyBoard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token tells the manager which window's keyboard to close.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * 弹出虚拟键盘
     *
     * @param context
     */
    public static void showKeyBoard(Context context, EditText editText) {
        if (context == null) {
            return;
        }
        // Focus is made possible and requested first, so the keyboard brought up next attaches to
        // this field.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = getInputMethodManager(context);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 显示键盘的输入状态
     *
     * @param context
     */
    public static void showKeyBoard(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = getInputMethodManager(context);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 隐藏键盘的输入状态
     *
     * @param context
     */
    public static void hideKeyBoard(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only an Activity exposes a current focus, so a plain Context, or an Activity with
        // nothing focused, leaves the keyboard unchanged.
        if (imm != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            View localView = activity.getCurrentFocus();
            if (localView != null) imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    /**
     * 切换键盘的显示状态
     *
     * @param context
     */
    public static void switchKeyBoardStatus(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the keyboard: hidden becomes shown and shown becomes hidden.
            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 判断是否是弹出输入框
     *
     * @param context
     * @return
     */
    public static boolean isKeyBoardActive(Context context) {
        if (context == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // isActive reports whether some view is connected to the input method, which is not
            // strictly the same as the keyboard being on screen.
            return imm.isActive();
        }
        return false;
    }

    /**
     * May return null, so every caller checks before use.
     */
    @Nullable
    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}

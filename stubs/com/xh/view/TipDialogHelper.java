/*
 * Each helper makes a new XHAlertDialog on the given context and forwards to it with cancelable
 * fixed to true, so back or an outside tap can close the dialog.
 */
package com.xh.view;

import android.content.Context;

/**
 * Stand-in for the maker's absent library com.xh.view: cancelable XHAlertDialogs in one call.
 */
public class TipDialogHelper {

    public static void show(Context context, XHAlertDialog.DialogProperty property,
                            XHAlertDialog.DialogActionListener listener) {
        new XHAlertDialog(context).show(property, listener, true);
    }

    public static void showNoTitleDialog(Context context, String content, String negativeLab, String positiveLab,
                                         XHAlertDialog.DialogActionListener listener) {
        new XHAlertDialog(context).showNoTitleDialog(content, negativeLab, positiveLab, listener, true);
    }

    public static void showNoNegativeDialog(Context context, String title, String content, String positiveLab,
                                            XHAlertDialog.DialogActionListener listener) {
        new XHAlertDialog(context).showNoNegativeDialog(title, content, positiveLab, listener, true);
    }
}

/*
 * The two helpers fill a DialogProperty and pass it to show. show builds and shows an AlertDialog,
 * then replaces the button click handlers, so the dialog stays open until the listener dismisses
 * it.
 */
package com.xh.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Stand-in for the maker's absent library com.xh.view: the maker's alert on Android's AlertDialog.
 * The buttons do not dismiss by themselves; the listener decides.
 */
public class XHAlertDialog {
    private final Context context;

    public XHAlertDialog(Context context) {
        this.context = context;
    }

    public void showNoTitleDialog(String content, String negativeLab, String positiveLab,
                                  DialogActionListener listener, boolean cancelable) {
        DialogProperty property = new DialogProperty();
        property.setContent(content);
        property.setNegativeLab(negativeLab);
        property.setPositiveLab(positiveLab);
        show(property, listener, cancelable);
    }

    public void showNoNegativeDialog(String title, String content, String positiveLab,
                                     DialogActionListener listener, boolean cancelable) {
        DialogProperty property = new DialogProperty();
        property.setTitle(title);
        property.setContent(content);
        property.setPositiveLab(positiveLab);
        show(property, listener, cancelable);
    }

    void show(DialogProperty p, DialogActionListener listener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(TextUtils.isEmpty(p.errorMsg) ? p.content : p.content + "\n" + p.errorMsg)
                .setCancelable(cancelable);
        if (!TextUtils.isEmpty(p.title)) {
            builder.setTitle(p.title);
        }
        if (p.positiveLab != null) {
            builder.setPositiveButton(p.positiveLab, null);
        }
        if (p.negativeLab != null) {
            builder.setNegativeButton(p.negativeLab, null);
        }
        AlertDialog dialog = builder.show();
        if (listener != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> listener.onPositiveAction(dialog));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> listener.onNegativeAction(dialog));
        }
    }

    public interface DialogActionListener {
        void onNegativeAction(Dialog dialog);

        void onPositiveAction(Dialog dialog);

        void onReportAction(Dialog dialog);
    }

    public static class DialogProperty {
        String title;
        String content;
        String negativeLab;
        String positiveLab;
        String errorMsg;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setNegativeLab(String negativeLab) {
            this.negativeLab = negativeLab;
        }

        public void setPositiveLab(String positiveLab) {
            this.positiveLab = positiveLab;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }
}

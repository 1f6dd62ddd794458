/*
 * Static helpers that show dialogs right away. One is an AppCompat alert with two buttons sharing
 * one listener. Two more build XHAlertDialog dialogs through TipDialogHelper, one with a single
 * button and one with two. The last is a TipDialog that tells the user about a control period. The
 * XHAlertDialog wrappers dismiss the dialog themselves after forwarding clicks, so caller
 * listeners need not dismiss it.
 */
package com.xh.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.xh.arespunc.R;
import com.xh.common.dialog.TipDialog;
import com.xh.view.TipDialogHelper;
import com.xh.view.XHAlertDialog;

public class DialogUtils {
    /**
     * 显示提示对话框
     * @param context
     * @param msg
     * @param positiveBtnResId
     * @param negativeBtnResId
     * @param listener
     */
    public static void showAlertDialog(Context context, int title, int msg, int positiveBtnResId, int negativeBtnResId, final DialogInterface.OnClickListener listener) {
        // Resolves all four resource ids to strings and delegates to the String overload.
        showAlertDialog(context, StringUtils.loadStringRes(title), StringUtils.loadStringRes(msg),
                StringUtils.loadStringRes(positiveBtnResId), StringUtils.loadStringRes(negativeBtnResId), listener);
    }

    /**
     * 显示提示对话框
     * @param context
     * @param msg
     * @param positiveBtnStr
     * @param negativeBtnStr
     * @param listener
     */
    public static void showAlertDialog(Context context, String title, String msg, String positiveBtnStr, String negativeBtnStr, final DialogInterface.OnClickListener listener) {
        // Both buttons share one listener. The listener tells them apart by the `which` argument
        // (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE).
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(negativeBtnStr, listener)
                .setPositiveButton(positiveBtnStr, listener);
        AlertDialog dialog = builder.create();
        // Non-cancelable, so back or an outside touch won't close it; only a button will.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 尝试关闭dialog
     * @param dialog
     */
    public static void tryCloseDialog(Dialog dialog) {
        // 如果dialog 已经间关闭，不需要再执行关闭动作
        if (dialog != null && dialog.isShowing()) {
            // A null or already hidden dialog is left alone, so this is fine to call more than
            // once.
            dialog.dismiss();
        }
    }

    /**
     * 单侧操作的弹框
     *
     * @param activity           上下文
     * @param title              标题
     * @param content            内容
     * @param error              错误编码
     * @param labName            按钮名称
     * @param clickListener
     */
    public static void showNoNegativeDialog(Activity activity, String title, String content, int error, String labName, final View
            .OnClickListener clickListener) {
        XHAlertDialog.DialogProperty dialogProperty = new XHAlertDialog.DialogProperty();
        // A null or empty title leaves DialogProperty's default in place.
        if (!TextUtils.isEmpty(title)) {
            dialogProperty.setTitle(title);
        }
        dialogProperty.setContent(content);
        // A null negative label makes this a single-button dialog.
        dialogProperty.setNegativeLab(null);
        dialogProperty.setPositiveLab(labName);
        // An error of 0 means no code is shown. Otherwise the number is appended to a fixed digit
        // prefix; for example, error 12 shows "错误码:10400312".
        if (error != 0) {
            dialogProperty.setErrorMsg("错误码:" + "104003" + error);
        }
        // Every action dismisses the dialog. Only the positive action reaches clickListener, and
        // it is called with a null View.
        TipDialogHelper.show(activity, dialogProperty, new XHAlertDialog.DialogActionListener() {
            @Override
            public void onNegativeAction(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositiveAction(Dialog dialog) {
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(null);
                }
            }

            @Override
            public void onReportAction(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 双侧操作的弹框
     *
     * @param context
     * @param content        内容
     * @param negativeName   左侧按钮名称
     * @param positiveName   右侧按钮名称
     * @param dialogListener
     */
    public static void showDoubleClickDialog(Activity context, String content,
                                             String negativeName, String positiveName, final XHAlertDialog.DialogActionListener dialogListener) {
        // showNoTitleDialog receives positiveName before negativeName. The caller's listener runs
        // before dismiss, and a report action only dismisses.
        TipDialogHelper.showNoTitleDialog(context, content,positiveName,
                 negativeName, new XHAlertDialog.DialogActionListener() {
                    @Override
                    public void onNegativeAction(Dialog dialog) {
                        if (dialogListener != null) {
                            dialogListener.onNegativeAction(dialog);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveAction(Dialog dialog) {
                        if (dialogListener != null) {
                            dialogListener.onPositiveAction(dialog);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onReportAction(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The dialog is shown first and its texts set afterwards. It is returned so the caller can
     * close it.
     */
    public static TipDialog sessionControlDialog(Context context, String sessionTime){
        TipDialog tipDialog = new TipDialog(context);
        tipDialog.show();
        tipDialog.setTitle("管控时间内不可私聊。");
        tipDialog.setContent("管控时段:\n" + sessionTime);
        tipDialog.setSubmitText("知道了");
        return tipDialog;
    }
}

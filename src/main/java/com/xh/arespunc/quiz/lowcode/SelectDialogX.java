/*
 * Builds and shows three dialogs for the quiz screens: a message with optional check boxes, a tag
 * name editor and a group name editor. Each method inflates its layout and shows it through
 * BaseActivity.showFillDialog, so the returned AlertDialog is already on screen. It then wires the
 * cancel and confirm buttons to that dialog, adds ripple feedback to both buttons and reports each
 * click to the analytics helper. Results go back to the caller through the SelectListener and
 * TextListener interfaces declared at the end.
 */
package com.xh.arespunc.quiz.lowcode;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.abtract.AbstractTextChangeListener;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.InputMethodUtils;
import com.xh.common.util.ToastUtil;
import com.xh.common.widget.WidthDensityTextView;
import com.zalnerex.launcher.common.util.RippleUtil;
import com.zalnerex.service.date.DateUtil;

import java.util.Date;

public class SelectDialogX {
    /**
     * @param activity
     * @param showCheckBox 是否显示一个确认checkbok
     * @param content      dialog中的主要内容
     * @param checkContent checkbox中的内容
     * @return 返回<link>AlertDialog</link>对象
     */
    public static AlertDialog createSelectDialog(BaseActivity activity, boolean showCheckBox, String content, String checkContent, final View.OnClickListener confirmClickListener, final SelectListener listener) {
        // Delegates to the full version with the second check box hidden.
        return createSelectDialog(activity,showCheckBox,false,content, checkContent, confirmClickListener, listener);
    }

    /**
     * @param activity  控件所在的Activity
     * @param showCheckBox  是否显示一个checkbok
     * @param showCheckBox2 是否显示一个checkbok
     * @param content   dialog中的主要内容
     * @param checkContent  checkbox中的内容
     * @return  返回<link>AlertDialog</link>对象
     */
    public static AlertDialog createSelectDialog(BaseActivity activity, boolean showCheckBox, boolean showCheckBox2,String content,String checkContent, final View.OnClickListener confirmClickListener, final SelectListener listener){
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_new_quiz, null);
        final AlertDialog alertDialog = activity.showFillDialog(contentView);
        WidthDensityTextView cancel = (WidthDensityTextView) contentView.findViewById(R.id.dialog_content_cancel);
        cancel.setTag(alertDialog);
        WidthDensityTextView confirm = (WidthDensityTextView) contentView.findViewById(R.id.dialog_content_confirm);
        WidthDensityTextView dialogContent = (WidthDensityTextView) contentView.findViewById(R.id.dialog_content);
        CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.cb_delete_chat);
        CheckBox checkBox2 = (CheckBox) contentView.findViewById(R.id.cb_second);
        // Either check box may be missing from the layout, and the null checks let the method work
        // without them.
        if (checkBox != null) {
            checkBox.setVisibility(showCheckBox?View.VISIBLE:View.GONE);
            checkBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean b) ->{
                // Both boxes report to the same isSelect, so the listener cannot tell which box
                // changed. It is called without a null check, so a non-null listener is needed
                // whenever a box exists.
                listener.isSelect(b);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            });
            checkBox.setText(checkContent);
        }
        if (checkBox2 != null) {
            checkBox2.setVisibility(showCheckBox2?View.VISIBLE:View.GONE);
            checkBox2.setOnCheckedChangeListener((CompoundButton buttonView, boolean b) ->{
                listener.isSelect(b);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            });
        }

        dialogContent.setText(content);
        // The confirm view is what confirmClickListener receives, so storing the dialog as its tag
        // lets that listener get the dialog back through getTag().
        confirm.setTag(alertDialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the caller's listener runs, so that listener sees
                // an already closed dialog. The listener is called without a null check and must
                // not be null.
                alertDialog.cancel();
                confirmClickListener.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        RippleUtil.convertToRippleDrawableWithoutBackground(confirm);
        RippleUtil.convertToRippleDrawableWithoutBackground(cancel);
        return alertDialog;
    }

    /**
     * 创建编辑dailog 并对回调事件操作
     *
     * @param activity 控件所在的Activity
     * @param name     dialog中的主要内容
     * @return 返回<link>AlertDialog</link>对象
     */
    public static AlertDialog createEditDialog(BaseActivity activity, String name, final TextListener listener, final View.OnClickListener cancelClickListener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.quiz_dialog_tag, null);
        final AlertDialog alertDialog = activity.showFillDialog(contentView);
        WidthDensityTextView cancel = (WidthDensityTextView) contentView.findViewById(R.id.dialog_content_cancel);
        cancel.setTag(alertDialog);
        WidthDensityTextView confirm = (WidthDensityTextView) contentView.findViewById(R.id.dialog_content_confirm);
        WidthDensityTextView dialogContent = (WidthDensityTextView) contentView.findViewById(R.id.dialog_content);
        final EditText etName = (EditText) contentView.findViewById(R.id.et_name);
        //name 为空时默认填入年月日和星期
        if (TextUtils.isEmpty(name)) {
            Date date = new Date();
            name = DateUtil.dateToString(date, "yyyy-MM-dd").substring(2) + " " + DateUtil.getWeek(date).getCn();
            // The hint shows only after the user clears the prefilled date text.
            etName.setHint("请输入标签名称");
            etName.setText(name);
            // Putting the cursor after the last character lets the user keep typing at the end of
            // the prefilled name.
            etName.setSelection(name.length());
        } else {
            etName.setText(name);
            etName.setSelection(name.length());
        }
        confirm.setTag(alertDialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                // Unlike the other two dialogs, this one accepts an optional cancel callback, and
                // null is allowed.
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed first, so text made only of spaces counts as empty, shows a
                // toast and keeps the dialog open.
                String content = etName.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToastMessage("不能输入空标签");
                } else {
                    // The dialog is not closed here. The TextListener receives it and decides
                    // whether to dismiss, for example after checking the name.
                    listener.inputText(alertDialog, content);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        RippleUtil.convertToRippleDrawableWithoutBackground(confirm);
        RippleUtil.convertToRippleDrawableWithoutBackground(cancel);
        etName.addTextChangedListener(new AbstractTextChangeListener() {
            @Override
            public void afterChange(String content) {
                // The warning starts at 12 characters, so an 11-character name passes silently.
                // Nothing in this code shortens the text, so longer names still reach the
                // listener.
                if (!TextUtils.isEmpty(content) && content.length() >= 12) {
                    ToastUtil.showToastMessage("只能输12个字");
                }
            }
        });
        // The keyboard is hidden on dismiss because the window below asks for it to stay visible.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodUtils.hideKeyBoard(etName);
            }
        });
        if (alertDialog.getWindow() != null) {
            // The keyboard mode is set after showFillDialog has already shown the dialog, so the
            // window exists by then. The null check covers the case where it does not.
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        return alertDialog;
    }


    /**
     * Shows the group name dialog, where an empty name means add mode and a non-empty name means
     * edit mode with that name prefilled. Confirmation follows the same rules as createEditDialog.
     */
    public static AlertDialog createIndexDialog(BaseActivity activity, String name, final TextListener listener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_quiz_manager_stu_index, null);
        final AlertDialog alertDialog = activity.showFillDialog(contentView);
        WidthDensityTextView cancel = (WidthDensityTextView) contentView.findViewById(R.id.dialog_content_cancel);
        cancel.setTag(alertDialog);
        WidthDensityTextView confirm = (WidthDensityTextView) contentView.findViewById(R.id.dialog_content_confirm);
        WidthDensityTextView dialogContent = (WidthDensityTextView) contentView.findViewById(R.id.dialog_content);
        final EditText etName = (EditText) contentView.findViewById(R.id.et_name);
        TextView title = (TextView) contentView.findViewById(com.xh.player.R.id.tv_title);
        if (TextUtils.isEmpty(name)) {
            etName.setHint("请填写小组名称（最多6个字）");
            title.setText("添加小组");
        } else {
            title.setText("编辑小组");
            etName.setText(name);
            etName.setSelection(name.length());
        }
        confirm.setTag(alertDialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etName.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToastMessage("请填写小组名称");
                } else {
                    listener.inputText(alertDialog, content);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        RippleUtil.convertToRippleDrawableWithoutBackground(confirm);
        RippleUtil.convertToRippleDrawableWithoutBackground(cancel);
        etName.addTextChangedListener(new AbstractTextChangeListener() {
            @Override
            public void afterChange(String content) {
                // The warning fires from the seventh character, so a 6-character name passes
                // silently. As in the tag editor, longer input is not cut and still reaches the
                // listener.
                if (!TextUtils.isEmpty(content) && content.length() > 6) {
                    ToastUtil.showToastMessage("只能输6个字");
                }
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodUtils.hideKeyBoard(etName);
            }
        });
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        return alertDialog;
    }

    public interface TextListener {
        /**
         * The listener gets the dialog along with the trimmed, non-empty text so it can close the
         * dialog once the text is accepted.
         */
        void inputText(DialogInterface dialog, String text);
    }

    public interface SelectListener {
        /**
         * Receives the new checked state of whichever box changed.
         */
        void isSelect(boolean select);
    }
}

/*
 * Shows a full-width dialog pinned to the bottom of the screen with cancel, save-picture and
 * transpond items. Taps on the last two are passed to an optional callback set through the setter,
 * and every tap then closes the dialog. The IS_TEACHER argument is read when the items are wired
 * up and decides both the transpond label and the flag handed to the callback. Lifecycle and
 * visibility events, and each tap, are also reported to the analytics helper.
 */
package com.calretro.editor.ui.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calretro.editor.R;

public class BottomDialog extends DialogFragment {

    public interface IBottomDialogCallback {
        void transpond(boolean isTeacher);

        void savePic();
    }

    public BottomDialog() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去背景遮罩
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return inflater.inflate(R.layout.dialog_bottom, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置dialog的宽高
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The item lookups in init search the dialog's content, which onCreateView has already
        // inflated by this callback.
        init();
    }

    private void init() {

        // Cancel never invokes the callback and only closes the dialog.
        getDialog().findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        getDialog().findViewById(R.id.tv_save_pic).setOnClickListener(v -> {
            // With no callback set, the tap still closes the dialog and nothing else happens.
            if (iBottomDialogCallback != null) {
                iBottomDialogCallback.savePic();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView tvTranspond = getDialog().findViewById(R.id.tv_transpond);
        // Missing arguments and a missing key both leave isTeacher false, so the non-teacher case
        // is the default.
        Bundle args = getArguments();
        boolean isTeacher = false;
        if (args != null) {
            isTeacher = getArguments().getBoolean("IS_TEACHER", false);
        }
        // Only the non-teacher case replaces the label, and the teacher case keeps the layout's
        // text.
        if (!isTeacher) {
            tvTranspond.setText("发送");
        }
        // The lambda can capture only an effectively final local, and isTeacher is reassigned
        // above, so its value is copied.
        boolean finalIsTeacher = isTeacher;
        tvTranspond.setOnClickListener(v -> {
            if (iBottomDialogCallback != null) {
                iBottomDialogCallback.transpond(finalIsTeacher);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Kept only in this field and not in the arguments, so a recreated instance starts with null
     * until the host sets it again.
     */
    private IBottomDialogCallback iBottomDialogCallback;

    public IBottomDialogCallback getiBottomDialogCallback() {
        return iBottomDialogCallback;
    }

    public void setiBottomDialogCallback(IBottomDialogCallback iBottomDialogCallback) {
        this.iBottomDialogCallback = iBottomDialogCallback;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override and the three below call super first and then forward the same event to
        // the analytics helper.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

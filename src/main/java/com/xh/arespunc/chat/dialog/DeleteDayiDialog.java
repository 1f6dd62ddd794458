/*
 * DialogFragment with cancel and confirm buttons: both dismiss it, and confirm then calls the
 * callback's onNext. Set the callback before showing; with no callback set, confirm only
 * dismisses.
 */
package com.xh.arespunc.chat.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.xh.arespunc.R;
import com.xh.common.callback.Callback;

/**
 * 删除AI答疑答案确认弹框：确定时回调 onNext
 */
public class DeleteDayiDialog extends DialogFragment {

    /**
     * Not saved with the fragment state, so after the system recreates the fragment this is null
     * and confirm just dismisses.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_delete_dayi, container, false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onNext();
            }
        });
        return view;
    }
}

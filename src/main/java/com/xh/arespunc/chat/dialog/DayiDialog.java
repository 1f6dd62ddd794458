/*
 * Displays a list of AI answers in a dialog fragment anchored to the bottom of the screen. The
 * caller passes the answers in with setData before the activity is created. onActivityCreated then
 * wires up the close button and the answer RecyclerView and gives the list to the adapter. onStart
 * pins the window to the bottom at full width and hides the navigation bar. The remaining
 * lifecycle overrides report visibility and resume events to the analytics helper.
 */
package com.xh.arespunc.chat.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.chat.adapter.DayiAdapter;
import com.xh.arespunc.qadetail.bean.AiMsgBean;
import com.xh.common.util.NavigationBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 回答详情答案展示弹框
 */
public class DayiDialog extends DialogFragment {

    /**
     * The field starts as an empty list so init has a list even if setData is never called;
     * setData replaces it and may pass null.
     */
    private List<AiMsgBean> aiAnswers = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_dayi,container,false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is built, so it is set in onCreate rather than
        // later.
        setStyle(DialogFragment.STYLE_NORMAL,R.style.type_dialog_dayi);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if(window!=null){
            NavigationBarUtil.hideBottomNav(window);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Gravity BOTTOM with MATCH_PARENT width makes the dialog span the full width along
            // the lower edge of the screen.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }
    private void init() {

        // Once the dialog is shown, clearing FLAG_NOT_FOCUSABLE lets it take focus and input, and
        // the navigation bar is hidden again after the window appears.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                NavigationBarUtil.hideBottomNav(getDialog().getWindow());
            }
        });
        ImageView ivDismiss = getDialog().findViewById(R.id.iv_dismiss);
        ivDismiss.setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The views are found through the dialog because the inflated layout is its content view.
        RecyclerView rvDayiAnswer = getDialog().findViewById(R.id.rv_answer);
        rvDayiAnswer.setLayoutManager(new LinearLayoutManager(getContext()));
        DayiAdapter adapter = new DayiAdapter(getFragmentManager());
        rvDayiAnswer.setAdapter(adapter);
        // The data is handed over only once, here, so a setData call after this point does not
        // reach the adapter.
        if(aiAnswers !=null && aiAnswers.size()>0){
            adapter.setNewInstance(aiAnswers);
        }
    }

    public void setData(List<AiMsgBean> aiAnswers) {
        this.aiAnswers = aiAnswers;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

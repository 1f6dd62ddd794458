/*
 * Wraps a toolbar that is already inflated in an activity's layout. It looks up the back button,
 * title, right text, checkbox and right button by id, and registers itself as the click handler
 * for all of these except the title. Each click goes first to an optional external listener and is
 * then reported to Sensors Data tracking. The constructor dereferences four of the found views at
 * once, so the activity's content must already contain those ids. setTitleView copies the text,
 * visibility and checked state out of a builder and returns this for chaining.
 */
package com.xh.common.widget;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.common.entity.builder.IMGTitleSetBuilder;
import com.xh.image.R;

public class IMGTitleView implements View.OnClickListener {
    private Activity activity;

    private Toolbar toolbar;
    /**
     * 返回
     */
    private ImageButton mBack;
    /**
     * 标题
     */
    private TextView mTitle;
    private TextView mRightTv;
    /**
     * 右多选框
     */
    private CheckBox mRightCheck;
    /**
     * 右按钮
     */
    private TextView mRightBtn;

    /**
     * Optional; while it is null, clicks are only tracked.
     */
    private View.OnClickListener clickListener;

    public IMGTitleView(Activity activity) {
        this.activity = activity;

        toolbar = activity.findViewById(R.id.toolbar);
        mBack = activity.findViewById(R.id.ib_back);
        mTitle = activity.findViewById(R.id.tv_title);
        mRightTv = activity.findViewById(R.id.tv_right);
        mRightCheck = activity.findViewById(R.id.cb_check);
        mRightBtn = activity.findViewById(R.id.btn_right);

        // The title and the toolbar itself get no click listener.
        mBack.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mRightCheck.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }


    public IMGTitleView setTitleView(IMGTitleSetBuilder arg){
        mTitle.setText(arg.getTitle());
        mRightTv.setText(arg.getRightTxt());
        // The builder's values go straight into setVisibility, so they must be View visibility
        // constants.
        mRightBtn.setVisibility(arg.getRightBtnVisibility());
        mRightBtn.setText(arg.getRightBtn());
        mRightCheck.setVisibility(arg.getRightCheckVisibility());
        mRightCheck.setChecked(arg.getRightChecked());

        return this;
    }


    public IMGTitleView setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;

        return this;
    }


    public Toolbar getToolbar() {
        return toolbar;
    }

    public ImageButton getBack() {
        return mBack;
    }

    public TextView getTitle() {
        return mTitle;
    }

    public TextView getRightTv() {
        return mRightTv;
    }

    public CheckBox getRightCheck() {
        return mRightCheck;
    }

    public TextView getRightBtn() {
        return mRightBtn;
    }

    @Override
    public void onClick(View v) {
        // The external listener runs first; tracking then runs whether or not a listener is set.
        if (clickListener != null) {
            clickListener.onClick(v);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

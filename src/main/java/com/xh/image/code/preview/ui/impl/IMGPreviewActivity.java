/*
 * Shows a swipeable preview of image paths with a page index label and a configurable title, and
 * leaves all decisions to IMGPreviewPresenter. The presenter handles the intent and receives the
 * pager's page changes. For title actions it is told the current page: toggling a selection, a
 * right-text action, or the confirm button. The activity ends through errorFinish or
 * successFinish, which set the given result code before finishing.
 */
package com.xh.image.code.preview.ui.impl;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.common.base.IMGBaseActivity;
import com.xh.common.entity.builder.IMGTitleSetBuilder;
import com.xh.common.widget.IMGTitleView;
import com.xh.common.widget.photoview.CameraHackyViewPager;
import com.xh.image.R;
import com.xh.image.code.adapter.IMGPreviewAdapter;
import com.xh.image.code.preview.presenter.impl.IMGPreviewPresenter;
import com.xh.image.code.preview.ui.IMGPreviewView;

import java.util.List;

public class IMGPreviewActivity extends IMGBaseActivity<IMGPreviewView, IMGPreviewPresenter> implements IMGPreviewView, View.OnClickListener {
    private CameraHackyViewPager mViewPager;
    private IMGTitleView         titleView;
    private TextView             mIndex;

    @Override
    public int getLayoutResId() {
        return R.layout.img_activity_preview;
    }

    @Override
    public void initView() {
        titleView = new IMGTitleView(this);
        mIndex    = findViewById(R.id.tv_index);
        mViewPager = findViewById(R.id.hvp_preview);
        presenter.dealIntent(getIntent());
    }

    @Override
    public IMGPreviewPresenter initPresenter() {
        return new IMGPreviewPresenter();
    }

    @Override
    public void initTitle(IMGTitleSetBuilder builder) {
        // Title clicks reach onClick only after this registration.
        titleView.setClickListener(this);
        titleView.setTitleView(builder);
    }

    @Override
    public void initViewPager(List<String> previewList) {
        IMGPreviewAdapter adapter = new IMGPreviewAdapter(this, previewList);
        mViewPager.setAdapter(adapter);
        // The presenter itself listens for page changes on the pager.
        mViewPager.addOnPageChangeListener(presenter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateIndex(String index) {
        mIndex.setText(index);
    }

    @Override
    public void setCurrentIndex(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike the crop screen, setIntent is not called, so getIntent() still returns the first
        // intent after this.
        presenter.dealIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // The presenter is told before super.onBackPressed finishes the activity.
        presenter.finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view == titleView.getBack()) {
            onBackPressed();
        } else if (view == titleView.getRightTv()) {
            // With the checkbox shown, tapping the text asks for the opposite of the box's current
            // state; for example, an unchecked box gives checked(page, true). The box itself is
            // not toggled here.
            if (titleView.getRightCheck().getVisibility() == View.VISIBLE) {
                //如果选择框出现，认为是选择用的
                presenter.checked(mViewPager.getCurrentItem(), !titleView.getRightCheck().isChecked());
            } else {
                //否则认为是其他用的
                presenter.rightClick(mViewPager.getCurrentItem(), ((TextView) view).getText().toString());
            }
        } else if (view == titleView.getRightCheck()) {
            // A CheckBox toggles itself before its click listener runs, so isChecked() here is
            // already the new state.
            presenter.checked(mViewPager.getCurrentItem(), ((CheckBox) view).isChecked());
        } else if (view == titleView.getRightBtn()) {
            presenter.sure();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void errorFinish(Intent data) {
        // Default codes are -10001 for failure and RESULT_OK for success.
        errorFinish(data, -10001);
    }

    @Override
    public void successFinish(Intent data) {
        successFinish(data, RESULT_OK);
    }

    @Override
    public void errorFinish(Intent data, int errorCode) {
        setResult(errorCode, data);
        finish();
    }

    @Override
    public void successFinish(Intent data, int successCode) {
        setResult(successCode, data);
        finish();
    }
}

/*
 * Settings screen built on the BaseActivity view/presenter split, showing the app version and
 * letting the user refresh contacts on demand. initView binds the layout and routes the back tap
 * to finish() and the refresh tap to SettingPresenter.updateContactData(). It then asks the
 * presenter for the version. The presenter answers through setVersionInfo, showMsg and the
 * progress-bar callbacks.
 */
package com.xh.arespunc.setting.view;

import android.view.ViewGroup;

import com.xh.arespunc.R;
import com.xh.arespunc.databinding.ActivitySettingBinding;
import com.xh.arespunc.setting.presenter.SettingPresenter;
import com.xh.common.base.BaseActivity;

/**
 * 设置：版本信息和手动更新通讯录
 */
public class SettingActivity extends BaseActivity<ISettingView, SettingPresenter> implements ISettingView {
    private ActivitySettingBinding binding;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public SettingPresenter initPresenter() {
        return new SettingPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        // The binding is set before presenter.initVersion() below, so a version answer that
        // reaches setVersionInfo finds it non-null.
        binding = ActivitySettingBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        binding.btnBack.setOnClickListener(v -> finish());
        binding.tvCheckUpdateContact.setOnClickListener(v -> presenter.updateContactData());
        presenter.initVersion();
    }

    @Override
    public void setVersionInfo(String versionInfo) {
        binding.tvVersionInfo.setText(versionInfo);
    }

    @Override
    public void showMsg(String errorMsg) {
        showToastMessage(errorMsg);
    }

    @Override
    public void showProgressBar() {
        showProgressDialog("");
    }

    @Override
    public void hideProgressBar() {
        hideProgressDialog();
    }
}

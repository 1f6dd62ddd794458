/*
 * Drives the settings view: builds the version label from a string resource plus the installed
 * version name, and refreshes contact data on a background thread. The contact update runs on a
 * private single-thread executor, and its callbacks post back to the main thread through
 * hideProgressAndShowMsg. A refreshContactList message goes out only when the stored contact
 * version changed.
 */
package com.xh.arespunc.setting.presenter;

import com.xh.arespunc.R;
import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.entity.VersionConfigHelper;
import com.xh.arespunc.launcher.model.ILauncherModel;
import com.xh.arespunc.launcher.model.LauncherModel;
import com.xh.arespunc.setting.view.ISettingView;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.StringUtils;
import com.xh.common.util.Util;
import com.xh.common.util.ViewUtils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SettingPresenter extends XhBasePresenter<ISettingView> implements ISettingPresenter {
    private LauncherModel launcherModel = new LauncherModel();

    VersionConfigHelper versionConfigHelper=new VersionConfigHelper();

    /**
     * One thread, so repeated update requests run one after another rather than in parallel.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    @Override
    public void initVersion() {
        String verName = Util.getVersionName(ResponseApplication.getResApp());
        // The label is the versionCode resource text followed directly by the version name, with
        // no separator added.
        String versionName=StringUtils.loadStringRes(R.string.versionCode) + verName;

        mView.setVersionInfo(versionName);
    }

    @Override
    public void updateContactData() {
        mView.showProgressBar();

        executorService.execute(()->{
            // Read before the update so the callback can compare; if the update leaves the version
            // unchanged, no refresh message is sent.
            long oldVersion=versionConfigHelper.getContactV2Version();
            launcherModel.updateContactData(new ILauncherModel.UpdateDataCallBack() {
                @Override
                public void updateSuccess(boolean isUpdate) {
                    long newVersion=versionConfigHelper.getContactV2Version();
                    // The success message is shown whether or not isUpdate is true.
                    hideProgressAndShowMsg("通讯录更新成功。");

                    if(oldVersion!=newVersion){
                        ContextMessage.sendMsg("refreshContactList");
                    }

                }

                @Override
                public void updateFailed(int errorCode, String errorMsg) {
                    hideProgressAndShowMsg(errorMsg);
                }
            }, false);
        });

    }

    /**
     * Runs on the main thread and does nothing when no view is attached by then.
     */
    final void hideProgressAndShowMsg(String errorMsg) {
        ViewUtils.runOnMain(()->{
            if(mView==null){
                return;
            }
            mView.hideProgressBar();
            mView.showMsg(errorMsg);
        });
    }
}

/*
 * Reacts to network-change broadcasts by checking whether the network is usable and logging the
 * result. When it is usable, a contact refresh is queued on a shared background thread. In either
 * case, the status is then broadcast in-app under ACTION_NETWORK_STATUS. The queued work runs the
 * contact update only when the version helper's contact initialisation check returns false. On
 * success it sends messages telling the contact and session lists to refresh, and it ignores
 * failures.
 */
package com.xh.common.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xh.arespunc.entity.VersionConfigHelper;
import com.xh.arespunc.launcher.model.ILauncherModel;
import com.xh.arespunc.launcher.model.LauncherModel;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.NetWorkUtil;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetStatusReceiver extends BroadcastReceiver {
    /**
     * Message key other components listen on for the boolean network state.
     */
    public static final String ACTION_NETWORK_STATUS = "newWordStatus";
    public static String TAG = "NetStatusReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean netWorkEnable = NetWorkUtil.isNetWorkEnable(context);
        LogUtils.d(TAG, "netWorkEnable = " + netWorkEnable);
        // The contact update runs only when the network is usable.
        if (netWorkEnable){
            updateContact();
        }
        // Sent on every broadcast, whether or not the network is available.
        ContextMessage.sendMsg(ACTION_NETWORK_STATUS, netWorkEnable);
    }

    /**
     * Shared by all receiver instances; a receiver declared in the manifest gets a new instance for
     * each broadcast, and the updates of all of them run one at a time on this one thread.
     */
    static ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Each receiver instance makes its own helper.
     */
    VersionConfigHelper versionConfigHelper = new VersionConfigHelper();

    public void updateContact(){
        executorService.execute(() -> {
            // When this check returns true the update is skipped and no refresh messages are sent.
            if (!versionConfigHelper.checkContactV2Initialize()) {
                new LauncherModel().updateContactData(new ILauncherModel.UpdateDataCallBack() {
                    @Override
                    public void updateSuccess(boolean contactChanged) {
                        // Both lists are told to refresh on success, whatever the value of
                        // contactChanged.
                        ContextMessage.sendMsg("refreshContactList");
                        ContextMessage.sendMsg("refreshSessionList");
                    }

                    @Override
                    public void updateFailed(int code, String errorMessage) {

                    }
                }, false);
            }
        });
    }
}

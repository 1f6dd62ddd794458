/*
 * Launcher model contract: contact sync reports through UpdateDataCallBack, while network prepare,
 * the AI subscription query and app icon loading report through their own callbacks.
 */
package com.xh.arespunc.launcher.model;

import com.xh.arespunc.chat.beans.SubscribeBeanItem;
import com.xh.arespunc.launcher.entity.PrepareResBean;
import com.xh.common.db.AppResourceInfo;
import com.xh.common.http.DataCallback;
import com.xh.xhcore.common.http.XHRequestCallBack;

import java.util.List;

public interface ILauncherModel {

    /**
     * updateSuccess carries whether an update was needed; updateFailed carries the error code and
     * message.
     */
    interface UpdateDataCallBack{

        void updateSuccess(boolean isNeedUpdate);

        void updateFailed(int code,String message);

    }

    void updateAppResourceInfo(List<AppResourceInfo> appResList);

    void updateContactData(UpdateDataCallBack updateDataCallBack,final Boolean isLast);

    void queryAi(XHRequestCallBack.HttpCallBack<List<SubscribeBeanItem>> callBack);

    void setFromLauncher(boolean fromLauncher);

    void exeNetPrepare(XHRequestCallBack.HttpCallBack<PrepareResBean> callBack);

    void initSubjects();

    void setTag(String tag);

    void setAppIcons(DataCallback<List<AppResourceInfo>> dataCallback);
}

/*
 * Runs the launcher startup sequence and reports its outcome to an ILauncherView.
 * startMicroService requests the micro service address list, and either result continues the
 * chain: with a Callback it only signals onNext or onError. Otherwise non-students run updateData
 * and uploadVersionInfo directly, and students run them only after the control check. updateData
 * needs initModel to have run; it syncs contacts, then exeNetPrepare loads subjects, app icons and
 * prepare data before the view opens the main screen. Network results reach the view on the main
 * thread and are dropped when mView is null.
 */
package com.xh.arespunc.launcher.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.xh.arespunc.R;
import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.bean.ContactResponseBean;
import com.xh.arespunc.bean.UploadVersionReqBean;
import com.xh.arespunc.bean.UploadVersionResBean;
import com.xh.arespunc.entity.VersionConfigHelper;
import com.xh.arespunc.launcher.entity.PrepareResBean;
import com.xh.arespunc.launcher.model.AssociatedParentRepository;
import com.xh.arespunc.launcher.model.ILauncherModel;
import com.xh.arespunc.launcher.model.LauncherModel;
import com.xh.arespunc.launcher.view.ILauncherView;
import com.xh.arespunc.launcher.view.LauncherActivity;
import com.xh.arespunc.launcher.view.ShareLauncherActivity;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.XyMmkvUtil;
import com.xh.arespunc.ui.utils.avatar.UserCacheManager;
import com.xh.common.base.XHApplication;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.AppResourceInfo;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.Util;
import com.xh.common.util.ViewUtils;
import com.xh.logutils.LogManager;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.XHMicroServer;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.XHAppUtil;
import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.agora.utils.WakeScreenUtils;
import com.zalnerex.provider.core.dto.CPVDUser;
import com.zalnerex.service.ServiceCallback;
import com.zalnerex.service.ServiceCluster;
import com.zalnerex.service.ServiceStatus;
import com.zalnerex.service.box.BoxServer;
import com.zalnerex.service.control.ControlDialog;
import com.zalnerex.service.control.ControlRealTimeManager;
import com.zalnerex.service.control.ControlReq;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Launcher Presenter层
 * 做一些数据处理逻辑，
 */

public class LauncherPresenter extends XhBasePresenter<ILauncherView>
          implements ILauncherPresenter {

      private static final String TAG = "LauncherPresenter";

      private ILauncherModel launcherModel;

      private VersionConfigHelper versionConfigHelper = new VersionConfigHelper();

      /**
       * Set only by the Callback constructor; when present it replaces the whole startup chain
       * that follows the micro service request.
       */
      private Callback callback;

      public LauncherPresenter(Callback callback) {
            this.callback = callback;
      }

      /**
       * Leaves callback null, so the full startup chain runs after the micro service request.
       */
      public LauncherPresenter(ILauncherView mView) {
            this.mView = mView;
      }

      @Override
      public void initModel() {
          // Must run before updateData, which otherwise returns without doing anything.
          launcherModel = new LauncherModel();
      }
      @Override
      public void initData() {
      }

      @Override
      public void updateData() {
          // Wakes the screen even when the model is missing, because the null check comes after
          // it.
          WakeScreenUtils.wakeUp(null, "LauncherPresenter");
          if (launcherModel == null) {
              return;
          }
          // Marks the model as launcher-driven before the contact sync starts; false is passed as
          // isLast.
          launcherModel.setFromLauncher(true);
          launcherModel.updateContactData(new ILauncherModel.UpdateDataCallBack() {
              @Override
              public void updateSuccess(boolean isNeedUpdate) {
                  // View work is posted to the main thread; a detached view ends the flow here,
                  // and the prepare step never runs.
                  ViewUtils.runOnMain(() -> {
                      if (mView == null) {
                          LogUtils.d(TAG, "updateContactData success mView == null");
                          return;
                      }
                      exeNetPrepare();
                  });
              }

              @Override
              public void updateFailed(int code, String message) {
                  // 不管通讯录初始化通不通过，都更新缓存用户
                  UserCacheManager.INSTANCE.init();

                  // The user cache was refreshed before this post, so that refresh happens even
                  // when the view is already gone.
                  ViewUtils.runOnMain(() -> {
                      if (mView == null) {
                          return;
                      }
                      // If contacts were initialized in an earlier run, the failure is shown but
                      // the app still opens; otherwise the failure dialog is shown with the code.
                      mView.showMsg(message);
                      //通讯录已初始化过则直接进入主页，否则提示初始化失败
                      if (versionConfigHelper.checkContactV2Initialize()) {
                          mView.startMain();
                      } else {
                          mView.showContactInitFailedDialog(code, message);
                      }
                  });
              }
          }, false);

      }



      /**
       * The prepare result alone decides whether the main screen opens; the icon result only
       * updates the stored resource info.
       */
      private void exeNetPrepare() {
          launcherModel.initSubjects();
          launcherModel.setAppIcons(new DataCallback<List<AppResourceInfo>>() {
              @Override
              public void onSuccess(List<AppResourceInfo> appResourceInfoList) {
                    launcherModel.updateAppResourceInfo(appResourceInfoList);
              }
          });
          launcherModel.exeNetPrepare(new XHRequestCallBack.HttpCallBack<PrepareResBean>() {
              @Override
              public void failed(int code, String msg) {
                  ViewUtils.runOnMain(() -> {
                      if (mView == null) {
                          LogUtils.d(TAG, "exeNetPrepare failed mView == null");
                          return;
                      }
                      mView.showMsg(msg);
                      //通讯录已初始化过则直接进入主页，否则提示初始化失败
                      if (versionConfigHelper.checkContactV2Initialize()) {
                          mView.startMain();
                      } else {
                          mView.showContactInitFailedDialog(code, msg);
                      }
                  });
              }

              @Override
              public void success(PrepareResBean prepareResBean) {

                    // Role data is handled first, and the main screen opens whether or not
                    // features is null.
                    RoleManager.handleRoleNetResponse(prepareResBean);
                  List<String> features = prepareResBean.getFeatures();
                  if (features != null) {
                      String featString = GsonUtil.toJsonStr(features);
                      LogUtils.d(TAG, "feature = " + featString);

                      // Stores the feature list as JSON, or an empty string if serialization gives
                      // null, plus a per-user flag that is true only when the list contains
                      // XyMmkvUtil.AI_QA.
                      XyMmkvUtil.put("ALLOW_PERMISSION", featString==null?"":featString);
                      XyMmkvUtil.put(UserInfo.getUserId() + XyMmkvUtil.AI_QA, features.contains(XyMmkvUtil.AI_QA));

                      if (features.contains("OA") && prepareResBean.getConf() != null && prepareResBean.getConf().getAV_CHAT() != null) {
                          prepareResBean.getConf().getAV_CHAT();
                      }
                  }

                  ViewUtils.runOnMain(() -> {
                      if (mView == null) {
                          LogUtils.d(TAG, "exeNetPrepare success mView == null");
                          return;
                      }
                      mView.startMain();
                  });


            }
          });
      }


      /**
       * 判断通讯录是否初始化成功
       */
      private boolean checkContactInitialize() {
          //获取本地通讯录版本号，不等于-1即初始化成功
          String key = ContactResponseBean.class.getName();
          // A version of -1 means no contact data was ever stored; any other value, such as 3,
          // counts as initialized.
          long contactVersion = versionConfigHelper.getVersion(key);
          return contactVersion != -1L;
      }

    /**
     * 切换启动屏图片
     */
    @Override
    public void switchLauncherImage() {
          // Only teachers get the alternate image, and only while a view is attached.
          if(UserInfo.isTeacher() && mView!=null) {
              mView.changeLauncherImage(R.drawable.bg_lancher);
          }
    }

    /**
     * 获取所有box的ip
     *
     * @param user cp返回的用户数据
     */
    public boolean startMicroService(CPVDUser user) {
        // A null user stops here with false; any other user starts a request and gets true.
        if (user == null) {
            return false;
        }
        String[] lstBoxIps = null;
        // A null or empty server array falls back to a one-element array holding the single
        // getMicroService value.
        if (user.getMicroServerArray() == null || user.getMicroServerArray().length == 0) {
            lstBoxIps = new String[]{user.getMicroService()};
        } else {
            lstBoxIps = user.getMicroServerArray();
        }
        requestMicroService(user.getSchoolId(), lstBoxIps);
        return true;
    }

    /**
     * Success and failure take the same continuation; success also sets the micro service flags
     * and starts the box status check.
     */
    private void requestMicroService(int schoolId, final String[] lstBoxIps) {
            LogUtils.d("microServiceUrl = " + Arrays.toString(lstBoxIps));
            XHMicroServer.getInstance().getMicroServiceIPListWithRESTFul(new XHRequestCallBack.HttpCallBack<String>() {
                      @Override
                      public void success(String parse) {
                                XHLog.d("requestMicroService", "requestMicroService success, parse = " + parse);
                                XHApplication.isMicroServerSuc = true;
                                XHApplication.getXHApplication().setUseMicroService(true);
                                serverClusterCheck();

                                // With a Callback the presenter stops here and leaves the next
                                // step to the caller.
                                if(callback!=null){
                                      callback.onNext();
                                }else {
                                      initData();
                                      // Students go through the control-server check, which itself
                                      // runs updateData and uploadVersionInfo, and also refresh
                                      // associated parent data; other roles run those two calls
                                      // directly.
                                      if(RoleManager.isStudent()) {
                                            checkControlServer();
                                            AssociatedParentRepository.Companion.getInstance().refreshData(false);
                                      }else {
                                            updateData();
                                            uploadVersionInfo();
                                      }
                                }

                      }

                      @Override
                      public void failed(int code, String msg) {
                                XHLog.d("requestMicroService", "requestMicroService failed, code = " + code + ", msg = " + msg);
                                // Failure follows the same routing as success, so startup
                                // continues even without the micro service list.
                                if(callback!=null){
                                      callback.onError();
                                }else{
                                      initData();
                                      if(RoleManager.isStudent()) {
                                            checkControlServer();
                                            AssociatedParentRepository.Companion.getInstance().refreshData(false);
                                      }else {
                                            updateData();
                                            uploadVersionInfo();
                                      }
                                }

                      }
            });
      }


    @Override
    public void attach(ILauncherView mView) {
          super.attach(mView);
          Log.d(TAG, "attach: ");
    }

    @Override
    public void detach() {
          super.detach();
          Log.d(TAG, "detach: ");
    }

    @Override
    public void onDestroy() {

    }

    private void checkControlServer() {
        // Without an attached view nothing runs, so the student startup chain stops here.
        if(mView != null) {
            Activity activity = null;
            if (mView instanceof LauncherActivity) {
                activity = (LauncherActivity) mView;
            } else if (mView instanceof ShareLauncherActivity) {
                activity = (ShareLauncherActivity) mView;
            }

            // A finishing activity ends the chain without updating data.
            if(activity.isFinishing()) return;

            try {
                // A false result continues startup at once; otherwise the dialog callbacks decide,
                // with onSure resuming startup and onExit clearing the activity task and ending
                // the process.
                if (!ControlRealTimeManager.get().checkControl(new ControlReq(activity, XHAppUtil.getPackageName()), 5, new ControlDialog.ControlCallBack() {
                    @Override
                    public void onSure() {
                        updateData();
                        uploadVersionInfo();
                    }

                    @Override
                    public void onExit() {
                        LogUtils.d("control server", "checkControlServer onExit ");
                        ContextMessage.sendMsg("clearActivityTask");
                        System.exit(0);
                    }
                })) {
                    updateData();
                    uploadVersionInfo();
                }
            } catch (Exception e) {
                // Any failure in the control check is uploaded and logged, then startup continues
                // as if no control applied.
                LogManager.getInstance().uploadLog(e.getMessage());
                LogUtils.d("control server", "处理管控失败" + e.getMessage());
                updateData();
                uploadVersionInfo();
            }
        }
    }

    /**
     * Only logs each service type and whether it is enabled; the result does not change the
     * startup flow.
     */
    private void serverClusterCheck() {
            BoxServer.getInstance().checkBoxStatus(new ServiceCallback.ServerClusterCheck() {
                      @Override
                      public void onFinish(ServiceCluster serviceCluster) {
                                Map<String, ServiceStatus> serviceStatusMap = serviceCluster.getServiceStatusMap();
                                if (serviceStatusMap.isEmpty()) {
                                          XHLog.w(TAG, "ServiceCluster is null");
                                } else {
                                          for (ServiceStatus serviceStatus : serviceStatusMap.values()) {
                                                    XHLog.i(TAG, serviceStatus.getServerType()+" : "+serviceStatus.isEnable());
                                          }
                                }
                      }
            });
      }

      @Override
      public String getTag() {
          // Null when no view is attached.
          return mView!=null?mView.getClass().getName():null;
      }

      @Override
      public void uploadVersionInfo() {
          // Reports the device id, version code and version name with an empty client id; both
          // callbacks are empty, so the outcome never affects startup.
          UploadVersionReqBean reqBean = new UploadVersionReqBean();
          String devId = Util.getIMEI(ResponseApplication.getResApp());
          reqBean.setDeviceId(devId);
          int versionCode = Util.getVersionCode(ResponseApplication.getResApp());
          reqBean.setVersionCode(versionCode);
          String versionName = Util.getVersionName(ResponseApplication.getResApp());
          reqBean.setVersionName(versionName);
          String clientId = "";
          reqBean.setClientId(clientId);

          NetworkReqCompact.INSTANCE.requestWithObject("SA107011",HttpRequest.RequestMethod.POST, RequestUrl.uploadClientVersion(), reqBean, new XHRequestCallBack.HttpCallBack<UploadVersionResBean>() {
              @Override
              public void failed(int code, String msg) {
              }

              @Override
              public void success(UploadVersionResBean uploadVersionResBean) {
              }
          });
      }

      @Override
      public void handlerExtras(Bundle bundle) {
          // A null bundle leaves the fromApp flag unchanged; otherwise a non-empty fromApp extra
          // sets it true and a missing or empty one sets it false.
          if(bundle!=null){
              String from = bundle.getString("fromApp");
              XHApplication.getXHApplication().setFromApp(!TextUtils.isEmpty(from));
          }
      }

      /**
       * When supplied, replaces the built-in startup chain: onNext runs after the micro service
       * request succeeds, onError after it fails.
       */
      public interface Callback {
          void onError();

          void onNext();
      }
}

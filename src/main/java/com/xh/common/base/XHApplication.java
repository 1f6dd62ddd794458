/*
 * Android application class that, at startup, stores itself and a main-thread Handler in static
 * fields, starts the analytics SDK for a stored logged-in user, and logs that user's profile. It
 * answers the base application's identity queries (member id, session, app id) from UserInfo, a
 * session string that callers set, and RequestUrl. getAppConfig supplies the base framework's
 * settings, among them a micro-service map whose base URL depends on the stored user's
 * environment. MultiDex is installed in attachBaseContext, which runs before onCreate.
 */
package com.xh.common.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.multidex.MultiDex;

import com.sensorsdata.analytics.android.sdk.PlatformType;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xh.arespunc.main.view.WakeUpResponseActivity;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.constants.AppConfig;
import com.xh.common.constants.UserConstant;
import com.xh.common.constants.UserInfo;
import com.xh.common.http.RequestUrl;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.config.BaseXHAppConfig;
import com.xh.xhcore.common.config.DensityAdaptationMode;
import com.xh.xhcore.common.config.DensityConfigBuilder;
import com.xh.xhcore.common.config.IXHAppConfig;
import com.xh.xhcore.common.config.TinkerConfig;
import com.xh.xhcore.common.config.WholeLinkEnvironment;
import com.xh.xhcore.common.http.strategy.HttpConst;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.statistic.strategy.IBuryConfig;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class XHApplication  extends XhBaseApplication {
    public static final String FROM_APP = "fromApp";
    public static final String GUIDE_CHAT_DETAIL = "GUIDE_CHAT_DETAIL";
    private static final String TAG = "XHApplication";

    private static final String SA_SERVER_URL = "http://203.0.113.10:8106/sa?project=default";

    /**
     * Set in onCreate and null before then; getXHApplication returns whatever it currently holds.
     */
    private static XHApplication sXHApplication;
    /**
     * Returned by getS; it holds only what setSession last stored and is null until then.
     */
    private String mSession;
    private boolean isFromApp = false;
    public static boolean isMicroServerSuc = false;

    /**
     * Created in onCreate and bound to the main looper, so posted work runs on the UI thread; it
     * is null before onCreate.
     */
    public static Handler mMainHandler;

    public static XHApplication getXHApplication() {
        return sXHApplication;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        disableAPIDialog();

        mMainHandler = new Handler(Looper.getMainLooper());
        // getMicroServerDefaultMap passes getXHApplication() to CPVDUserData, so that lookup
        // depends on this assignment having happened.
        sXHApplication = this;

        initRootUrlMap();

        // The stored user is read once and reused for both steps below; with no stored user,
        // analytics is not started and only a null notice is logged.
        CPVDUser cpvdUser = CPVDUserData.getUser(this);
        if (cpvdUser != null) {
            String uid = String.valueOf(cpvdUser.getUserId());
            initSensorsDataAPI(uid);
        }

        if (cpvdUser != null) {
            LogUtils.d("initUserInfo userId = " + cpvdUser.getUserId() + ", userType = " + cpvdUser.getUserType() + ", roles = " + cpvdUser.getRoles()
                    + ", environmentType = " + cpvdUser.getEnvironment() + ", userName = " + cpvdUser.getUsername() + ", schoolId = " + cpvdUser.getSchoolId());
        } else {
            LogUtils.d("CPVDUser == null!");
        }

    }

    /**
     * Configures the analytics SDK with a fixed server URL and the pad platform type, enables the
     * JavaScript bridge, then starts it. The sharedInstance calls come after
     * startWithConfigOptions, so fragment screen tracking and login act on the started instance.
     */
    private void initSensorsDataAPI(String login_id) {
        //初始化神策数据分析，上传配置
        SAConfigOptions saConfigOptions = new SAConfigOptions(PlatformType.ZTY_PAD,SA_SERVER_URL);

        //设置神策自动追踪的事件类型
        saConfigOptions.setAutoTrackEventType(15);
        saConfigOptions.enableJavaScriptBridge(true);
        SensorsDataAPI.startWithConfigOptions(this, saConfigOptions);

        //开启fragment自动追踪
        SensorsDataAPI.sharedInstance(this).trackFragmentAppViewScreen();

        //登入账号
        SensorsDataAPI.sharedInstance(this).login(login_id);
    }

    /**
     * On API 28 and above, gets the current ActivityThread by reflection and sets its
     * mHiddenApiWarningShown flag to true, so the platform treats the hidden-API warning as
     * already shown. Below 28 it returns at once, and any reflection failure is printed and
     * ignored without stopping startup.
     */
    private void disableAPIDialog() {
        if (Build.VERSION.SDK_INT < 28) return;
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Member id for the base application; UserInfo.getUserId may load the user first and yields
     * "0" when none is logged in.
     */
    @Override
    public String getM() {
        return UserInfo.getUserId();
    }

    @Override
    public String getS() {
        return mSession;
    }

    @Override
    public String getC() {
        return RequestUrl.APPID;
    }

    /**
     * Calls CPVDUserData.getUser on every call; this class keeps no copy of the result.
     */
    public CPVDUser getUser_2() {
        return CPVDUserData.getUser(this);
    }

    /**
     * Delegates to RoleManager.isNotStudent, unlike the deprecated UserInfo.isTeacher, which
     * checks three specific roles.
     */
    public boolean isTeacher() {
        return RoleManager.isNotStudent();
    }

    public void setEnvironment(int environment) {
        initRootUrlMap();
    }

    @Override
    public void initRootUrlMap() {

    }

    /**
     * The only setter for mSession, which getS returns.
     */
    public void setSession(String session) {
        mSession = session;
    }

    /**
     * Builds a new anonymous config on each call. Most overrides return fixed values, but the
     * micro-server map is recomputed from the stored user each time it is requested.
     */
    @Override
    protected BaseXHAppConfig getAppConfig() {
        return new BaseXHAppConfig() {
            @Override
            public String getAppId() {
                return RequestUrl.APPID;
            }

            @Override
            public Set<Class<?>> getIgnoreCheckAppLock() {
                // A new set is built per call, holding just WakeUpResponseActivity.
                Set<Class<?>> set = new HashSet<>();
                set.add(WakeUpResponseActivity.class);
                return set;
            }

            @Override
            public boolean enableExtendDNS() {
                return true;
            }

            @Override
            public String getBuildTimeMillisFormatted() {
                // A fixed literal rather than a value computed at run time, so it is the same on
                // every call.
                return "20260303/15:32:41.520";
            }

            @Override
            public boolean isAppBuildTypeDebug() {
                return false;
            }

            @Override
            public boolean saveMicroServerByMMKV() {
                return true;
            }

            @Override
            public HttpConst.RequestStrategy getRequestStrategy() {
                return HttpConst.RequestStrategy.STRATEGY_OK_HTTP;
            }

            @Override
            public WholeLinkEnvironment getWholeLinkEnvironment() {
                return WholeLinkEnvironment.RELEASE;
            }

            @Override
            public Map<String, String> getMicroServerDefaultMap() {
                // An anonymous HashMap subclass whose instance initializer fills the entries; a
                // missing stored user counts as production. Example: environment 3 puts
                // baseUrlDevelop under XY_SERVICE_ID, 2 puts baseUrlTest, and 1, 4 or any other
                // value puts baseUrlProduct.
                return new HashMap<String, String>() {
                    {
                        CPVDUser cpvdUser = CPVDUserData.getUser(getXHApplication());
                        int environmentType = cpvdUser == null ?
                                AppConfig.ENVIRMENT_PRODUCT : cpvdUser.getEnvironment();
                        if (environmentType == AppConfig.ENVIRMENT_DEVELOP) {
                            XHLog.d(TAG, "DEVELOP");
                            put(UserConstant.XY_SERVICE_ID, RequestUrl.baseUrlDevelop);
                        } else if (environmentType == AppConfig.ENVIRMENT_TEST) {
                            XHLog.d(TAG, "TEST");
                            put(UserConstant.XY_SERVICE_ID, RequestUrl.baseUrlTest);
                        } else {
                            XHLog.d(TAG, "PRODUCT");
                            put(UserConstant.XY_SERVICE_ID, RequestUrl.baseUrlProduct);
                        }
                        // The remaining service ids get fixed values, mostly empty strings; only
                        // the control service id gets a non-empty value.
                        put("SB103020", "");
                        put(UserConstant.CONTROL_SERVICE_ID, "https://control.example");
                        put(UserConstant.XY_QUIZ_SERVICE_ID, "");
                        put(UserConstant.LETTER_SERVICE_ID, "");
                        put(UserConstant.XY_QUIZ2_SERVICE_ID, "");
                        //资源中心服务
                        put(UserConstant.SERVER_RESOURCE_CENTER, "");
                    }
                };
            }

            @Override
            public IXHAppConfig.MicroServerVersion getMicroServerVersion() {
                return IXHAppConfig.MicroServerVersion.VERSION3;
            }

            @Override
            public DensityConfigBuilder getDensityConfigBuilder() {
                return new DensityConfigBuilder()
                        //适配模式改为以屏幕宽度为基准
                        .setDensityAdaptationMode(DensityAdaptationMode.ADAPTATION_MODE_WIDTH)
                        //禁止系统字体影响到 SP 单位 ，即比如修改了系统设置，这里会保证使用 sp 单位时代码指定的大小
                        .setIsForbidFontSizeChangeBySystem(true)
                        //定制 SP 单位的缩放比例
                        .setCustomDensity(1.740F);
            }

            @Override
            public TinkerConfig getTinkerConfig() {
                return new TinkerConfig()
                        //是否检查热补丁
                        .setTinkerEnable(true)
                        //设置判断下发热补丁触发时机标志，在屏幕熄灭时下发
                        .setPatchRestartOnScreenOff(true)
                        //设置判断补丁回滚触发时机标志，在屏幕熄灭时回滚
                        .setPatchRollbackOnScreenOff(true);
            }

            @Override
            public IBuryConfig getBuryConfig() {
                return super.getBuryConfig();
            }
        };
    }

    /**
     * Defaults to false; because the field is private, only setFromApp changes it.
     */
    public boolean isFromApp() {
        return isFromApp;
    }

    public void setFromApp(boolean fromApp) {
        isFromApp = fromApp;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After the superclass handles the change, DensityUtil receives the application so density
        // adaptation can react to the new configuration.
        DensityUtil.onApplicationConfigChange(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done here rather than in onCreate because attachBaseContext runs earlier, so classes in
        // secondary dex files can load by the time onCreate executes.
        MultiDex.install(base);
    }

}

/*
 * Launcher screen that first obtains storage permission. On a cold start it then restores the user
 * session, database, roles and night mode. When the static ResponseApplication.launch flag is
 * already true it applies night mode and routes at once. Routing in startMain works out which app
 * opened this one and adds that app's package and label to the launching intent. It then forwards
 * to MainActivity or the forward-confirm screen based on action, scheme and data, sets the flag
 * and finishes. LauncherPresenter, built with this activity as its ILauncherView, handles the
 * image switch, model setup and service start.
 */
package com.xh.arespunc.launcher.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.launcher.presenter.LauncherPresenter;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.msgforward.view.MsgForwardConfirmActivity;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.constants.UserInfo;
import com.xh.common.dbmigrate.DataBaseManager;
import com.xh.common.util.DialogUtils;
import com.xh.common.util.SharedPreferencesUtils;
import com.xh.common.util.StringUtils;
import com.xh.common.util.ToastUtil;
import com.xh.sockethelper.util.Utils;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.zalnerex.agora.utils.WakeScreenUtils;
import com.zalnerex.open.msg.SendMessageToXH;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;

import java.lang.reflect.Field;

public class LauncherActivity extends BaseActivity<ILauncherView, LauncherPresenter> implements ILauncherView {
    private static final String TAG = "LauncherPresenter";
    /**
     * Action that startMain accepts for opening MainActivity once launched; the literal
     * "com.xh.arespunc.laucher" is accepted the same way.
     */
    public static final String LAUNCHER_ACTION = "com.xh.arespunc.launcher";
    /**
     * Scheme that lets onCreate skip its task-root checks; schemeIntent requires it together with
     * HOST_VALUE.
     */
    public static final String SCHEME_VALUE = "arespunc";
    public static final String HOST_VALUE = "com.xh.arespunc";
    /**
     * Query parameter read by schemeIntent; only the exact value "true" counts.
     */
    public static final String GUIDE_TYPE = "guideType";
    /**
     * Package-private so the generated binder can assign it; changeLauncherImage writes into it.
     */
    ImageView launcherImage;

    /**
     * Result of UserInfo.initUserInfo on a cold start; gates database and role setup in init.
     */
    boolean userValid;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void initView() {
        requestPermission();
    }

    private void requestPermission() {
        // Gives BaseActivity's requestPermission two callbacks: one runs init, the other issues
        // this same request again. The lambdas return null to satisfy their functional type.
        requestPermission(1, () -> {
            init();
            return null;
        }, () -> {
            requestPermission();
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored; the storage group is checked directly, so only the actual grant
        // state decides.
        if (requestCode == 1025) { // 根据实际传递的requestCode来处理
            if (XXPermissions.isGranted(this, Permission.Group.STORAGE)) { // 如果用户授权了权限
                init();
            } else { // 如果用户未授权权限
                // 提示后延迟关闭页面
                ToastUtil.showToastMessage("未授予权限，请手动授予存储权限");
                // The 1500 ms delay gives the toast time to show before the screen closes.
                Utils.sHandler.postDelayed(this::finish, 1500);
            }
        }
    }

    private void init() {
        LogUtils.d(TAG, "ResponseApplication.launch = " + ResponseApplication.launch);
        // launch is set true only at the end of startMain, so here it means a routing pass already
        // ran in this process. Session setup is skipped and routing starts at once.
        if (ResponseApplication.launch) {
            LogUtils.d("xhhyj", "ResponseApplication.launch true");
            checkNightMode();
            startMain();
        } else {
            // Runs before initData, which checks UserInfo.isValid and finishes the activity on
            // failure.
            userValid = UserInfo.initUserInfo(ResponseApplication.mContext);
            presenter.switchLauncherImage();
            // Database and roles are set up only for a valid user.
            if (userValid) {
                DataBaseManager.getInstance().initDB();
                RoleManager.init(UserInfo.roles);
            }
            initData();
            // Runs after initData, so night mode is still applied when initData has just called
            // finish.
            checkNightMode();
        }
    }

    @Override
    public LauncherPresenter initPresenter() {
        return new LauncherPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, so the wake-up happens even if a check below finishes
        // the activity.
        WakeScreenUtils.wakeUpLockAndScreen(this, TAG);
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        if (null != i) {
            Uri uri = i.getData();
            if (null != uri) {
                // An intent with the arespunc scheme returns here and so is never finished by the
                // task-root or brought-to-front checks.
                if (TextUtils.equals(SCHEME_VALUE, uri.getScheme())) {
                    return;
                }
            }
        }
        // 判断当前 Activity 是否为 task 的根 Activity
        if (!isTaskRoot()) {
            Log.d("xhhyj", "isTaskRoot finish");
            finish();
            return;
        }
        // 检查 BROUGHT_TO_FRONT 标志位
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.d("xhhyj", "FLAG_ACTIVITY_BROUGHT_TO_FRONT finish");
            finish(); // 结束当前 Activity
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; getExtras is null when the intent carries no extras.
        presenter.handlerExtras(getIntent().getExtras());
    }

    @Override
    protected void onUiReady() {
        super.onUiReady();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Returns true only when scheme, host and guideType all match. As a side effect it marks the
     * intent with GUIDE_CHAT_DETAIL, which goMain's extras copy carries to MainActivity. Example:
     * scheme arespunc, host com.xh.arespunc and guideType=true give true; guideType=1 or another
     * host gives false and adds nothing.
     */
    private boolean schemeIntent(Intent intent) {
        if (null == intent) return false;
        Uri uri = intent.getData();
        if (null == uri) return false;
        Log.d("xhhyj", "getScheme:" + uri.getScheme());
        Log.d("xhhyj", "getHost:" + uri.getHost());
        if (TextUtils.equals(SCHEME_VALUE, uri.getScheme())
                && TextUtils.equals(HOST_VALUE, uri.getHost())) {
            boolean guideType = TextUtils.equals(uri.getQueryParameter(GUIDE_TYPE), "true");
            if (guideType) {
                intent.putExtra("GUIDE_CHAT_DETAIL", true);
                return true;
            }
        }
        return false;
    }

    private void initData() {
        // Also reached from the dialog's retry button, so every retry repeats this validity check.
        if (!UserInfo.isValid()) {
            ToastUtil.showToastMessage(XHApplication.getXHApplication().getString(R.string.login_please));
            Log.d("xhhyj", XHApplication.getXHApplication().getString(R.string.login_please) + " finish");
            finish();
            return;
        }
        // The model is set up before startMicroService receives the CPVDUser read from storage.
        presenter.initModel();
        final CPVDUser user = CPVDUserData.getUser(this);
        presenter.startMicroService(user);
    }

    /**
     * Reads the per-user setting stored under "NIGHT_MODE" followed by the user id.
     */
    private void checkNightMode() {
        // -1 表示未保存过设置
        int nightMode = (Integer) SharedPreferencesUtils.getParam(LauncherActivity.this,
                "NIGHT_MODE" + UserInfo.getUserId(), -1);
        LogUtils.d("xhhyj", "读取深色模式:" + UserInfo.getUserId() + ",nightMode:" + nightMode);
        // Example: a stored MODE_NIGHT_YES applies dark mode. Any other stored value, such as
        // MODE_NIGHT_FOLLOW_SYSTEM, is applied and saved back as MODE_NIGHT_NO. With nothing
        // stored (-1) the current mode is left alone.
        if (nightMode != -1) {
            if (nightMode == AppCompatDelegate.MODE_NIGHT_YES) {
                try {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    SharedPreferencesUtils.setParam(LauncherActivity.this,
                            "NIGHT_MODE" + UserInfo.getUserId(), AppCompatDelegate.MODE_NIGHT_YES);
                    LogUtils.d("xhhyj", "设置深色模式");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    SharedPreferencesUtils.setParam(LauncherActivity.this,
                            "NIGHT_MODE" + UserInfo.getUserId(), AppCompatDelegate.MODE_NIGHT_NO);
                    LogUtils.d("xhhyj", "设置普通模式");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fallback source of the caller package: reads Activity's private mReferrer field by
     * reflection. Any of the three caught reflection failures yields an empty string, and a null
     * field value is returned as null.
     */
    private String reflectGetReferrer() {
        try { //通过反射从mReferrer变量中获取数据
            Class clazz = Class.forName("android.app.Activity");
            Field mReferrerField = clazz.getDeclaredField("mReferrer");
            mReferrerField.setAccessible(true);
            return (String) mReferrerField.get(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the installed app's label for packageName; an unknown package keeps the fallback
     * label "原应用".
     */
    public static String getApplicationNameByPackageName(Context context, String packageName) {
        final PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        String applicationName = "原应用";
        try {
            ai = pm.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            applicationName =
                    pm.getApplicationLabel(ai).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }

        return applicationName;
    }

    /**
     * Has no early return, so every call ends with the launch flag set and this activity finished.
     */
    @Override
    public void startMain() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        String extraback50InfoPackageName = "";
        // schemeIntent may add GUIDE_CHAT_DETAIL to this same intent, which goMain later copies.
        final boolean isSchemeIntent = schemeIntent(intent);
        if (null != extras) {
            // The caller package comes first from a SendMessageToXH.Req parsed from the extras;
            // the referrer is used only when that is empty.
            SendMessageToXH.Req req = new SendMessageToXH.Req();
            req.fromBundle(extras);
            extraback50InfoPackageName = req.packageName;
        }
        if (TextUtils.isEmpty(extraback50InfoPackageName)) {
            extraback50InfoPackageName = reflectGetReferrer();
        }
        LogUtils.d("referrer", extraback50InfoPackageName);
        String appName = getApplicationNameByPackageName(XHApplication.mContext, extraback50InfoPackageName);
        LogUtils.d(TAG, "launch package name = " + extraback50InfoPackageName);
        LogUtils.d(TAG, "launch app name = " + appName);
        // Written onto the launching intent so goMain's putExtras and the forward screens receive
        // them.
        intent.putExtra("packageName", extraback50InfoPackageName);
        intent.putExtra("appName", appName);

        String action = intent.getAction();
        // Once launched, branches are tried in this order: share, launcher action in either
        // spelling, guide deep link, content scheme, ACTION_SEND, ACTION_MAIN. An intent matching
        // none of them starts nothing and is just finished.
        if (ResponseApplication.launch) {
            if ("com.xh.arespunc.share".equals(action)) {
                MainActivity.startForward(intent, this);
            } else if (LAUNCHER_ACTION.equals(action) || "com.xh.arespunc.laucher".equals(action)) {
                goMain(intent, action);
            } else if (isSchemeIntent) {
                goMain(intent, action);
            } else if (TextUtils.equals("content", intent.getScheme())) {
                MsgForwardConfirmActivity.Companion.startForward(intent.getData(), appName, this);
            } else if (Intent.ACTION_SEND.equals(action)) {
                // The shared item comes from EXTRA_STREAM and is passed on even when that is null.
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                MsgForwardConfirmActivity.Companion.startForward(uri, appName, this, action);
            } else if (Intent.ACTION_MAIN.equals(action)) {
                goMain(intent, action);
            }
        } else {
            // On the first pass after process start, every intent goes to MainActivity whatever
            // its action.
            goMain(intent, action);
        }
        // Set only after routing, so the branch above still saw the previous value.
        ResponseApplication.launch = true;
        finish();
    }

    /**
     * Builds an explicit MainActivity intent. The action is kept only for the share action, data
     * is copied when present, and every extra is copied, including packageName, appName and
     * GUIDE_CHAT_DETAIL.
     */
    private void goMain(Intent intent, String action) {
        Intent intent2 = new Intent(this, MainActivity.class);
        if ("com.xh.arespunc.share".equals(action)) {
            intent2.setAction(action);
        }
        if (null != intent.getData()) {
            intent2.setData(intent.getData());
        }
        intent2.putExtras(intent);
        startActivity(intent2);
    }

    @Override
    public void showMsg(String msg) {
        showSnackBar(msg);
    }

    @Override
    public void changeLauncherImage(int imageRes) {
        launcherImage.setImageResource(imageRes);
    }

    @Override
    public void showContactInitFailedDialog(int errorCode, String msg) {
        // No dialog is shown while finishing; exitApp runs instead.
        if (isFinishing()) {
            exitApp();
            return;
        }
        String title = StringUtils.loadStringRes(R.string.contact_init_failed);
        String buttonOk = StringUtils.loadStringRes(R.string.retry);
        String buttonCancel = StringUtils.loadStringRes(R.string.exit);
        // Example message: msg "timeout" with code 3 shows "timeout, code:3". Retry dismisses and
        // reruns initData, Exit dismisses and finishes, and every click is then reported to
        // Sensors analytics.
        DialogUtils.showAlertDialog(this, title, msg + ", code:" + errorCode, buttonOk, buttonCancel, (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    dialog.dismiss();
                    initData();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    exitApp();
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * finish ends only this activity; other activities in the task are left alone.
     */
    private void exitApp() {
        finish();
    }
}

/*
 * Keeps a static, creation-ordered record of live activities from lifecycle callbacks, plus a list
 * of fragments that register themselves. It uses that record to broadcast string messages on the
 * main thread and to answer "top activity" and "is this class open" queries. The resume and stop
 * callbacks also start and close the XyBury usage timers when the app comes to the foreground or
 * goes to the background, and they notify the Agora instance on resume. The lists are kept in step
 * with ActivityHelper's list, which gets the same additions and removals.
 */
package com.xh.common.util;

import android.app.Activity;
import android.os.Bundle;

import com.xh.arespunc.launcher.view.LauncherActivity;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.main.view.WakeUpResponseActivity;
import com.xh.common.ActivityHelper;
import com.xh.common.BaseContextMessage;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.BaseFragment;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.statistic.error.ErrorSnapshotManager;
import com.zalnerex.agora.AgoraApiImpl;

import java.util.ArrayList;
import java.util.List;

public class ContextMessage extends BaseContextMessage {
    /**
     * Activities in creation order, so the last element is the most recently created one still
     * alive. getTopActivity relies on this order.
     */
    static List<Activity> activityList = new ArrayList<>();
    /**
     * Fragments that called register and have not yet called unRegister. Each fragment appears at
     * most once.
     */
    static List<BaseFragment> fragmentList = new ArrayList<>();
    static String TAG = "ContextMessage";

    public final static String CLEAR_ACTIVITY_TASK = "clearActivityTask";

    /**
     * The contains check keeps a fragment registered twice from getting every message twice.
     */
    public static void register(BaseFragment baseFragment) {
        if (!fragmentList.contains(baseFragment)) {
            fragmentList.add(baseFragment);
        }
    }

    public static void unRegister(BaseFragment baseFragment) {
        fragmentList.remove(baseFragment);
    }

    /**
     * If called off the main thread, the call re-posts itself to the main thread and returns, so
     * listeners only run on the main thread. Activities are notified before fragments. Activities
     * that are not BaseActivity are skipped. A null object selects the one-argument onMsgEvent.
     * Both loops re-read size() on each pass, so entries appended during dispatch are also
     * reached.
     */
    public static void sendMsg(String msg, Object object) {
        if (!ViewUtils.isMainThread()) {
            ViewUtils.runOnMain(() -> ContextMessage.sendMsg(msg, object));
            return;
        }
        for (int i = 0; i < activityList.size(); i++) {
            Activity activity = activityList.get(i);
            if (activity instanceof BaseActivity) {
                if (object != null) {
                    ((BaseActivity) activity).onMsgEvent(msg, object);
                } else {
                    ((BaseActivity) activity).onMsgEvent(msg);
                }
            }
        }

        for (int i = 0; i < fragmentList.size(); i++) {
            BaseFragment baseFragment = fragmentList.get(i);
            if (object != null) {
                baseFragment.onMsgEvent(msg, object);
            } else {
                baseFragment.onMsgEvent(msg);
            }
        }
    }

    public static boolean isAppOnForeground() {
        return Companion.isAppOnForeground();
    }

    /**
     * "Top" here means the latest-created activity that is not yet destroyed, not the one last
     * resumed. Returns null when none are recorded.
     */
    public static Activity getTopActivity() {
        Activity topActivity = null;
        if (activityList.size() != 0) {
            topActivity = activityList.get(activityList.size() - 1);
        }
        return topActivity;
    }

    /**
     * Returns the live static list itself, so any change a caller makes alters the record.
     */
    public static List<Activity> getActivityList() {
        return activityList;
    }

    /**
     * Matches the exact runtime class, so a subclass of activityClass does not count. A null class
     * or an empty list gives false.
     */
    public static boolean contains(Class<? extends Activity> activityClass) {
        if (getActivityList() != null && getActivityList().size() > 0 && activityClass != null) {
            for (Activity activity: getActivityList()) {
                if (activity.getClass().equals(activityClass)) {
                    LogUtils.d("mark", "contain activity " + activityClass);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the oldest recorded instance of the exact class, or null if there is none.
     */
    public static Activity getActivity(Class<? extends Activity> activityClass) {
        if (getActivityList() != null && getActivityList().size() > 0 && activityClass != null) {
            for (Activity activity: getActivityList()) {
                if (activity.getClass().equals(activityClass)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public static void sendMsg(String msg) {
        sendMsg(msg, null);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        // WakeUpResponseActivity is never recorded, so it can't become the top activity or receive
        // broadcast messages.
        if (!activityList.contains(activity) && !(activity instanceof WakeUpResponseActivity)) {
            activityList.add(activity);
            ActivityHelper.INSTANCE.getActivityList().add(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        LogUtils.d(TAG, "resume activity@addr = " + activity + "taskId = " + activity.getTaskId());
        ErrorSnapshotManager.getAvailableMemoryString(XhBaseApplication.mContext);
        ErrorSnapshotManager.getTotalMemoryString(XhBaseApplication.mContext);
        LogUtils.d(TAG, "onActivityResumed isAppOnForeground " + isAppOnForeground());
        // Timers only start when this resume leaves the app in the foreground. The launcher is
        // skipped entirely, including the Agora call.
        if (isAppOnForeground()) {
            if (activity instanceof LauncherActivity) {
                return;
            }
            // app在前台了
            if (XyBury.Companion.getAppUsageStartTime() == 0) {
                XyBury.Companion.startSettingAppUsageStartTime();
            }

            // app usage that is between Quiz/Homework activity
            if (XyBury.Companion.getQuizPageSet().contains(activity.getClass().getName())) {
                if (XyBury.Companion.getQuizCircleUsageStartTime() == 0) {
                    XyBury.Companion.startSettingQuizCircleUsageTime();
                }
            }

            else if (activity instanceof MainActivity) {
                ;
            }else if(!XyBury.Companion.getQuizPageSet().contains(activity.getClass().getName())){
                if (XyBury.Companion.getQuizCircleUsageStartTime() == 0) {
                    XyBury.Companion.startSettingQuizCircleUsageTime();
                }
            }
            // Runs on every qualifying foreground resume, not only on the first one.
            AgoraApiImpl.Companion.getInstance().handleBackStage();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        LogUtils.d(TAG, "stop activity@addr = " + activity + "taskId = " + activity.getTaskId());
        LogUtils.d(TAG, "onActivityStopped isAppOnForeground " + isAppOnForeground());
        // Timers are closed only when this stop leaves the app in the background, and never for
        // the launcher.
        if (!isAppOnForeground()) {
            if (activity instanceof LauncherActivity) {
                return;
            }
            // app进入后台
            // global app usage
            if (XyBury.Companion.getAppUsageStartTime() != 0) {
                XyBury.Companion.calculateAppUsageTime();
            }

            // app usage that is between Quiz/Homework activity
            if (!(activity instanceof MainActivity)) {
                if (XyBury.Companion.getQuizCircleUsageStartTime() != 0) {
                    if (XyBury.Companion.getQuizPageSet().contains(activity.getClass().getName())) {
                        XyBury.Companion.calculateQuizCircleUsageTime();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        // Removing the activity from both lists makes getTopActivity fall back to the previously
        // created activity.
        activityList.remove(activity);
        ActivityHelper.INSTANCE.getActivityList().remove(activity);
    }
}

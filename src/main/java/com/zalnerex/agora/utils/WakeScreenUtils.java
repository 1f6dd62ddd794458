/*
 * Manages Android PowerManager wake locks to light the screen or keep the CPU running while the
 * screen is off. wakeUp and wakeUpLockAndScreen acquire a lock only when the screen is off, with a
 * ten-minute timeout, and return it or null. The caller hands that result to release, which skips
 * null. wakeScreen acquires and releases a screen-waking lock at once and returns nothing.
 */
package com.zalnerex.agora.utils;

import android.content.Context;
import android.os.PowerManager;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.http.strategy.LogUtils;

public class WakeScreenUtils {

    public static void wakeScreen(Context context){
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP |  PowerManager.SCREEN_DIM_WAKE_LOCK, "TAG");  // ACQUIRE_CAUSES_WAKEUP 这个将会点亮屏幕
        // The lock is released straight after acquiring, so nothing stays held once the screen has
        // been woken.
        wl.acquire();
        wl.release();
    }
    /**
     * 判断屏幕是否是亮的
     * @return true 或 false
     */
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }


    /**
     * 熄屏时申请 CPU 唤醒锁，亮屏时返回 null
     */
    public static PowerManager.WakeLock wakeUp(Context context, String TAG) {
        // A null context falls back to the static application context from XhBaseApplication.
        if(context==null)context=XhBaseApplication.mContext;
        PowerManager powerManager = (PowerManager)context.getSystemService(context.POWER_SERVICE);
        PowerManager.WakeLock mWakeLock =
                powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        // The lock is built on every call but acquired only when the screen is off; with the
        // screen on it is discarded and null is returned.
        if (!powerManager.isScreenOn()) {
            LogUtils.d("WakeScreenUtils", "熄屏时申请锁" + "   tag =" + TAG);
            //申请锁，10分钟自动释放，最好在finish或者onPause的时候释放锁。也可以手动release
            mWakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
            return mWakeLock;
        }
        return null;
    }

    /**
     * 点亮屏幕
     */
    public static PowerManager.WakeLock wakeUpLockAndScreen(Context context, String TAG) {
        if (context == null) context = XhBaseApplication.mContext;
        PowerManager powerManager = (PowerManager) context.getSystemService(context.POWER_SERVICE);
        // Unlike wakeUp, this lock combines ACQUIRE_CAUSES_WAKEUP with a dim-screen lock, so
        // acquiring it also lights the screen.
        PowerManager.WakeLock mWakeLock =
                powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.SCREEN_DIM_WAKE_LOCK, TAG);
        if (!powerManager.isScreenOn()) {
            LogUtils.d("WakeScreenUtils", "熄屏时申请锁" + "   tag =" + TAG);
            //申请锁，10分钟自动释放，最好在finish或者onPause的时候释放锁。也可以手动release
            mWakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
            return mWakeLock;
        }
        return null;
    }

    /**
     * 释放锁
     */
    public static void release(PowerManager.WakeLock wakeLock, String TAG){
        if(wakeLock!=null) {
            LogUtils.d("WakeScreenUtils", "释放锁" + " tag =" + TAG);
            wakeLock.release();
        }
    }

}

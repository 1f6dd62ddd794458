package com.xh.xhcore.common.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xh.xhcore.common.config.BaseXHAppConfig;
import com.xh.xhcore.common.config.XHAppConfigProxy;
import com.xh.xhcore.common.util.DensityUtil;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: keeps the app context, the main-thread
 * handler and the app's config; getM/getS/getC (user id, session, app id) feed the request
 * headers. The app counts as killed until its launcher (or an entry that restores it) has run in
 * this process.
 */
public abstract class XhBaseApplication extends Application {
    public static Context mContext;
    public static Handler mMainHandler;
    public static String sSessionId;
    private static XhBaseApplication sInstance;
    private boolean alive;

    public static XhBaseApplication getXhBaseApplication() {
        return sInstance;
    }

    public static String getXHUserId() {
        return sInstance.getM();
    }

    public abstract String getM();

    public abstract String getS();

    public abstract String getC();

    public abstract void initRootUrlMap();

    protected abstract BaseXHAppConfig getAppConfig();

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mContext = this;
        mMainHandler = new Handler(Looper.getMainLooper());
        XHAppConfigProxy.getInstance().setAppConfig(getAppConfig());
        DensityUtil.onApplicationConfigChange(this);
    }

    public boolean isAppKilled() {
        return !alive;
    }

    public void initMemoryKilled() {
        alive = true;
    }

    /**
     * Service addresses always come from the xh.server.url setting (XHMicroServer), so the choice
     * changes nothing here.
     */
    public void setUseMicroService(boolean useMicroService) {
    }
}

package com.xh.arespunc.app;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xh.common.base.XHApplication;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.ControlServerManager;
import com.xh.common.util.ViewHandler;
import com.xh.sockethelper.MessageHandleForDefaultHelper;
import com.xh.sockethelper.interfaces.SocketMsgDoHandAction;

import java.util.Collections;
import java.util.List;

/**
 * The manifest's application: runs the start-up work the rest of the app relies on.
 */
public class ResponseApplication extends XHApplication {
    /** False on a cold start; the launchers set it once they have routed the first launch. */
    public static boolean launch = false;
    private static ResponseApplication sResApp;

    public static ResponseApplication getResApp() {
        return sResApp;
    }

    public static List<SocketMsgDoHandAction> getSocketMsgActions() {
        return Collections.singletonList(MessageHandleForDefaultHelper.getInstance());
    }

    /** Ties the analytics events to the user the launcher has loaded. */
    public void setResUserId(String userId) {
        SensorsDataAPI.sharedInstance(this).login(userId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sResApp = this;
        ViewHandler.initViewHandler();
        registerActivityLifecycleCallbacks(new ContextMessage());
        ARouter.init(this);
        ControlServerManager.INSTANCE.init(this);
    }
}

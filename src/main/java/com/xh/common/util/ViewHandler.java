/*
 * Posts Runnables, at once or after a delay, to one shared Handler. initViewHandler must run
 * first, on the thread whose Looper should run them, because the no-argument constructor binds to
 * the calling thread's Looper.
 */
package com.xh.common.util;

import android.os.Handler;
import android.os.Message;

/**
 * 主线程转换线程
 */
public class ViewHandler extends Handler {

    private static ViewHandler viewHandler;

    public static void initViewHandler() {
        viewHandler = new ViewHandler();
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

    /**
     * 在主线程运行
     */
    public static void runOnMain(Runnable runnable) {
        viewHandler.post(runnable);
    }

    public static void runOnMainDelay(Runnable runnable,long delayMs){
        viewHandler.postDelayed(runnable,delayMs);
    }


}

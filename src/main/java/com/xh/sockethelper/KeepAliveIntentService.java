/*
 * Sends a WebSocket keep-alive about every 3 seconds on the worker thread, until the service is
 * destroyed or WebSocketHelper reports it is not online.
 */
package com.xh.sockethelper;

import android.app.IntentService;
import android.content.Intent;

public class KeepAliveIntentService extends IntentService {

    public KeepAliveIntentService() {
        super("");
    }

    public KeepAliveIntentService(String name) {
        super(name);
    }

    private boolean executeTag = true;

    @Override
    protected void onHandleIntent(Intent intent) {
        while (executeTag) {
            // Waits in 15 steps of 200 ms, 3 seconds in total, checking executeTag between steps
            // so onDestroy ends the wait within about 200 ms.
            for (int i = 0; i < 15; i++) {
                //每间隔3秒发送一次保活消息
                if (!executeTag) {
                    break;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (executeTag) {
                //网络是否可用在线是否可用，
                if (WebSocketHelper.getInstance().checkOnlineOnly()) {
                    //可用的情况下发送一次保活间隔
                    WebSocketHelper.getInstance().sendKeepAlive();
                } else {
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets the loop in onHandleIntent exit.
        executeTag = false;
    }

}

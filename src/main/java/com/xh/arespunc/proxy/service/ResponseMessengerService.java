/*
 * Deprecated Android service that binds clients to MessengerBinder; onBind creates a new binder
 * for each call, and start requests are forwarded to the base Service implementation.
 */
package com.xh.arespunc.proxy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

@Deprecated
public class ResponseMessengerService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, Service.START_NOT_STICKY, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MessengerBinder();
    }
}

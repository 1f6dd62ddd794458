// Stand-in for the NetEase NIM SDK and its cloud (com.netease.nimlib.sdk.NIMClient): sign-in happens locally,
// any account and token are accepted; the online state is reported to the observers on the main thread.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.List;

public class NIMClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private static final Object SERVICE = new Service();

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        if (info != null) ((AuthService) SERVICE).login(info);
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(SERVICE);
    }

    private static void setStatus(StatusCode code) {
        for (Observer<StatusCode> o : new ArrayList<>(statusObservers)) o.onEvent(code);
    }

    private static class Service implements AuthService, AuthServiceObserver {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            List<RequestCallback<LoginInfo>> callbacks = new ArrayList<>();
            MAIN.post(() -> {
                setStatus(StatusCode.LOGINED);
                for (RequestCallback<LoginInfo> c : callbacks) c.onSuccess(info);
            });
            // Unlike the real SDK, which waits for the server, this stub reports LOGINED and
            // success on the next main-thread turn, so a callback set after that turn is never
            // called.
            return callbacks::add;
        }

        @Override
        public void logout() {
            MAIN.post(() -> setStatus(StatusCode.UNLOGIN));
        }

        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            if (register) statusObservers.add(observer);
            else statusObservers.remove(observer);
        }
    }
}

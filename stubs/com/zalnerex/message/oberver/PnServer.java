package com.zalnerex.message.oberver;

import android.content.Context;

/**
 * Stand-in for the device platform's absent library com.zalnerex.message: there is no platform
 * push channel here, so its state is "not enabled" and never changes (the app polls instead).
 */
public class PnServer {

    public static PnStatus getCurrPnStatus(Context context) {
        return new PnStatus(false);
    }

    public static void startWatching(PnObserver observer) {
    }
}

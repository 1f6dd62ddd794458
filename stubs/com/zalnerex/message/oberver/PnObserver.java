package com.zalnerex.message.oberver;

/**
 * Stand-in for the device platform's absent library com.zalnerex.message: told when the platform
 * push channel's state changes.
 */
public interface PnObserver {
    void onPnStatusChanged(PnStatus pnStatus);
}

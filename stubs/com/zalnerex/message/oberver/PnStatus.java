package com.zalnerex.message.oberver;

/**
 * Stand-in for the device platform's absent library com.zalnerex.message: the platform push
 * channel's state.
 */
public class PnStatus {
    private final boolean enable;

    PnStatus(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public String toString() {
        return "PnStatus{enable=" + enable + "}";
    }
}

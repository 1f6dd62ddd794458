package com.xh.xhcore.common.config;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: hot patching (Tinker) is absent, so its
 * settings are accepted and not kept.
 */
public class TinkerConfig {

    public TinkerConfig setTinkerEnable(boolean enable) {
        return this;
    }

    public TinkerConfig setPatchRestartOnScreenOff(boolean restart) {
        return this;
    }

    public TinkerConfig setPatchRollbackOnScreenOff(boolean rollback) {
        return this;
    }
}

package com.xh.xhcore.common.config;

import com.xh.xhcore.common.http.strategy.HttpConst;
import com.xh.xhcore.common.statistic.strategy.IBuryConfig;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: the config an app supplies from
 * XhBaseApplication.getAppConfig. Only the density config is read here; analytics has no config.
 */
public abstract class BaseXHAppConfig {

    public abstract String getAppId();

    public abstract Set<Class<?>> getIgnoreCheckAppLock();

    public abstract boolean enableExtendDNS();

    public abstract String getBuildTimeMillisFormatted();

    public abstract boolean isAppBuildTypeDebug();

    public abstract boolean saveMicroServerByMMKV();

    public abstract HttpConst.RequestStrategy getRequestStrategy();

    public abstract WholeLinkEnvironment getWholeLinkEnvironment();

    public abstract Map<String, String> getMicroServerDefaultMap();

    public abstract IXHAppConfig.MicroServerVersion getMicroServerVersion();

    public abstract DensityConfigBuilder getDensityConfigBuilder();

    public abstract TinkerConfig getTinkerConfig();

    public IBuryConfig getBuryConfig() {
        return null;
    }
}

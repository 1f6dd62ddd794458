package com.xh.xhcore.common.config;

import android.util.DisplayMetrics;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: holds the app's density config.
 */
public class XHAppConfigProxy {
    private static final XHAppConfigProxy INSTANCE = new XHAppConfigProxy();
    private DensityConfigBuilder density;

    public static XHAppConfigProxy getInstance() {
        return INSTANCE;
    }

    public void setAppConfig(BaseXHAppConfig config) {
        density = config.getDensityConfigBuilder();
    }

    public boolean isDensityModeEnable() {
        return density != null;
    }

    public boolean isDensityModeWidth() {
        return density != null && density.mode == DensityAdaptationMode.ADAPTATION_MODE_WIDTH;
    }

    /**
     * Applies the sp scaling of the config to the given metrics.
     */
    public void applyDensity(DisplayMetrics metrics) {
        if (density != null && density.forbidFontSizeChangeBySystem) {
            metrics.scaledDensity = density.customDensity > 0 ? density.customDensity : metrics.density;
        }
    }
}

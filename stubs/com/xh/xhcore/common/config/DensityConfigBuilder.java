package com.xh.xhcore.common.config;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: density settings. With the system font
 * size forbidden, sp units scale by customDensity (or by the density when it is 0).
 */
public class DensityConfigBuilder {
    DensityAdaptationMode mode;
    boolean forbidFontSizeChangeBySystem;
    float customDensity;

    public DensityConfigBuilder setDensityAdaptationMode(DensityAdaptationMode mode) {
        this.mode = mode;
        return this;
    }

    public DensityConfigBuilder setIsForbidFontSizeChangeBySystem(boolean forbid) {
        this.forbidFontSizeChangeBySystem = forbid;
        return this;
    }

    public DensityConfigBuilder setCustomDensity(float customDensity) {
        this.customDensity = customDensity;
        return this;
    }
}

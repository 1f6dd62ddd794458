package com.xh.xhcore.common.config;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: screen density adaptation modes.
 */
public enum DensityAdaptationMode {
    ADAPTATION_MODE_WIDTH
}

package com.xh.xhcore.common.config;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: tracing environments.
 */
public enum WholeLinkEnvironment {
    RELEASE
}

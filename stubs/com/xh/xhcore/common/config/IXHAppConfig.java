package com.xh.xhcore.common.config;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: app config constants.
 */
public interface IXHAppConfig {

    enum MicroServerVersion {
        VERSION3
    }
}

/*
 * Immutable pair of a server type and whether that server is enabled, both fixed by the
 * constructor.
 */
package com.zalnerex.service;

public class ServiceStatus {
    private final String serverType;
    private final boolean enable;

    public ServiceStatus(String serverType, boolean enable) {
        this.serverType = serverType;
        this.enable = enable;
    }

    public String getServerType() {
        return serverType;
    }

    public boolean isEnable() {
        return enable;
    }
}

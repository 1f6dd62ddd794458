/*
 * Holds the statuses in a HashMap that the getter returns itself, so callers fill and read this
 * same map.
 */
package com.zalnerex.service;

import java.util.HashMap;
import java.util.Map;

/**
 * The services of a box, keyed by server type.
 */
public class ServiceCluster {
    private final Map<String, ServiceStatus> serviceStatusMap = new HashMap<>();

    public Map<String, ServiceStatus> getServiceStatusMap() {
        return serviceStatusMap;
    }
}

/*
 * Holds ServerClusterCheck, which receives a finished ServiceCluster through onFinish.
 */
package com.zalnerex.service;

public class ServiceCallback {

    public interface ServerClusterCheck {
        void onFinish(ServiceCluster serviceCluster);
    }
}

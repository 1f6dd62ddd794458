/*
 * Single-field body; a version never set stays 0.
 */
package com.xh.arespunc.requestbean;

/**
 * The locally stored data version sent with an incremental sync.
 */
public class RequestVersionBean {
    private long version;

    public long getVersion() { return version; }
    public void setVersion(long version) { this.version = version; }
}

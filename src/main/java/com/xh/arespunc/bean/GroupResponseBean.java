package com.xh.arespunc.bean;

import com.xh.common.db.ServerGroup;

import java.util.List;

/**
 * Contact groups changed since the version sent, with the server's new version.
 */
public class GroupResponseBean {
    private long version;
    private List<ServerGroup> changes;

    public long getVersion() { return version; }
    public List<ServerGroup> getChanges() { return changes; }
}

package com.xh.arespunc.bean;

import com.xh.common.db.ServerContact;

import java.util.List;

/**
 * Contacts changed since the version sent, with the server's new version.
 */
public class ContactResponseBean {
    private long version;
    private List<ServerContact> changes;

    public long getVersion() { return version; }
    public List<ServerContact> getChanges() { return changes; }
}

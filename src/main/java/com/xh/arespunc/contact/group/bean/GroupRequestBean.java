/*
 * Holds the parameters of a group request: a group type string, an all flag and a list of
 * GroupVersion entries, each reached through a plain getter and setter.
 */
package com.xh.arespunc.contact.group.bean;

import java.util.List;

public class GroupRequestBean {

    private String groupType;
    private boolean all;
    private List<GroupVersion> versions;

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public List<GroupVersion> getVersions() {
        return versions;
    }

    public void setVersions(List<GroupVersion> versions) {
        this.versions = versions;
    }
}

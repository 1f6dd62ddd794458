/*
 * Lists group chats to fetch, one entry per group with its id, the version held locally and the
 * all and detail flags.
 */
package com.xh.arespunc.requestbean;

import java.util.List;

/**
 * Group chats to fetch, each with the version held locally.
 */
public class GetChatGroupListReqBean {
    private List<GroupVersionListBean> groupVersionList;

    public List<GroupVersionListBean> getGroupVersionList() { return groupVersionList; }
    public void setGroupVersionList(List<GroupVersionListBean> groupVersionList) { this.groupVersionList = groupVersionList; }

    public static class GroupVersionListBean {
        private int groupId;
        /**
         * Stays 0 when no version is set.
         */
        private long version;
        /**
         * Both flags are false unless set.
         */
        private boolean all;
        private boolean detail;

        public void setGroupId(int groupId) { this.groupId = groupId; }
        public void setVersion(long version) { this.version = version; }
        public void setAll(boolean all) { this.all = all; }
        public void setDetail(boolean detail) { this.detail = detail; }
    }
}

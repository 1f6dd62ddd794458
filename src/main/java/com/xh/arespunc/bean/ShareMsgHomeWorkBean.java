package com.xh.arespunc.bean;

/**
 * A shared homework, identified by its id.
 */
public class ShareMsgHomeWorkBean {
    private String homeWorkId;

    public String getHomeWorkId() { return homeWorkId; }
}

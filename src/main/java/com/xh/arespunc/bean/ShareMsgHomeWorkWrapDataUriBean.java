package com.xh.arespunc.bean;

/**
 * A shared cloud homework opened through its page address.
 */
public class ShareMsgHomeWorkWrapDataUriBean {
    private String dataUri;
    private String homeWorkId;
    private String homeWorkTitle;

    public String getDataUri() { return dataUri; }
    public String getHomeWorkId() { return homeWorkId; }
    public String getHomeWorkTitle() { return homeWorkTitle; }
}

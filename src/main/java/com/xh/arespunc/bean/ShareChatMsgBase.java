package com.xh.arespunc.bean;

/**
 * Content shared in from another app: the share type, its own content and the source app.
 */
public class ShareChatMsgBase {
    public String shareType;
    public String content;
    public String sourceAppName;
    public String sourcePackageName;
}

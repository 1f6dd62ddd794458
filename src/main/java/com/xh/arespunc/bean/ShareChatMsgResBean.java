package com.xh.arespunc.bean;

/**
 * Content of an app message (SINGLE_APP/GROUP_APP): a share type such as IMAGE, QUESTION or
 * HOME_WORK, and the shared content as JSON.
 */
public class ShareChatMsgResBean {
    private String shareType;
    private String content;

    public String getShareType() { return shareType; }
    public void setShareType(String shareType) { this.shareType = shareType; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}

package com.xh.arespunc.bean;

/**
 * Image message that answers an AI chat item.
 */
public class AiImageMsgBean extends ImageMsgBean {
    private long chatId;
    private long chatItemId;

    public void setChatId(long chatId) { this.chatId = chatId; }
    public void setChatItemId(long chatItemId) { this.chatItemId = chatItemId; }
}

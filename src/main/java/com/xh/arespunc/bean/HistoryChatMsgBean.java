package com.xh.arespunc.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A bundle of forwarded chat messages ("chat record"), passed through intents and sent as JSON.
 */
public class HistoryChatMsgBean implements Serializable {
    private String title;
    private List<HistoryMsgBean> histories;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public List<HistoryMsgBean> getHistories() { return histories; }
    public void setHistories(List<HistoryMsgBean> histories) { this.histories = histories; }

    /**
     * One message of the record with its sender's name. The row type follows the message type:
     * 0 system, 1 text, 2 image, 3 resource, -1 anything else.
     */
    public static class HistoryMsgBean implements MultiItemEntity, Serializable {
        private String name;
        private ChatMsgHistoryBean chatMsg;

        public HistoryMsgBean() {
        }

        public HistoryMsgBean(String name, ChatMsgHistoryBean chatMsg) {
            this.name = name;
            this.chatMsg = chatMsg;
        }

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public ChatMsgHistoryBean getChatMsg() { return chatMsg; }
        public void setChatMsg(ChatMsgHistoryBean chatMsg) { this.chatMsg = chatMsg; }

        @Override
        public int getItemType() {
            String type = chatMsg == null || chatMsg.type == null ? "" : chatMsg.type;
            if ("SYSTEM_MSG".equals(type)) return 0;
            if (type.endsWith("_TEXT")) return 1;
            if (type.endsWith("_IMAGE")) return 2;
            if (type.endsWith("_RES")) return 3;
            return -1;
        }
    }

    public static class ChatMsgHistoryBean implements Serializable {
        private String type;
        private String content;
        private long createdTime;
        private String fromId;

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public long getCreatedTime() { return createdTime; }
        public void setCreatedTime(long createdTime) { this.createdTime = createdTime; }
        public String getFromId() { return fromId; }
        public void setFromId(String fromId) { this.fromId = fromId; }
    }
}

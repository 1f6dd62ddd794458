package com.xh.arespunc.bean;

import java.util.List;

/**
 * Saved versions of a note, each with its stroke file, background picture and layout extend.
 */
public class NoteHistoryResBean {
    private List<NoteHistoryBean> histories;

    public List<NoteHistoryBean> getHistories() { return histories; }

    public static class NoteHistoryBean {
        private long noteId;
        private long aiChatId;
        private long creator;
        private String url;
        private String imageUrl;
        private String extend;

        public long getNoteId() { return noteId; }
        public long getAiChatId() { return aiChatId; }
        public long getCreator() { return creator; }
        public String getUrl() { return url; }
        public String getImageUrl() { return imageUrl; }
        public String getExtend() { return extend; }
    }
}

package com.xh.arespunc.bean;

/**
 * Notice that a note in a session was updated.
 */
public class UpdateNoteBean {
    private String content;
    private String sessionId;
    private int noteId;

    public String getContent() { return content; }
    public String getSessionId() { return sessionId; }
    public int getNoteId() { return noteId; }
}

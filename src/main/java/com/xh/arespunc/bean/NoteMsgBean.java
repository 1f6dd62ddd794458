package com.xh.arespunc.bean;

/**
 * Content of a note message: the note picture plus the note id and whether it is shared.
 */
public class NoteMsgBean extends ImageMsgBean {
    private int noteId;
    private boolean shared;

    public int getNoteId() { return noteId; }
    public void setNoteId(int noteId) { this.noteId = noteId; }
    public boolean isShared() { return shared; }
    public void setShared(boolean shared) { this.shared = shared; }
}

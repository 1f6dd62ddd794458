package com.xh.arespunc.bean;

/**
 * Reply to a note update, carrying the id the server gave the note.
 */
public class AddNoteResBean {
    private int noteId;

    public int getNoteId() { return noteId; }
}

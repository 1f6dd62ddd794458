package com.xh.arespunc.bean

/**
 * Reply to a note update, carrying the id the server gave the note.
 */
class AddNoteResBean {
    var noteId: Int = 0
}

/*
 * Deserialized notice; noteId defaults to 0 and the strings to null.
 */
package com.xh.arespunc.bean

/**
 * Notice that a note in a session was updated.
 */
class UpdateNoteBean {
    var content: String? = null
    var sessionId: String? = null
    var noteId: Int = 0
}

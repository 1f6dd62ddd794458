/*
 * Deserialized note history; each NoteHistoryBean ties a note id and its aiChatId to a creator, a
 * url, an imageUrl and an extend string, all nullable except the ids.
 */
package com.xh.arespunc.bean

/**
 * Saved versions of a note, each with its stroke file, background picture and layout extend.
 */
class NoteHistoryResBean {
    var histories: List<NoteHistoryBean>? = null

    class NoteHistoryBean {
        var noteId: Long = 0
        var aiChatId: Long = 0
        var creator: Long = 0
        var url: String? = null
        var imageUrl: String? = null
        var extend: String? = null
    }
}

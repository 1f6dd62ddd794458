/*
 * Event carrying handwritten note content for a list of session ids; type defaults to 2.
 */
package com.xh.arespunc.bean.event

data class HandWritingNoteEvent(
    val content: String,
    val sessions: List<String>,
    val type: Int = 2
)

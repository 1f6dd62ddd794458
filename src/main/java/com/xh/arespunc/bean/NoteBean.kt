/*
 * creator is a Long id that defaults to 0; name may be null.
 */
package com.xh.arespunc.bean

/**
 * A note history author with the name shown for them.
 */
class NoteBean {
    var creator: Long = 0
    var name: String? = null
}

/*
 * Deserialized letter content; id is null when the JSON lacks it.
 */
package com.xh.arespunc.bean

/**
 * Content of a letter message; the id opens the letter page.
 */
class LetterMsg {
    var id: String? = null
}

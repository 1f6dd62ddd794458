/*
 * Wraps a single non-null string, h5Url, in a data class.
 */
package com.xh.arespunc.bean

data class LetterDetailUrl(
    val h5Url: String
)

/*
 * Walks the text by code point, so a surrogate pair is tested as one value, and returns true at
 * the first one in the listed ranges; null or empty text gives false.
 */
package com.xh.common.util

/**
 * Finds emoji: code points in the pictograph, symbol and dingbat blocks and the variation and
 * joiner marks used with them.
 */
object EmojiUtils {

    fun isContainEmoji(input: CharSequence?): Boolean {
        if (input == null) return false
        var i = 0
        while (i < input.length) {
            val cp = Character.codePointAt(input, i)
            if (cp in 0x1F000..0x1FAFF || cp in 0x2600..0x27BF || cp in 0x2B00..0x2BFF
                || cp == 0x200D || cp == 0xFE0F || cp in 0x1F1E6..0x1F1FF
            ) {
                return true
            }
            i += Character.charCount(cp)
        }
        return false
    }
}

/*
 * Numeric resource type codes, matching the codes that getResTypeDrawable maps to icons.
 */
package com.xh.arespunc.chat.helper

enum class ResourceType(val resourceType: Int) {
    VIDEO(1),
    AUDIO(2),
    WEIKE(3),
    PPT(5),
    WORD(6),
    IMAGE(7),
    PDF(8),
    EXCEL(12),
    TEXT_NOTE(13),
    HANDWRITTEN_NOTE(14)
}

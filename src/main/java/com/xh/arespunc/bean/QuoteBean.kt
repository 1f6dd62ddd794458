/*
 * Reference to a quoted message: its id, type, sender id and content.
 */
package com.xh.arespunc.bean

data class QuoteBean(val msgId: Long, val type: String,
                     val fromId: String, val content: String)

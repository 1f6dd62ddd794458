/*
 * Holds four strings, none of them nullable and none with a default.
 */
package com.xh.arespunc.qadetail.bean

data class ChatRecord(
    var id: String,
    var name: String,
    var content: String,
    var type: String
)

/*
 * Request fields for adding a collection item; sessionType and token are nullable.
 */
package com.xh.arespunc.chat.beans

data class CollectionAddReqBean(
    var toId: String,
    var fromId: String,
    var messageType: String,
    var sessionType: String?,
    var token: String?
)

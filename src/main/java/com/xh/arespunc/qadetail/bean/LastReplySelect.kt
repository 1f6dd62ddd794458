/*
 * Mutable holder pairing a nullable chat item id with a nullable history reply id.
 */
package com.xh.arespunc.qadetail.bean

data class LastReplySelect(var chatItemId: Long?,
                           var historyReplyId: Long?)

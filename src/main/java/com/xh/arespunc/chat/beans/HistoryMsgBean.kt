/*
 * Groups a list of historical message records into one object.
 */
package com.xh.arespunc.chat.beans

data class HistoryMsgBean(
    val historicalMessages: List<HistoricalMessage>
)

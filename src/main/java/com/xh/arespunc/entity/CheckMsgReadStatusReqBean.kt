/*
 * Request body carrying the pending voice messages sent in a read check.
 */
package com.xh.arespunc.entity

data class CheckMsgReadStatusReqBean(val messages: List<VoiceMsg>) {
}

/*
 * Holds a last message id paired with an integer interval.
 */
package com.xh.arespunc.entity

data class CheckMsgMax(val lastMsgId:Long, val interval: Int) {
}

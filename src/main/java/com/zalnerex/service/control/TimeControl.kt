/*
 * Tests the clock against a control period that is active from beginTime inclusive to endTime
 * exclusive.
 */
package com.zalnerex.service.control

/**
 * A control period, in epoch milliseconds: the app may not be used from beginTime until endTime.
 */
data class TimeControl(val beginTime: Long, val endTime: Long) {

    fun isEnable(): Boolean = System.currentTimeMillis() in beginTime until endTime

    /** True when the period starts within the next forwardTipMinute minutes. */
    fun isInForward(forwardTipMinute: Int): Boolean =
        beginTime - System.currentTimeMillis() in 1..forwardTipMinute * 60_000L
}

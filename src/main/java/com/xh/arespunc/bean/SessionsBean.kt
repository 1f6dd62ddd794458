/*
 * Session identity with type, id, notice-group flag and token; only these four take part in
 * equals, hashCode and copy.
 */
package com.xh.arespunc.bean

data class SessionsBean(
    val sessionType: String?,
    val sessionId: String,
    val createNoticeGroup: Boolean = false,
    val token: String? = null
) {
    /**
     * Declared in the body, so data-class equality and copy ignore it.
     */
    private var sendTime: Long = 0
    private val updateSession: Boolean = true
}

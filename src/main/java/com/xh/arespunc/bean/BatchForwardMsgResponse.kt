/*
 * Batch forward result holding a list of failure token strings.
 */
package com.xh.arespunc.bean

data class BatchForwardMsgResponse(
    val failureTokens:List<String>
)

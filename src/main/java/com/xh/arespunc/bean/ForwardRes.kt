/*
 * Pairs one session, given by id and type, with a mutable set of tokens.
 */
package com.xh.arespunc.bean

data class ForwardRes(
    val sessionId: Long,
    val sessionType: String,
    val tokens: MutableSet<String>
){
    /**
     * Wraps a single token in a new one-element mutable set.
     */
    constructor(sessionId: Long,sessionType: String,token: String) : this(sessionId,sessionType,mutableSetOf(token))
}

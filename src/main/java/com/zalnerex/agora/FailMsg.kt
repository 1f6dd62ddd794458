package com.zalnerex.agora

/**
 * Business error body decoded from JSON: trace id, numeric code and message.
 */
data class FailMsg(val traceId : String , val code : Long , val msg : String)

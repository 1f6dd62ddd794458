/*
 * Response body made of a list of ForwardResult entries.
 */
package com.xh.arespunc.bean

data class ForwardResResponse(val results:List<ForwardResult>)

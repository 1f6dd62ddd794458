/*
 * Request body made of a list of ForwardRes queries.
 */
package com.xh.arespunc.bean

data class ForwardResReqBean(
    val queries: List<ForwardRes>
)

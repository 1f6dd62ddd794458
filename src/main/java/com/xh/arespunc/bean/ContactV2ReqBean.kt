/*
 * Request holding four nullable version numbers, each defaulting to -1 when omitted.
 */
package com.xh.arespunc.bean

data class ContactV2ReqBean(
    val gVersion: Long? = -1,
    val mVersion: Long? = -1,
    val rVersion: Long? = -1,
    val oVersion: Long? = -1,
)

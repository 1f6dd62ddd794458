/*
 * Holds resource ids as strings in a single request object.
 */
package com.xh.arespunc.chat.beans

data class ResourceReqBean(
        val resourceIdList: List<String>
)

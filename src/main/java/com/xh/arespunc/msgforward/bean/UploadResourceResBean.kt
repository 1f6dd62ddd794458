/*
 * Upload result carrying only a resource identifier string.
 */
package com.xh.arespunc.msgforward.bean

data class UploadResourceResBean(val resourceId: String)

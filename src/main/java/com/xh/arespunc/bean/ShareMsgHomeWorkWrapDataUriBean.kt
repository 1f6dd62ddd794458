/*
 * Adds a page address and a title to the homework id; all three start null.
 */
package com.xh.arespunc.bean

/**
 * A shared cloud homework opened through its page address.
 */
class ShareMsgHomeWorkWrapDataUriBean {
    var dataUri: String? = null
    var homeWorkId: String? = null
    var homeWorkTitle: String? = null
}

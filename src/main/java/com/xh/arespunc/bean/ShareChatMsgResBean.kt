/*
 * content starts as an empty string, while shareType starts null.
 */
package com.xh.arespunc.bean

/**
 * Content of an app message (SINGLE_APP/GROUP_APP): a share type such as IMAGE, QUESTION or
 * HOME_WORK, and the shared content as JSON.
 */
class ShareChatMsgResBean {
    var shareType: String? = null
    var content: String = ""
}

/*
 * One string field, null until set or parsed.
 */
package com.xh.arespunc.bean

/**
 * A shared homework, identified by its id.
 */
class ShareMsgHomeWorkBean {
    var homeWorkId: String? = null
}

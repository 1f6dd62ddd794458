/*
 * Both fields are strings and start null.
 */
package com.xh.arespunc.bean

/**
 * A shared exam link: the exam page address and the exam id.
 */
class ShareMsgExamLinkBean {
    var dataUri: String? = null
    var examId: String? = null
}

package com.xh.arespunc.bean

/**
 * Body marking several sessions read up to a message each.
 */
class BatchConfirmMsgReqBean {
    var list: List<ConfirmMsg>? = null

    class ConfirmMsg {
        var msgId: Long = 0
        var sessionId: Int = 0
        var sessionType: String? = null
    }
}

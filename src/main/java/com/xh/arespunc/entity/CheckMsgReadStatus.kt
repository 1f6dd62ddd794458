/*
 * Read check reply: last read message id, defaulting to zero, plus read ids.
 */
package com.xh.arespunc.entity

data class CheckMsgReadStatus(val lastReadMsgId: Long = 0,
                              val readMsgIds : List<Long>) {
}

/*
 * Carries a pass or reject result. pass() leaves msg empty, while reject() stores the given reason
 * as msg.
 */
package com.xh.arespunc.chat.helper

class ControlStatusModel(val status: Boolean, val msg: String = "") {

    fun isPass(): Boolean = status

    companion object {
        fun pass(): ControlStatusModel {
            return ControlStatusModel(true)
        }

        fun reject(reason: String): ControlStatusModel {
            return ControlStatusModel(false, reason)
        }
    }
}

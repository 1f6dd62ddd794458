/*
 * Carries a template message's data and name; style defaults to 0, which is none of STYLE1 to
 * STYLE3.
 */
package com.xh.arespunc.bean

data class TemplateMsgBean(
    var style: Int = 0,
    var data: String,
    var name: String = ""
) {
    companion object {
        const val STYLE1 = 1
        const val STYLE2 = 2
        const val STYLE3 = 3
    }
}

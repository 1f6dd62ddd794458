/*
 * A key-value pair whose key defaults to RES_HISTORY_MESSAGE, with two more string constants in
 * the companion object.
 */
package com.xh.arespunc.qadetail.bean

data class CustomPropertySet(
    var key: String? = "RES_HISTORY_MESSAGE",
    var value: String? = null
) {
    companion object {
        val TITLE = "TITLE"
        val QUESTION_CONTENT = "QUESTION_CONTENT"
    }
}

/*
 * Immutable title, description and URL, all non-null; equality compares all three.
 */
package com.xh.arespunc.bean

data class QuesInvestBean(

    val title: String,
    val desc:String,
    val url: String
)

/*
 * Every property is a nullable var defaulting to null, so it can be built without arguments.
 */
package com.xh.arespunc.bean

data class ModeMsgStyle1(
    var content: String?=null,
    var date: String?=null,
    var link: String?=null
)

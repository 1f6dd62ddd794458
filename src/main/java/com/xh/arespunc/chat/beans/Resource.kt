/*
 * Holds one resource's file details, owner and school as mutable properties.
 */
package com.xh.arespunc.chat.beans

/**
 * Every property has a default, so Resource() builds an instance with no arguments, and equality
 * compares all fifteen properties.
 */
data class Resource(
    var description: String = "",
    var extension: String = "",
    var fileLength: Long = 0L,
    var fileUrl: String = "",
    var name: String = "",
    var parentId: String = "0",
    var privateFlag: Boolean = false,
    var resourceType: Int = 0,
    var schoolId: Int = 0,
    var schoolName: String = "",
    var source: Int = 3,
    var subject: Int = 0,
    var timeLength: Int = 0,
    var userId: String = "",
    var userName: String = ""
)

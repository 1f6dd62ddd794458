/*
 * Holds three string ids, each null when absent from the JSON.
 */
package com.xh.arespunc.bean

/**
 * A shared course; its ids are reported when the course is opened.
 */
class ShareMsgCourseBean {
    var lectureId: String? = null
    var topicId: String? = null
    var workId: String? = null
}

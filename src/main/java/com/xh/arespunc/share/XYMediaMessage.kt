/*
 * Describes one shared message: sender app id and package, resource id, subject, extra text and a
 * typed media payload, plus constants for the scene names.
 */
package com.xh.arespunc.share

class XYMediaMessage {

    companion object {
        const val SceneSession = "Session"
        const val SceneQACircle = "QACircle"
        const val SceneNote = "Note"
    }

    /**
     * ShareHelper.getResourceType takes a type string like these and turns it into a resource
     * code.
     */
    interface IMediaObject {
        companion object {
            const val TYPE_IMAGE = "image"
            const val TYPE_HOMEWORK = "homework"
            const val TYPE_ANSWER_CARD = "answer_card"
            const val TYPE_EXAM = "exam"
            const val TYPE_COURSE = "course"
            const val TYPE_UNKNOWN = ""//未定义内容
        }

        fun getType(): String?
    }

    var fromAppID: String?=null
    var fromPackageName: String?=null
    var resourceId: String?=null
    var subject: String?=null
    var messageExt: String?=null
    var mediaObject: IMediaObject?=null
}

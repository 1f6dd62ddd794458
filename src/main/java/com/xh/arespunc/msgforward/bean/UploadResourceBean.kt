/*
 * Mutable upload request describing a resource and its uploader; every field defaults to an empty
 * string or zero.
 */
package com.xh.arespunc.msgforward.bean

class UploadResourceBean {
    var attachmentUrl: String = ""
    var description: String = ""
    var extension: String = ""
    var fileLength: Int = 0
    var fileUrl: String = ""
    var name: String = ""
    var resourceType: Int = 0
    var schoolId: Int = 0
    var schoolName: String = ""
    var subject: Int = 0
    var timeLength: Int = 0
    var userId: String = ""
    var userName: String = ""
}

/*
 * Upload result base class: the success flag starts as true, and the file path and message ids
 * start empty.
 */
package com.xh.arespunc.share.bean

open class UploadStatus {
    var success: Boolean = true
    var filePath: String = ""
    var msgIds: String = ""
}

/*
 * Holds local and server paths for a video and its thumbnail, plus file size; upload state comes
 * from UploadStatus. Paths default to empty strings but accept null.
 */
package com.xh.arespunc.bean

import com.xh.arespunc.share.bean.UploadStatus

class VideoMsgBean(
    var thumbPath: String? = "",
    var thumbServerPath: String? = "",
    /** 本地路径 */
    var localUrl: String? = "",
    /** 远程路径 */
    var serverUrl: String? = "",
) : UploadStatus() {

    /**
     * 文件大小
     */
    var fileSize = 0L
}
